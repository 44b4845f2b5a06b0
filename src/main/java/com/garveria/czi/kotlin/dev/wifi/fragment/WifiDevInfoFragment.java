package com.garveria.czi.kotlin.dev.wifi.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.r0_2;
import androidx.lifecycle.LiveData;

import app.fragment.coroutine.BaseBindingFragment;
import app.wifi.vm.DeviceInfoContinuation;
import app.wifi.vm.FirmwareUploadContinuation;
import app.wifi.vm.SendFileNameContinuation;
import app.wifi.vm.WifiViewModel;

import b9.k_2;

import com.garveria.czi.R;
import com.garveria.czi.activity.ActionClickListener;
import com.garveria.czi.activity.ClickDispatcher;
import com.garveria.czi.kotlin.common.custom.DownLoadButton;
import com.garveria.czi.kotlin.common.ext.ToastExtKt;

import da.i_2;

import databinding.FragmentWifiDevInfoBinding;

import app.dialog.ClickRouter;
import app.dialog.UpdateDialog2;

import java.io.File;
import java.security.MessageDigest;
import java.util.List;

import function.l_2;

import app.util.collect.r_2;
import app.util.collect.s_2;
import app.util.collect.u_2;

import socket.ByteWriter;

import util.MediaStoreHelper;

import w9.i0_2;

/**
 * Shows four device info fields and uploads a picked firmware file over the Wi-Fi connection.
 */
public final class WifiDevInfoFragment extends BaseBindingFragment<FragmentWifiDevInfoBinding> {

    public final androidx.lifecycle.h0_2 viewModel$delegate = r0_2.a(this, u_2.a(WifiViewModel.class), new ViewModelStoreSupplier(this), new CreationExtrasSupplier(this), new ViewModelFactorySupplier(this));

    public final int pickRequestCode;

    public UpdateDialog2 uploadBinding;

    public File apkFile;

    @Override
    public final void createView(LayoutInflater inflater, ViewGroup container) {
        o9.l_2.f(inflater, "inflater");
        binding = FragmentWifiDevInfoBinding.inflate(inflater, container);

        // The top bar is padded by the status bar height so its content sits below the status bar.
        View root = binding.topBar;
        if (root != null) {
            root.setPadding(0, getViewModel().statusBarHeight, 0, 0);
        }
    }

    @Override
    public final void loadDeviceInfo() {
        WifiViewModel viewModel = getViewModel();
        // Runs the info request in the view model's scope; results arrive through deviceInfo.
        a3.a_2.I0(a3.a_2.p0(viewModel), i0_2.b, new DeviceInfoContinuation(viewModel, null), 2);
    }

    @Override
    public final void bindListeners() {

        FragmentWifiDevInfoBinding binding = this.binding;
        if (binding == null) {
            return;
        }

        binding.backButton.setOnClickListener(new ClickRouter(10, this));
        binding.selectFileButton.setOnClickListener(new ActionClickListener(17, this));
        binding.refreshButton.setOnClickListener(new ClickDispatcher(18, this));
    }


    @Override
    public final void observeViewModel() {

        FragmentWifiDevInfoBinding binding = this.binding;
        if (binding == null) {
            return;
        }

        LiveData infoData = getViewModel().deviceInfo;
        infoData.e(getViewLifecycleOwner(), new ObserverAdapter(new l_2<List<? extends CharSequence>, k_2>() {

            @Override
            public final k_2 invoke(List<? extends CharSequence> data) {

                // Exactly four entries are expected, one per text field; any other count shows a
                // failure toast and leaves the fields unchanged.
                if (data.size() != 4) {
                    ToastExtKt.showShortToast(WifiDevInfoFragment.this, WifiDevInfoFragment.this.getString(R.string.get_info_failure));
                } else {
                    binding.firstInfoText.setText(data.get(0));
                    binding.secondInfoText.setText(data.get(1));
                    binding.thirdInfoText.setText(data.get(2));
                    binding.fourthInfoText.setText(data.get(3));
                }
                return k_2.a;
            }
        }));

        final LiveData flag = getViewModel().canWrite;
        flag.e(getViewLifecycleOwner(), new ObserverAdapter(new l_2<Boolean, k_2>() {
            @Override
            public final k_2 invoke(Boolean it) {
                try {
                    Boolean isCanWrite = (Boolean) it;
                    o9.l_2.c(isCanWrite);
                    // An upload starts only when canWrite is true and a file has been picked.
                    if (!isCanWrite.booleanValue()) {
                        return k_2.a;
                    }
                    if (apkFile == null) {
                        return k_2.a;
                    }

                    WifiViewModel viewModel = getViewModel();
                    File file = apkFile;
                    o9.l_2.c(file);

                    // The 20 KiB (20480-byte) buffer and the file length read here are handed to
                    // the upload task.
                    byte[] buffer = new byte[20 * 1024];
                    long length = file.length();
                    r_2 sent = new r_2();
                    s_2 read = new s_2();
                    i_2 empty = i_2.d;

                    // The MD5 is stored on the view model before the upload task is launched.
                    MessageDigest instance = MessageDigest.getInstance("MD5");
                    byte[] digest = instance.digest(a3.a_2.W0(file));
                    o9.l_2.e(digest, "digest(...)");
                    viewModel.firmwareMd5 = i_2.a_2.d(digest).d();

                    a3.a_2.I0(a3.a_2.p0(viewModel), i0_2.b, new FirmwareUploadContinuation(file, viewModel, buffer, read, sent, length, 10L, null), 2);
                    return k_2.a;
                } catch (Throwable thrown) {
                    // Throwables, including checked ones from MessageDigest, propagate unchanged
                    // instead of being wrapped.
                    throw rethrow(thrown);
                }
            }

            // passes checked exceptions through unchanged
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }));

        final LiveData progressData = getViewModel().uploadProgress;
        progressData.e(getViewLifecycleOwner(), new ObserverAdapter(new l_2<Integer, k_2>() {
            @Override
            public final k_2 invoke(Integer it) {
                Integer progress = it;
                // Progress values: -1 is failure, 0 to 100 are percentages and 101 is completion;
                // other values match no branch.
                if (progress != null && progress == -1) {
                    if (uploadBinding != null) {
                        uploadBinding.dismiss();
                    }
                    ToastExtKt.showShortToast(WifiDevInfoFragment.this, getString(R.string.firmware_upload_failure));
                } else if (progress != null && 0 <= progress && progress < 101) {
                    String msg = "上传进度: " + progress;
                    o9.l_2.f(msg, "msg");
                    if (uploadBinding != null) {
                        DownLoadButton button = uploadBinding.downloadButton;
                        if (button != null) {
                            int i = progress;
                            // %% prints a literal percent sign, so 42 shows as the transmission
                            // text followed by "42%".
                            String format = getString(R.string.transmission) + " %d%%";
                            button.updateProgress(i, format);
                        }
                    }
                } else if (progress == 101) {

                    // On completion the button switches to the restart text, then the offline
                    // dialog coroutine starts in the fragment's scope.
                    if (uploadBinding != null) {
                        DownLoadButton button2 = uploadBinding.downloadButton;
                        if (button2 != null) {
                            String string = getString(R.string.device_restart);
                            o9.l_2.e(string, "getString(...)");
                            button2.setCompleteText(string);
                        }
                    }

                    kotlinx.coroutines.scheduling.c_2 dispatcher = i0_2.a;
                    a3.a_2.I0(a3.a_2.m0(WifiDevInfoFragment.this), kotlinx.coroutines.internal.l_2.a, new OfflineDialogCoroutine(WifiDevInfoFragment.this, null), 2);
                }
                return k_2.a;
            }
        }));

    }

    public final WifiViewModel getViewModel() {
        return (WifiViewModel) viewModel$delegate.getValue();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // resultCode -1 is RESULT_OK; only a result for this picker request that carries a URI is
        // handled.
        if (resultCode == -1 && requestCode == pickRequestCode && (intent != null ?
                intent.getData() : null) != null) {

            File apkDir = requireContext().getExternalFilesDir("apk");
            o9.l_2.c(apkDir);
            String outputPath = apkDir.getAbsolutePath() + System.currentTimeMillis() + ".bin";
            Uri data = intent.getData();
            o9.l_2.c(data);
            int initFlag = MediaStoreHelper.initFlag;
            File file = MediaStoreHelper.copyToFile(requireContext(), data, outputPath);
            // apkFile is replaced even when the copy returns null, so a failed copy clears the
            // previous selection.
            apkFile = file;
            if (file != null) {
                WifiViewModel viewModel = getViewModel();
                String name = file.getName();
                o9.l_2.e(name, "getName(...)");
                // Only the file name is sent here; the upload itself waits until canWrite turns
                // true.
                a3.a_2.I0(a3.a_2.p0(viewModel), i0_2.b, new SendFileNameContinuation(viewModel, name, null), 2);
            }
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        apkFile = null;

        // -2 matches none of the progress observer's branches.
        getViewModel().uploadProgress.k(-2);

        WifiViewModel viewModel = getViewModel();
        ByteWriter byteWriter = viewModel.fileWriter;
        if (byteWriter != null) {
            // Both writers are closed with the view, so the device connection does not outlive
            // this screen.
            byteWriter.close();
        }
        ByteWriter byteWriter2 = viewModel.commandWriter;
        if (byteWriter2 != null) {
            byteWriter2.close();
        }
    }

    public static final int INITIAL = 0x0;

    private static final int REQUEST_CODE = 18891;

    public WifiDevInfoFragment() {
        // Picker results with any other request code go only to super.
        this.pickRequestCode = REQUEST_CODE;
    }
}
