package com.garveria.czi.kotlin.setting.fragment;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;

import com.garveria.czi.R;
import com.garveria.czi.kotlin.dev.main.Mp130v3Activity;

import app.setting.handler.NavClickListener;
import app.dialog.DispatchClickListener;
import app.fragment.coroutine.BaseBindingFragment;
import app.mp120.Mp120Vm;
import app.mp120.SocketViewModel;
import app.setting.handler.CallPopupClickListener;
import app.setting.handler.CheckedChangeListener;
import app.setting.handler.PopupClickListener;
import databinding.FragmentSettingCommonBinding;
import device.DeviceProto;
import navigation.CoroutineHelper;

import androidx.navigation.NavController;

import kotlin.jvm.internal.Reflection;

import okhttp3.internal.Util;

/**
 * Common device settings: startup mute, loss action, real-shot and record modes. Breath light and
 * gimbal centering appear only under Mp130v3Activity.
 */
public final class SettingCommonFragment extends BaseBindingFragment<FragmentSettingCommonBinding> {
    public static final int DEFAULT_STATE;
    public static final int $stable = 0;
    public PopupWindow lossActionPicker;
    public PopupWindow realShotPicker;
    public PopupWindow recordStartPicker;
    public SharedPreferences preferences;
    /**
     * Argument order here is store, extras, factory. The activity's constructor takes store,
     * factory, extras.
     */
    public final ViewModelLazy commonViewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(Mp120Vm.class), new FragmentStoreProvider(this),
            new FragmentExtrasProvider(this), new FragmentFactoryProvider(this));
    /**
     * These three providers call the same helpers with the same messages as the three above, so
     * both view models resolve against the same sources.
     */
    public final ViewModelLazy settingViewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SocketViewModel.class), new ParentStoreProvider(this),
            new ParentExtrasProvider(this), new ParentFactoryProvider(this));

    static {
        DEFAULT_STATE = 0;
    }

    @Override
    public final void inflateBinding(LayoutInflater inflater, ViewGroup container) {
        // Not attached to the container. The binding's root is returned to the base class for
        // that.
        View view = inflater.inflate(R.layout.fragment_setting_common, container, false);
        // i always holds the ID currently being looked up, so the exception at the end names the
        // missing view.
        int i = R.id.com_breath_light;
        View findView = CoroutineHelper.findView(i, view);
        if (findView != null) {
            ConstraintLayout comSetBreathLight = (ConstraintLayout) findView;
            i = R.id.com_breath_light_switch;
            findView = CoroutineHelper.findView(i, view);
            if (findView != null) {
                Switch ownerSwitch = (Switch) findView;
                i = R.id.com_gimbal_center;
                findView = CoroutineHelper.findView(i, view);
                if (findView != null) {
                    ConstraintLayout comSetGimbalCenter = (ConstraintLayout) findView;
                    i = R.id.com_gimbal_center_switch;
                    findView = CoroutineHelper.findView(i, view);
                    if (findView != null) {
                        Switch ownerSwitch2 = (Switch) findView;
                        i = R.id.com_set_back;
                        findView = CoroutineHelper.findView(i, view);
                        if (findView != null) {
                            ImageView comSetBack = (ImageView) findView;
                            // head is checked for presence only and is not kept in the binding.
                            i = R.id.com_set_head;
                            findView = CoroutineHelper.findView(i, view);
                            if (findView != null) {
                                i = R.id.com_set_lose_single;
                                findView = CoroutineHelper.findView(i, view);
                                if (findView != null) {
                                    ConstraintLayout comSetLoseSingle = (ConstraintLayout) findView;
                                    i = R.id.com_set_op_icon;
                                    findView = CoroutineHelper.findView(i, view);
                                    if (findView != null) {
                                        ImageView ownerImg = (ImageView) findView;
                                        i = R.id.com_set_op_icon2;
                                        findView = CoroutineHelper.findView(i, view);
                                        if (findView != null) {
                                            ImageView ownerImg2 = (ImageView) findView;
                                            i = R.id.com_set_op_icon_record;
                                            findView = CoroutineHelper.findView(i, view);
                                            if (findView != null) {
                                                ImageView ownerImg3 = (ImageView) findView;
                                                i = R.id.com_set_op_title;
                                                findView = CoroutineHelper.findView(i, view);
                                                if (findView != null) {
                                                    TextView ownerTxt1 = (TextView) findView;
                                                    i = R.id.com_set_op_title_real;
                                                    findView = CoroutineHelper.findView(i, view);
                                                    if (findView != null) {
                                                        TextView ownerTxt2 = (TextView) findView;
                                                        i = R.id.com_set_op_title_record;
                                                        findView = CoroutineHelper.findView(i, view);
                                                        if (findView != null) {
                                                            TextView ownerTxt3 = (TextView) findView;
                                                            i = R.id.com_set_real_shot;
                                                            findView = CoroutineHelper.findView(i, view);
                                                            if (findView != null) {
                                                                ConstraintLayout comSetRealShot = (ConstraintLayout) findView;
                                                                i = R.id.com_set_record;
                                                                findView = CoroutineHelper.findView(i, view);
                                                                if (findView != null) {
                                                                    ConstraintLayout comSetRecord = (ConstraintLayout) findView;
                                                                    // From here, startup and the title and tv views are
                                                                    // checked only; com_set_switch is the last view the
                                                                    // binding keeps.
                                                                    i = R.id.com_set_startup;
                                                                    findView = CoroutineHelper.findView(i, view);
                                                                    if (findView != null) {
                                                                        i = R.id.com_set_switch;
                                                                        findView = CoroutineHelper.findView(i, view);
                                                                        if (findView != null) {
                                                                            Switch ownerSwitch3 = (Switch) findView;
                                                                            i = R.id.com_set_title;
                                                                            findView = CoroutineHelper.findView(i, view);
                                                                            if (findView != null) {
                                                                                i = R.id.com_set_tv1;
                                                                                findView = CoroutineHelper.findView(i, view);
                                                                                if (findView != null) {
                                                                                    i = R.id.com_set_tv10;
                                                                                    findView = CoroutineHelper.findView(i, view);
                                                                                    if (findView != null) {
                                                                                        i = R.id.com_set_tv2;
                                                                                        findView = CoroutineHelper.findView(i, view);
                                                                                        if (findView != null) {
                                                                                            i = R.id.com_set_tv20;
                                                                                            findView = CoroutineHelper.findView(i, view);
                                                                                            if (findView != null) {
                                                                                                i = R.id.com_set_tv6;
                                                                                                findView = CoroutineHelper.findView(i, view);
                                                                                                if (findView != null) {
                                                                                                    i = R.id.com_set_tv7;
                                                                                                    findView = CoroutineHelper.findView(i, view);
                                                                                                    if (findView != null) {
                                                                                                        // Argument order must match the
                                                                                                        // FragmentSettingCommonBinding constructor. A
                                                                                                        // swapped pair of same-typed views would compile but
                                                                                                        // bind the wrong widgets.
                                                                                                        binding = new FragmentSettingCommonBinding((ConstraintLayout) view, comSetBreathLight, ownerSwitch, comSetGimbalCenter, ownerSwitch2, comSetBack, comSetLoseSingle, ownerImg, ownerImg2, ownerImg3, ownerTxt1, ownerTxt2, ownerTxt3, comSetRealShot, comSetRecord, ownerSwitch3);
                                                                                                        // Mode 0 is MODE_PRIVATE. This is the same
                                                                                                        // "cziAppDev" file the activity reads the token
                                                                                                        // from.
                                                                                                        SharedPreferences sp = requireActivity().getSharedPreferences("cziAppDev", 0);
                                                                                                        this.preferences = sp;
                                                                                                        FragmentSettingCommonBinding item = binding;
                                                                                                        // binding was just assigned above, so this branch
                                                                                                        // always runs here.
                                                                                                        if (item != null) {
                                                                                                            // 0xF0 marks the "off" state reported by the device
                                                                                                            DeviceProto.DeviceInfo2 bean = getCommonViewModel().playerState;
                                                                                                            // Util.and((byte) -16, 255) gives 240. The switch
                                                                                                            // stays checked when playerState is null or
                                                                                                            // startupMute is anything other than 240.
                                                                                                            boolean defaultV = !(bean != null && bean.startupMute == Util.and((byte) -16, 255));
                                                                                                            item.startupSwitch.setChecked(defaultV);

                                                                                                            DeviceProto.DeviceInfo2 bean2 = getCommonViewModel().playerState;
                                                                                                            // Only lossAction equal to 240 shows the
                                                                                                            // stop-playback label. A null playerState falls back
                                                                                                            // to the continue label.
                                                                                                            String loseS = bean2 != null && bean2.lossAction == Util.and((byte) -16, 255) ? "停止播放" : "继续播放";
                                                                                                            item.opTitle.setText(loseS);
                                                                                                            // Shows the stored real-shot choice, or the default
                                                                                                            // label when nothing has been saved.
                                                                                                            String string = this.preferences.getString("realShotType", "点击喊话");
                                                                                                            item.opTitleReal.setText(string);
                                                                                                            // Same pattern for the record start mode, under its
                                                                                                            // own key and default label.
                                                                                                            item.opTitleRecord.setText(this.preferences.getString("recordStartType", "点击录音"));
                                                                                                            // These two rows apply only when the host is
                                                                                                            // Mp130v3Activity; every other host hides them.
                                                                                                            if (requireActivity() instanceof Mp130v3Activity) {
                                                                                                                item.breathLightLayout.setVisibility(View.VISIBLE);
                                                                                                                item.gimbalCenterLayout.setVisibility(View.VISIBLE);
                                                                                                                // Returns early so the GONE calls below never
                                                                                                                // override the VISIBLE state.
                                                                                                                return;
                                                                                                            }
                                                                                                            // GONE rather than INVISIBLE, so the hidden rows
                                                                                                            // take no layout space.
                                                                                                            item.breathLightLayout.setVisibility(View.GONE);
                                                                                                            item.gimbalCenterLayout.setVisibility(View.GONE);
                                                                                                        }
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
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void setListeners() {
        // Resolved once and shared by the back button's listener.
        NavController navController = CoroutineHelper.findNavController(this);
        FragmentSettingCommonBinding item = binding;
        // With a null binding no listeners are set, and every row stays inert.
        if (item != null) {
            item.backButton.setOnClickListener(new NavClickListener(navController, 1));
            // The last argument selects the row: 0 is loss action, 1 is record start.
            item.loseSingleLayout.setOnClickListener(new PopupClickListener(this, item, 0));
            // A checked-change listener also fires when the updaters call setChecked with a new
            // value, not only on user taps.
            item.startupSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this));
            // Index 0 here is the real-shot row; index 1 is used for gimbal centering below.
            item.realShotLayout.setOnClickListener(new CallPopupClickListener(this, item, 0));
            item.recordLayout.setOnClickListener(new PopupClickListener(this, item, 1));
            // Click listeners on these switches fire only on user taps, so setChecked calls from
            // SettingStateUpdater do not trigger them.
            item.breathLightSwitch.setOnClickListener(new DispatchClickListener(14, this, item));
            item.gimbalCenterSwitch.setOnClickListener(new CallPopupClickListener(this, item, 1));
        }
    }

    @Override
    public final void observeData() {
        FragmentSettingCommonBinding item = this.binding;
        // Both callbacks are registered with the view lifecycle owner and write into this binding
        // instance.
        if (item != null) {
            ((SocketViewModel) this.settingViewModel.getValue()).resultData.observe(getViewLifecycleOwner(), new LiveDataObserver(new SettingStateUpdater(item)));
            // Device info drives the startup switch.
            getCommonViewModel().deviceInfoData.observe(getViewLifecycleOwner(), new LiveDataObserver(new PlayStateUpdater(item)));
        }
    }

    /**
     * Casts on every call. The delegate returns the stored instance each time.
     */
    public final Mp120Vm getCommonViewModel() {
        return (Mp120Vm) this.commonViewModel.getValue();
    }
}
