/*
 * Shows the connected device's details and runs its firmware update flow, backed by two view
 * models that are created lazily through the getter lambdas. onCreateBinding fills the info texts
 * from Mp120Vm.playerState and, when that state exists, starts a firmware query through
 * SettingViewModel. observeData attaches three observers tied to the view lifecycle. Transfer
 * progress drives a lazily built dialog and a completion task. Version errors raise a toast.
 * Fetched firmware info starts a download, but only when it is newer. initListeners wires the two
 * buttons once the binding exists.
 */
package com.garveria.czi.kotlin.setting.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import com.garveria.czi.activity.ActionClickListener;
import com.garveria.czi.kotlin.common.custom.DownLoadButton;
import com.garveria.czi.kotlin.common.entity.LatestFirmwareUpdateInfo;
import com.garveria.czi.kotlin.common.ext.ToastExtKt;

import app.fragment.coroutine.BaseBindingFragment;
import callbacks.RouteClickListener;
import kotlinx.coroutines.Dispatchers;
import databinding.SettingDevBinding;
import device.DeviceProto;
import app.dialog.UpdateDialog2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.Pair;
import kotlin.Unit;
import app.mp120.Mp120Vm;
import androidx.navigation.NavController;
import navigation.CoroutineHelper;
import setting.SettingModelAction;
import setting.SettingViewModel;

public final class SettingDevFragment extends BaseBindingFragment<SettingDevBinding> {
    /**
     * Null until the first progress value arrives, then reused for every later value.
     */
    public UpdateDialog2 downloadDialog;
    /**
     * Resolved on the first getValue call, using the store, extras and factory returned by the D
     * getter lambdas.
     */
    public final ViewModelLazy viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(Mp120Vm.class), new DStoreGetter(this), new DExtrasGetter(this), new DFactoryGetter(this));
    /**
     * Built the same way from the F getters, which ask for the same kinds of store, extras and
     * factory.
     */
    public final ViewModelLazy settingViewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SettingViewModel.class), new FStoreGetter(this), new FExtrasGetter(this), new FFactoryGetter(this));

    public final Mp120Vm getViewModel() {
        return (Mp120Vm) this.viewModel.getValue();
    }

    @Override
    public final void onCreateBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Kept in the binding field because initListeners reads it from there.
        SettingDevBinding inflate = SettingDevBinding.inflate(layoutInflater, viewGroup);
        this.binding = inflate;
        DeviceProto.DeviceInfo2 deviceInfo2 = getViewModel().playerState;
        // Without playerState the texts keep their inflated values and no firmware query starts.
        if (deviceInfo2 != null) {
            inflate.modelText.setText(deviceInfo2.getModel());
            inflate.extraTextView.setText(deviceInfo2.getExtraText());
            inflate.hardwareVersionText.setText(deviceInfo2.getHardwareVersion());
            inflate.softwareVersionText.setText(deviceInfo2.getSoftwareVersion());
            // 8 is View.GONE, so the extra layout is hidden and takes no space.
            inflate.extraLayout.setVisibility(8);
            SettingViewModel firmwareVm = (SettingViewModel) this.settingViewModel.getValue();
            String model = deviceInfo2.getModel();
            // Runs SettingModelAction for this device model on the IO dispatcher, inside the
            // SettingViewModel's scope rather than the fragment's.
            CoroutineHelper.launch(CoroutineHelper.getViewModelScope(firmwareVm), Dispatchers.getIO(), new SettingModelAction(firmwareVm, model, null), 2);
        }
    }

    @Override
    public final void initListeners() {
        NavController navController = CoroutineHelper.findNavController(this);
        SettingDevBinding binding = this.binding;
        // If the binding is not set yet, neither button gets a listener.
        if (binding != null) {
            binding.navigateButton.setOnClickListener(new RouteClickListener(navController, 2));
            binding.actionButton.setOnClickListener(new ActionClickListener(19, this));
        }
    }

    @Override
    public final void observeData() {
        // Each observer is bound to the view lifecycle owner, so LiveData drops it when the view
        // is destroyed. On a new observe call LiveData redelivers the latest value.
        LiveData downloadProgress = getViewModel().progressLive;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        final class ProgressObserver extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object value) {
                Integer progress = (Integer) value;
                SettingDevFragment fragment = SettingDevFragment.this;
                // The dialog and its button texts are set up once, on the first progress event.
                if (fragment.downloadDialog == null) {
                    Context context = fragment.requireContext();
                    UpdateDialog2 dialog = new UpdateDialog2(context, "", null);
                    DownLoadButton button = dialog.downloadButton;
                    button.setStartText("\u7acb\u523b\u5347\u7ea7");
                    button.setCompleteText("\u8bbe\u5907\u91cd\u542f\u4e2d");
                    fragment.downloadDialog = dialog;
                }
                UpdateDialog2 dialog = fragment.downloadDialog;
                if (dialog != null) {
                    DownLoadButton button = dialog.downloadButton;
                    if (button != null) {
                        button.updateProgress(progress, "\u4f20\u8f93\u4e2d %d%%");
                    }
                }
                // This runs for every value of 100 or more. If 100 is delivered again, for example
                // to a re-attached observer, DownloadCompleteTask launches again.
                if (progress.intValue() >= 100) {
                    CoroutineHelper.launch(CoroutineHelper.getLifecycleScope(fragment), Dispatchers.getMain(), new DownloadCompleteTask(fragment, null), 2);
                }
                return Unit.INSTANCE;
            }

            public ProgressObserver() {
                super(1);
            }
        }
        downloadProgress.observe(viewLifecycleOwner, new ObserverWrapper(new ProgressObserver()));

        LiveData versionError = ((SettingViewModel) this.settingViewModel.getValue()).versionError;
        LifecycleOwner viewLifecycleOwner1 = getViewLifecycleOwner();
        final class VersionStateObserver extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object value) {
                // Only a first element equal to 2 shows the toast; other codes and the second
                // element are ignored.
                if (2 == ((Number) ((Pair) value).getFirst()).intValue()) {
                    ToastExtKt.showShortToast(SettingDevFragment.this, "\u83b7\u53d6\u7248\u672c\u4fe1\u606f\u5931\u8d25");
                }
                return Unit.INSTANCE;
            }

            public VersionStateObserver() {
                super(1);
            }
        }
        versionError.observe(viewLifecycleOwner1, new ObserverWrapper(new VersionStateObserver()));

        LiveData firmwareInfo = ((SettingViewModel) this.settingViewModel.getValue()).firmwareInfo;
        LifecycleOwner viewLifecycleOwner2 = getViewLifecycleOwner();
        final class FirmwareInfoObserver extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object value) {
                LatestFirmwareUpdateInfo latestFirmwareUpdateInfo = (LatestFirmwareUpdateInfo) value;
                SettingDevFragment fragment = SettingDevFragment.this;
                // Only offer the update when the server's version sorts after the installed one;
                // any missing value counts as "no update".
                boolean newer = false;
                try {
                    String version = latestFirmwareUpdateInfo.getVersion();
                    DeviceProto.DeviceInfo2 player = fragment.getViewModel().playerState;
                    String softwareVersion = player.getSoftwareVersion();
                    if (app.callbacks.UpdateFirmwareCoroutineKt.compareVersions(version, softwareVersion) > 0) {
                        newer = true;
                    }
                } catch (Exception unused) {
                }
                if (!newer) {
                    return Unit.INSTANCE;
                }
                // The firmware URL from the info is appended as is, as the fileName query value.
                String url = "http://dev.firmware.example:4543/file/download?fileName=" + latestFirmwareUpdateInfo.getFirmwareUrl();
                // The download task runs on the main dispatcher in the fragment's lifecycle scope
                // and receives the URL, this fragment and the info.
                CoroutineHelper.launch(CoroutineHelper.getLifecycleScope(fragment), Dispatchers.getMain(), new FirmwareDownloadTask(url, fragment, latestFirmwareUpdateInfo, null), 2);
                return Unit.INSTANCE;
            }

            public FirmwareInfoObserver() {
                super(1);
            }
        }
        firmwareInfo.observe(viewLifecycleOwner2, new ObserverWrapper(new FirmwareInfoObserver()));
    }
}
