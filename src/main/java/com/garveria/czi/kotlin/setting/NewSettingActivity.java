package com.garveria.czi.kotlin.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.ViewModelLazy;

import com.garveria.czi.R;
import com.garveria.czi.activity.SettingCallbacks;
import com.garveria.czi.kotlin.common.entity.UserTokenInfo;
import com.google.gson.Gson;

import app.user.vm.UserViewModel;
import databinding.NewSettingBinding;
import navigation.CoroutineHelper;
import setting.SettingViewModel;

import m0.g0_2;
import m0.o0_2;
import m0.v0_2;
import m0.z_2;

import kotlin.jvm.internal.Reflection;

/**
 * Hosts the settings navigation. Reads a saved user token from the "cziAppDev" preferences into
 * UserViewModel when the screen is created.
 */
public final class NewSettingActivity extends AppCompatActivity {
    public static final int NO_FLAG;
    public NewSettingBinding binding;
    public final ViewModelLazy viewModel;

    static {
        NO_FLAG = 0;
    }

    /**
     * The view model delegate is built at construction time, when the activity is not yet created.
     */
    public NewSettingActivity() {
        ActivityFactoryProvider factoryProvider = new ActivityFactoryProvider(this);
        // The providers read the activity's store, factory and extras only when invoked, not in
        // this constructor.
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(UserViewModel.class), new ActivityStoreProvider(this), factoryProvider, new ActivityExtrasProvider(this));
        // Producers of a second view model delegate that is never read
        new ActivityFactoryProvider2(this);
        Reflection.getOrCreateKotlinClass(SettingViewModel.class);
        new ActivityStoreProvider2(this);
        new ActivityExtrasProvider2(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        // Inflated without a parent. It becomes the content view only after every required child
        // is found.
        View view = getLayoutInflater().inflate(R.layout.activity_new_setting, null, false);
        // Holds the ID being checked, so the exception below names the view that is actually
        // missing.
        int i = R.id.back;
        // back and title are only checked for presence; the binding keeps just the root, head and
        // navigation container.
        if (CoroutineHelper.findView(R.id.back, view) != null) {
            i = R.id.head;
            ConstraintLayout head = (ConstraintLayout) CoroutineHelper.findView(R.id.head, view);
            if (head != null) {
                i = R.id.new_set_navigation;
                FragmentContainerView navigation = (FragmentContainerView) CoroutineHelper.findView(R.id.new_set_navigation, view);
                if (navigation != null) {
                    i = R.id.title;
                    if (CoroutineHelper.findView(R.id.title, view) != null) {
                        binding = new NewSettingBinding((ConstraintLayout) view, head, navigation);

                        // The same preference file is opened by SettingCommonFragment. An absent
                        // key yields the empty default.
                        String string = getSharedPreferences("cziAppDev", Context.MODE_PRIVATE).getString("userTokenInfo", "");
                        // An empty string skips parsing and leaves the view model's token
                        // untouched. Malformed JSON makes Gson throw here.
                        if (string.length() > 0) {
                            UserTokenInfo userTokenInfo = new Gson().fromJson(string, UserTokenInfo.class);
                            ((UserViewModel) this.viewModel.getValue()).userTokenInfo = userTokenInfo;
                        }

                        // Set only after the binding exists, so the root view is the one the
                        // binding holds.
                        setContentView(binding.rootView);
                        Window window = getWindow();
                        // Light status bar icons off: the title bar is drawn behind the status bar.
                        new WindowInsetsControllerCompat(window, binding.rootView).setAppearanceLightStatusBars(false);
                        SettingCallbacks insetsListener = new SettingCallbacks(5, this);
                        // The listener is attached to the same root view that was passed to the
                        // insets controller.
                        ViewCompat.setOnApplyWindowInsetsListener(binding.rootView, insetsListener);
                        return;
                    }
                }
            }
        }
        // Reached when any required child lookup returns null. i then holds that child's ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
