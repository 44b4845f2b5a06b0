/*
 * Hosts the user screens. On creation it inflates a layout that must contain the navigation
 * container, pads that layout for the system bars, and routes the UserViewModel's result LiveData
 * to a UserStateHandler. It then restores a JSON login token from shared preferences into the view
 * model. When a token was saved, it passes two request coroutines to requestHandle. The view model
 * comes from a lazy that reads the activity's ViewModelStore, so every getUserViewModel call
 * returns one shared instance.
 */
package com.garveria.czi.kotlin.user;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.garveria.czi.R;
import com.garveria.czi.kotlin.common.entity.UserTokenInfo;
import com.garveria.czi.kotlin.common.ext.ViewModelExtKt;
import com.google.gson.Gson;

import databinding.ActivityUserBinding;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import navigation.CoroutineHelper;
import state.UserStateHandler;
import app.user.vm.RefreshTokenCoroutine;
import viewmodel.UserInfoCoroutine;
import app.user.vm.UserViewModel;

public final class UserActivity extends AppCompatActivity {
    public ActivityUserBinding binding;
    /**
     * Read by getUserViewModel; after the first getValue the lazy returns the cached instance.
     */
    public final ViewModelLazy viewModelLazy;
    public SharedPreferences prefs;

    public final Gson gson = new Gson();

    public final UserViewModel getUserViewModel() {
        return (UserViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the window is edge-to-edge as the activity is created;
        // the insets listener below pads the content back.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        View root = this.getLayoutInflater().inflate(R.layout.activity_user, null, false);
        ConstraintLayout layout = (ConstraintLayout) root;
        // Fails at once with the missing view's full resource name instead of building a binding
        // without the navigation host.
        if ((FragmentContainerView) CoroutineHelper.findChildViewById(R.id.user_nav_controller, root) == null) {
            String resourceName = root.getResources().getResourceName(R.id.user_nav_controller);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        this.binding = new ActivityUserBinding(layout, layout);
        this.setContentView(layout);
        ViewCompat.setOnApplyWindowInsetsListener(this.binding.userLayout, (v, insets) -> {
            // Keep the content clear of the system bars
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(getWindow(), binding.rootView);
        // false asks for light-coloured status-bar icons, suited to a dark bar behind them.
        insetsController.setAppearanceLightStatusBars(false);

        // Mode 0 is MODE_PRIVATE; the fragments open the same "cziAppDev" file, for example to
        // read the saved account.
        this.prefs = this.getSharedPreferences("cziAppDev", 0);
        LiveData resultLiveData = this.getUserViewModel().resultLiveData;
        // Registered before the token request below so the handler sees results that request
        // posts; LiveData drops this observer when the activity is destroyed.
        resultLiveData.observe(this, new StateObserver(new UserStateHandler(this)));
        // Restore the saved login token
        String json = this.prefs.getString("userTokenInfo", "");
        // Gson returns null for the empty default string, so with no saved token userTokenInfo is
        // null and the length check below skips the request.
        this.getUserViewModel().userTokenInfo = gson.fromJson(json, UserTokenInfo.class);
        if (json.length() > 0) {
            UserViewModel userViewModel = this.getUserViewModel();
            ViewModelExtKt.requestHandle(userViewModel,
                    new UserInfoCoroutine(userViewModel, null),
                    new RefreshTokenCoroutine(userViewModel, null));
        }
    }

    /**
     * Only producers are passed, so the activity's store, factory and extras are read only when
     * getUserViewModel first runs, and the UserViewModel is kept in this activity's
     * ViewModelStore.
     */
    public UserActivity() {
        this.viewModelLazy = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(UserViewModel.class),
                new Function0<ViewModelStore>() {
                    @Override
                    public final ViewModelStore invoke() {
                        return UserActivity.this.getViewModelStore();
                    }
                },
                new Function0<ViewModelProvider.Factory>() {
                    @Override
                    public final ViewModelProvider.Factory invoke() {
                        return UserActivity.this.getDefaultViewModelProviderFactory();
                    }
                },
                new Function0<CreationExtras>() {
                    @Override
                    public final CreationExtras invoke() {
                        return UserActivity.this.getDefaultViewModelCreationExtras();
                    }
                });
    }
}
