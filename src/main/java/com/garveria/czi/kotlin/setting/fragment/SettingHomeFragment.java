/*
 * Builds the settings home screen and reacts to results from a UserViewModel. createView inflates
 * the layout and requires every listed child view to exist. It then stores a binding holding nine
 * of those views and shows or hides the device and AI rows depending on which activity hosts the
 * fragment. bindListeners wires each row to navigation or action listeners, but only once a
 * binding exists. observeData gets the view model from a lazy fed by StoreProvider, ExtrasProvider
 * and FactoryProvider, and routes later results through ObserverAdapter to NavigateToUser.
 */
package com.garveria.czi.kotlin.setting.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import com.garveria.czi.R;
import com.garveria.czi.activity.ActionClickListener;
import com.garveria.czi.kotlin.dev.main.Mp120Activity;
import com.garveria.czi.kotlin.dev.main.Mp130v3Activity;

import app.callbacks.NavigationClickListener;
import callbacks.RouteClickListener;
import databinding.FragmentSettingHomeBinding;
import app.dialog.ClickRouter;
import app.fragment.coroutine.BaseBindingFragment;
import app.setting.handler.NavClickListener;
import app.setting.handler.SettingHomeClickListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import navigation.CoroutineHelper;
import androidx.navigation.NavController;
import app.user.vm.UserViewModel;

public final class SettingHomeFragment extends BaseBindingFragment<FragmentSettingHomeBinding> {
    public static final int DEFAULT_TAB = 0;
    /**
     * UserViewModel is not built here. createViewModelLazy keeps the three producers and calls
     * them only on the first getValue, which observeData makes, and then caches the instance.
     * Because the store comes from StoreProvider, that store decides which other screens share
     * this same view model.
     */
    public final ViewModelLazy viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(UserViewModel.class), new StoreProvider(this), new ExtrasProvider(this), new FactoryProvider(this));

    @Override // app.fragment.coroutine.BaseBindingFragment
    public final void bindListeners() {
        // One controller is looked up and then captured by all five navigation-based listeners
        // below.
        NavController navController = CoroutineHelper.findNavController(this);
        // This is null until createView has stored a binding, and in that case no listener is
        // attached at all.
        FragmentSettingHomeBinding binding = this.binding;
        if (binding != null) {
            // Each of these listeners takes the controller plus a fixed integer code, and each
            // listener class defines what its codes mean. The same number in two classes is
            // therefore unrelated, as with 6 here and 6 for NavigationClickListener on
            // settingsAboutDevice.
            binding.settingsUser.setOnClickListener(new RouteClickListener(navController, 6));
            binding.settingsCommon.setOnClickListener(new NavigationClickListener(navController, 5));
            binding.settingsFeedback.setOnClickListener(new NavClickListener(navController, 4));
            binding.settingsAboutCzi.setOnClickListener(new RouteClickListener(navController, 7));
            binding.settingsAboutDevice.setOnClickListener(new NavigationClickListener(navController, 6));
            // Held in a local so that both setOnClickListener calls target the same view.
            View userLogout = binding.settingsUserLogout;
            userLogout.setOnClickListener(new SettingHomeClickListener(this, 0));
            // The back and college rows get listeners built from a code and this fragment rather
            // than from the nav controller.
            binding.settingsBack.setOnClickListener(new ClickRouter(14, this));
            binding.settingsCziCollege.setOnClickListener(new ActionClickListener(21, this));
            // Replaces the listener set on the logout view above.
            userLogout.setOnClickListener(new SettingHomeClickListener(this, 1));
            // This is attached whatever the host is. While createView's GONE setting stands, the
            // AI row cannot be tapped, so the listener only takes effect for Mp120Activity hosts.
            binding.settingsAi.setOnClickListener(new RouteClickListener(navController, 8));
        }
    }

    @Override // app.fragment.coroutine.BaseBindingFragment
    public final void createView(LayoutInflater inflater, ViewGroup container) {
        // Throws before anything is inflated if the inflater is null, so no partial view tree is
        // built.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false: the tree is returned for the fragment to attach, and container
        // only supplies the root's layout parameters.
        View inflate = inflater.inflate(R.layout.fragment_setting_home, container, false);
        // i always holds the ID of the lookup in progress, and each success overwrites it with the
        // next ID. When a lookup returns null, control falls out of every nested block to the
        // throw with that ID still in i.
        int i = R.id.settings_about_czi;
        // Each typed lookup casts its result. A view that has this ID but a different class makes
        // the cast throw ClassCastException, not the missing-view message below.
        ConstraintLayout constraintLayout = (ConstraintLayout) CoroutineHelper.findChildViewById(R.id.settings_about_czi, inflate);
        if (constraintLayout != null) {
            i = R.id.settings_about_device;
            ConstraintLayout constraintLayout2 = (ConstraintLayout) CoroutineHelper.findChildViewById(R.id.settings_about_device, inflate);
            if (constraintLayout2 != null) {
                i = R.id.settings_ai;
                ConstraintLayout constraintLayout3 = (ConstraintLayout) CoroutineHelper.findChildViewById(R.id.settings_ai, inflate);
                if (constraintLayout3 != null) {
                    i = R.id.settings_back;
                    // settingsBack is the only ImageView the binding constructor receives, and
                    // bindListeners gives it its click listener.
                    ImageView imageView = (ImageView) CoroutineHelper.findChildViewById(R.id.settings_back, inflate);
                    if (imageView != null) {
                        i = R.id.settings_common;
                        ConstraintLayout constraintLayout4 = (ConstraintLayout) CoroutineHelper.findChildViewById(R.id.settings_common, inflate);
                        if (constraintLayout4 != null) {
                            i = R.id.settings_czi_college;
                            ConstraintLayout constraintLayout5 = (ConstraintLayout) CoroutineHelper.findChildViewById(R.id.settings_czi_college, inflate);
                            if (constraintLayout5 != null) {
                                i = R.id.settings_feedback;
                                ConstraintLayout constraintLayout6 = (ConstraintLayout) CoroutineHelper.findChildViewById(R.id.settings_feedback, inflate);
                                if (constraintLayout6 != null) {
                                    // The header container is required to exist but is not passed
                                    // to the binding.
                                    i = R.id.settings_head;
                                    ConstraintLayout constraintLayout7 = (ConstraintLayout) CoroutineHelper.findChildViewById(R.id.settings_head, inflate);
                                    if (constraintLayout7 != null) {
                                        // The icons are checked in the text order of their names:
                                        // icon1, then icon10 to icon14, then icon2 to icon9.
                                        i = R.id.settings_icon1;
                                        ImageView imageView2 = (ImageView) CoroutineHelper.findChildViewById(R.id.settings_icon1, inflate);
                                        if (imageView2 != null) {
                                            // Example: if settings_icon2 and settings_icon10 are
                                            // both absent, icon10 is reached first. The exception
                                            // then names settings_icon10, and icon2 is never
                                            // looked up.
                                            i = R.id.settings_icon10;
                                            ImageView imageView3 = (ImageView) CoroutineHelper.findChildViewById(R.id.settings_icon10, inflate);
                                            if (imageView3 != null) {
                                                i = R.id.settings_icon11;
                                                ImageView imageView4 = (ImageView) CoroutineHelper.findChildViewById(R.id.settings_icon11, inflate);
                                                if (imageView4 != null) {
                                                    i = R.id.settings_icon12;
                                                    ImageView imageView5 = (ImageView) CoroutineHelper.findChildViewById(R.id.settings_icon12, inflate);
                                                    if (imageView5 != null) {
                                                        i = R.id.settings_icon13;
                                                        ImageView imageView6 = (ImageView) CoroutineHelper.findChildViewById(R.id.settings_icon13, inflate);
                                                        if (imageView6 != null) {
                                                            i = R.id.settings_icon14;
                                                            ImageView imageView7 = (ImageView) CoroutineHelper.findChildViewById(R.id.settings_icon14, inflate);
                                                            if (imageView7 != null) {
                                                                i = R.id.settings_icon2;
                                                                ImageView imageView8 = (ImageView) CoroutineHelper.findChildViewById(R.id.settings_icon2, inflate);
                                                                if (imageView8 != null) {
                                                                    i = R.id.settings_icon3;
                                                                    ImageView imageView9 = (ImageView) CoroutineHelper.findChildViewById(R.id.settings_icon3, inflate);
                                                                    if (imageView9 != null) {
                                                                        i = R.id.settings_icon4;
                                                                        ImageView imageView10 = (ImageView) CoroutineHelper.findChildViewById(R.id.settings_icon4, inflate);
                                                                        if (imageView10 != null) {
                                                                            i = R.id.settings_icon5;
                                                                            ImageView imageView11 = (ImageView) CoroutineHelper.findChildViewById(R.id.settings_icon5, inflate);
                                                                            if (imageView11 != null) {
                                                                                i = R.id.settings_icon6;
                                                                                ImageView imageView12 = (ImageView) CoroutineHelper.findChildViewById(R.id.settings_icon6, inflate);
                                                                                if (imageView12 != null) {
                                                                                    i = R.id.settings_icon7;
                                                                                    ImageView imageView13 = (ImageView) CoroutineHelper.findChildViewById(R.id.settings_icon7, inflate);
                                                                                    if (imageView13 != null) {
                                                                                        i = R.id.settings_icon8;
                                                                                        ImageView imageView14 = (ImageView) CoroutineHelper.findChildViewById(R.id.settings_icon8, inflate);
                                                                                        if (imageView14 != null) {
                                                                                            i = R.id.settings_icon9;
                                                                                            ImageView imageView15 = (ImageView) CoroutineHelper.findChildViewById(R.id.settings_icon9, inflate);
                                                                                            if (imageView15 != null) {
                                                                                                // The three panel containers must be
                                                                                                // ConstraintLayouts, or the cast fails.
                                                                                                i = R.id.settings_panel1;
                                                                                                ConstraintLayout constraintLayout8 = (ConstraintLayout) CoroutineHelper.findChildViewById(R.id.settings_panel1, inflate);
                                                                                                if (constraintLayout8 != null) {
                                                                                                    i = R.id.settings_panel2;
                                                                                                    ConstraintLayout constraintLayout9 = (ConstraintLayout) CoroutineHelper.findChildViewById(R.id.settings_panel2, inflate);
                                                                                                    if (constraintLayout9 != null) {
                                                                                                        i = R.id.settings_panel3;
                                                                                                        ConstraintLayout constraintLayout10 = (ConstraintLayout) CoroutineHelper.findChildViewById(R.id.settings_panel3, inflate);
                                                                                                        if (constraintLayout10 != null) {
                                                                                                            // From here the title and text lookups expect
                                                                                                            // TextView. A Button with one of these IDs would
                                                                                                            // also pass, since Button extends TextView.
                                                                                                            i = R.id.settings_title;
                                                                                                            TextView textView = (TextView) CoroutineHelper.findChildViewById(R.id.settings_title, inflate);
                                                                                                            if (textView != null) {
                                                                                                                i = R.id.settings_tv1;
                                                                                                                TextView textView2 = (TextView) CoroutineHelper.findChildViewById(R.id.settings_tv1, inflate);
                                                                                                                if (textView2 != null) {
                                                                                                                    i = R.id.settings_tv2;
                                                                                                                    TextView textView3 = (TextView) CoroutineHelper.findChildViewById(R.id.settings_tv2, inflate);
                                                                                                                    if (textView3 != null) {
                                                                                                                        i = R.id.settings_tv3;
                                                                                                                        TextView textView4 = (TextView) CoroutineHelper.findChildViewById(R.id.settings_tv3, inflate);
                                                                                                                        if (textView4 != null) {
                                                                                                                            i = R.id.settings_tv4;
                                                                                                                            TextView textView5 = (TextView) CoroutineHelper.findChildViewById(R.id.settings_tv4, inflate);
                                                                                                                            if (textView5 != null) {
                                                                                                                                i = R.id.settings_tv5;
                                                                                                                                TextView textView6 = (TextView) CoroutineHelper.findChildViewById(R.id.settings_tv5, inflate);
                                                                                                                                if (textView6 != null) {
                                                                                                                                    i = R.id.settings_tv6;
                                                                                                                                    TextView textView7 = (TextView) CoroutineHelper.findChildViewById(R.id.settings_tv6, inflate);
                                                                                                                                    if (textView7 != null) {
                                                                                                                                        i = R.id.settings_tv8;
                                                                                                                                        TextView textView8 = (TextView) CoroutineHelper.findChildViewById(R.id.settings_tv8, inflate);
                                                                                                                                        if (textView8 != null) {
                                                                                                                                            // The user row is passed to the binding and later
                                                                                                                                            // gets the RouteClickListener in bindListeners.
                                                                                                                                            i = R.id.settings_user;
                                                                                                                                            ConstraintLayout constraintLayout11 = (ConstraintLayout) CoroutineHelper.findChildViewById(R.id.settings_user, inflate);
                                                                                                                                            if (constraintLayout11 != null) {
                                                                                                                                                // The logout entry must be a TextView here, although
                                                                                                                                                // bindListeners only uses it as a View for click
                                                                                                                                                // handling.
                                                                                                                                                i = R.id.settings_user_logout;
                                                                                                                                                TextView textView9 = (TextView) CoroutineHelper.findChildViewById(R.id.settings_user_logout, inflate);
                                                                                                                                                if (textView9 != null) {
                                                                                                                                                    i = R.id.settings_v1;
                                                                                                                                                    // The four settings_v lookups are untyped, so a view
                                                                                                                                                    // of any class with these IDs satisfies them.
                                                                                                                                                    View settingsV1 = CoroutineHelper.findChildViewById(R.id.settings_v1, inflate);
                                                                                                                                                    if (settingsV1 != null) {
                                                                                                                                                        i = R.id.settings_v2;
                                                                                                                                                        View settingsV2 = CoroutineHelper.findChildViewById(R.id.settings_v2, inflate);
                                                                                                                                                        if (settingsV2 != null) {
                                                                                                                                                            i = R.id.settings_v3;
                                                                                                                                                            View settingsV3 = CoroutineHelper.findChildViewById(R.id.settings_v3, inflate);
                                                                                                                                                            if (settingsV3 != null) {
                                                                                                                                                                i = R.id.settings_v4;
                                                                                                                                                                // settings_v4 is the last check, so reaching its
                                                                                                                                                                // body means every lookup above succeeded.
                                                                                                                                                                View settingsV4 = CoroutineHelper.findChildViewById(R.id.settings_v4, inflate);
                                                                                                                                                                if (settingsV4 != null) {
                                                                                                                                                                    // The constructor receives the root and nine
                                                                                                                                                                    // looked-up views by position, so their order must
                                                                                                                                                                    // match its parameters. Several of them are
                                                                                                                                                                    // ConstraintLayouts, so swapping two of them would
                                                                                                                                                                    // still compile.
                                                                                                                                                                    binding = new FragmentSettingHomeBinding((ConstraintLayout) inflate, constraintLayout, constraintLayout2, constraintLayout3, imageView, constraintLayout4, constraintLayout5, constraintLayout6, constraintLayout11, textView9);
                                                                                                                                                                    // requireActivity throws IllegalStateException if
                                                                                                                                                                    // the fragment is not attached to an activity.
                                                                                                                                                                    FragmentActivity requireActivity = requireActivity();
                                                                                                                                                                    // The hosts are tested in this order and only one
                                                                                                                                                                    // branch runs; a host that passes the first test
                                                                                                                                                                    // never reaches the second.
                                                                                                                                                                    if (requireActivity instanceof Mp120Activity) {
                                                                                                                                                                        // Each branch re-reads the field assigned just
                                                                                                                                                                        // above. checkNotNull throws NullPointerException if
                                                                                                                                                                        // the field is null.
                                                                                                                                                                        FragmentSettingHomeBinding binding = this.binding;
                                                                                                                                                                        Intrinsics.checkNotNull(binding);
                                                                                                                                                                        // 0 is View.VISIBLE: on Mp120Activity hosts both the
                                                                                                                                                                        // device row and the AI row are shown.
                                                                                                                                                                        binding.settingsAboutDevice.setVisibility(0);
                                                                                                                                                                        FragmentSettingHomeBinding binding2 = this.binding;
                                                                                                                                                                        Intrinsics.checkNotNull(binding2);
                                                                                                                                                                        binding2.settingsAi.setVisibility(0);
                                                                                                                                                                    } else if (requireActivity instanceof Mp130v3Activity) {
                                                                                                                                                                        FragmentSettingHomeBinding binding3 = this.binding;
                                                                                                                                                                        Intrinsics.checkNotNull(binding3);
                                                                                                                                                                        binding3.settingsAboutDevice.setVisibility(0);
                                                                                                                                                                        FragmentSettingHomeBinding binding4 = this.binding;
                                                                                                                                                                        Intrinsics.checkNotNull(binding4);
                                                                                                                                                                        // 8 is View.GONE: the row is hidden and takes no
                                                                                                                                                                        // layout space.
                                                                                                                                                                        binding4.settingsAi.setVisibility(8);
                                                                                                                                                                    } else {
                                                                                                                                                                        FragmentSettingHomeBinding binding5 = this.binding;
                                                                                                                                                                        Intrinsics.checkNotNull(binding5);
                                                                                                                                                                        binding5.settingsAboutDevice.setVisibility(8);
                                                                                                                                                                        FragmentSettingHomeBinding binding6 = this.binding;
                                                                                                                                                                        Intrinsics.checkNotNull(binding6);
                                                                                                                                                                        binding6.settingsAi.setVisibility(8);
                                                                                                                                                                    }
                                                                                                                                                                    // This is the only normal exit, reached after the
                                                                                                                                                                    // binding is stored and the row visibility is set.
                                                                                                                                                                    // Every failed lookup ends at the throw below
                                                                                                                                                                    // instead.
                                                                                                                                                                    return;
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:id/entry form. For example, if settings_user is
        // absent, the message ends in "<package>:id/settings_user".
        String resourceName = inflate.getResources().getResourceName(i);
        // On this path the assignment above is never reached, so this call stores no binding.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // app.fragment.coroutine.BaseBindingFragment
    public final void observeData() {
        // A new observer also receives the current value, a result left by another settings
        // screen, so that value is skipped once here and only results posted later are handled.
        LiveData liveData = ((UserViewModel) this.viewModel.getValue()).resultLiveData;
        // getViewLifecycleOwner throws if there is no view yet, and LiveData drops this observer
        // when the view is destroyed, so the chain does not outlive the view. Values pass through
        // LaterResultObserver to ObserverAdapter, which turns each one into a Function1 call on
        // NavigateToUser; NavigateToUser ignores the value itself.
        liveData.observe(getViewLifecycleOwner(), new LaterResultObserver(liveData, new ObserverAdapter(new NavigateToUser(this))));
    }
}
