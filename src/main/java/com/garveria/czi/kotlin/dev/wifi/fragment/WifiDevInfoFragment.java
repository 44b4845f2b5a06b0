/*
 * Shows device information and hands a user-picked firmware file to the upload coroutine of the
 * shared WifiViewModel. The view model comes from the three supplier classes, and its LiveData
 * drives the screen: deviceInfo fills four text fields, canWrite starts the upload of apkFile, and
 * uploadProgress updates the upload dialog or reports failure. A file pick copies the file into
 * app storage, stores it in apkFile and sends its name, and the upload then waits for canWrite.
 * Destroying the view clears the file, resets progress and closes the view model's writers.
 */
package com.garveria.czi.kotlin.dev.wifi.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import app.fragment.coroutine.BaseBindingFragment;
import app.wifi.vm.DeviceInfoContinuation;
import app.wifi.vm.FirmwareUploadContinuation;
import app.wifi.vm.SendFileNameContinuation;
import app.wifi.vm.WifiViewModel;

import kotlin.Unit;

import com.garveria.czi.R;
import com.garveria.czi.activity.ActionClickListener;
import com.garveria.czi.activity.ClickDispatcher;
import com.garveria.czi.kotlin.common.custom.DownLoadButton;
import com.garveria.czi.kotlin.common.ext.ToastExtKt;

import okio.ByteString;

import databinding.FragmentWifiDevInfoBinding;

import app.dialog.ClickRouter;
import app.dialog.UpdateDialog2;

import java.io.File;
import java.security.MessageDigest;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;

import app.wifi.net.ByteWriter;

import media.MediaStoreHelper;

import kotlinx.coroutines.Dispatchers;

import navigation.CoroutineHelper;

public final class WifiDevInfoFragment extends BaseBindingFragment<FragmentWifiDevInfoBinding> {

    /**
     * Created on the first getViewModel call, with store, extras and factory taken from the three
     * suppliers built on this fragment.
     */
    public final ViewModelLazy viewModel$delegate = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(WifiViewModel.class), new ViewModelStoreSupplier(this), new CreationExtrasSupplier(this), new ViewModelFactorySupplier(this));

    /**
     * Checked against the request code in onActivityResult; the constructor sets it to 18891.
     */
    public final int pickRequestCode;

    public UpdateDialog2 uploadBinding;

    /**
     * Copy of the picked file in app storage; null until a pick is copied, and null again after
     * onDestroyView.
     */
    public File apkFile;

    @Override
    public final void createView(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        binding = FragmentWifiDevInfoBinding.inflate(inflater, container);

        View root = binding.topBar;
        if (root != null) {
            // Pads the top bar by the view model's statusBarHeight so its content starts below
            // that height.
            root.setPadding(0, getViewModel().statusBarHeight, 0, 0);
        }
    }

    @Override
    public final void loadDeviceInfo() {
        WifiViewModel viewModel = getViewModel();
        // The query runs on the IO dispatcher in the view model's scope, not in this fragment's
        // view lifecycle.
        CoroutineHelper.launch(CoroutineHelper.viewModelScope(viewModel), Dispatchers.getIO(), new DeviceInfoContinuation(viewModel, null), 2);
    }

    @Override
    public final void bindListeners() {

        FragmentWifiDevInfoBinding binding = this.binding;
        // Without a binding there are no views to wire.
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
        infoData.observe(getViewLifecycleOwner(), new ObserverAdapter(new Function1<List<? extends CharSequence>, Unit>() {

            @Override
            public final Unit invoke(List<? extends CharSequence> data) {

                // Exactly four entries fill the four text fields in order; any other count only
                // shows a toast and leaves the old texts in place.
                if (data.size() != 4) {
                    ToastExtKt.showShortToast(WifiDevInfoFragment.this, WifiDevInfoFragment.this.getString(R.string.get_info_failure));
                } else {
                    binding.firstInfoText.setText(data.get(0));
                    binding.secondInfoText.setText(data.get(1));
                    binding.thirdInfoText.setText(data.get(2));
                    binding.fourthInfoText.setText(data.get(3));
                }
                return Unit.INSTANCE;
            }
        }));

        final LiveData flag = getViewModel().canWrite;
        flag.observe(getViewLifecycleOwner(), new ObserverAdapter(new Function1<Boolean, Unit>() {
            @Override
            public final Unit invoke(Boolean it) {
                try {
                    Boolean isCanWrite = (Boolean) it;
                    Intrinsics.checkNotNull(isCanWrite);
                    // An upload starts only when the flag is true and a file has been picked; any
                    // other change does nothing.
                    if (!isCanWrite.booleanValue()) {
                        return Unit.INSTANCE;
                    }
                    if (apkFile == null) {
                        return Unit.INSTANCE;
                    }

                    WifiViewModel viewModel = getViewModel();
                    File file = apkFile;
                    Intrinsics.checkNotNull(file);

                    // A 20 KiB buffer, the file length and mutable LongRef and IntRef boxes are
                    // handed to the upload continuation.
                    byte[] buffer = new byte[20 * 1024];
                    long length = file.length();
                    Ref.LongRef sent = new Ref.LongRef();
                    Ref.IntRef read = new Ref.IntRef();
                    ByteString empty = ByteString.EMPTY;

                    MessageDigest instance = MessageDigest.getInstance("MD5");
                    // The MD5 is computed over the whole file read into memory and stored as
                    // lowercase hex in firmwareMd5 before the upload launches.
                    byte[] digest = instance.digest(CoroutineHelper.readBytes(file));
                    Intrinsics.checkNotNullExpressionValue(digest, "digest(...)");
                    viewModel.firmwareMd5 = ByteString.of(digest).hex();

                    CoroutineHelper.launch(CoroutineHelper.viewModelScope(viewModel), Dispatchers.getIO(), new FirmwareUploadContinuation(file, viewModel, buffer, sent, read, length, 10L, null), 2);
                    return Unit.INSTANCE;
                } catch (Throwable thrown) {
                    // Any error, including checked ones from getInstance or the file read, leaves
                    // the observer unwrapped.
                    throw rethrow(thrown);
                }
            }

            // passes checked exceptions through unchanged
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }));

        final LiveData progressData = getViewModel().uploadProgress;
        progressData.observe(getViewLifecycleOwner(), new ObserverAdapter(new Function1<Integer, Unit>() {
            @Override
            public final Unit invoke(Integer it) {
                Integer progress = it;
                // Values handled: -1 is failure, 0 to 100 is progress, and 101 is completion;
                // others, such as the -2 from onDestroyView, match no branch.
                if (progress != null && progress == -1) {
                    if (uploadBinding != null) {
                        uploadBinding.dismiss();
                    }
                    ToastExtKt.showShortToast(WifiDevInfoFragment.this, getString(R.string.firmware_upload_failure));
                } else if (progress != null && 0 <= progress && progress < 101) {
                    String msg = "上传进度: " + progress;
                    Intrinsics.checkNotNullParameter(msg, "msg");
                    if (uploadBinding != null) {
                        DownLoadButton button = uploadBinding.downloadButton;
                        if (button != null) {
                            int i = progress;
                            // The format is the transmission text plus " %d%%", where %% stands
                            // for a literal percent sign.
                            String format = getString(R.string.transmission) + " %d%%";
                            button.updateProgress(i, format);
                        }
                    }
                } else if (progress == 101) {

                    if (uploadBinding != null) {
                        DownLoadButton button2 = uploadBinding.downloadButton;
                        if (button2 != null) {
                            String string = getString(R.string.device_restart);
                            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                            button2.setCompleteText(string);
                        }
                    }

                    // The follow-up runs on the main dispatcher in the fragment's lifecycle scope,
                    // so it is cancelled when the fragment is destroyed.
                    CoroutineHelper.launch(CoroutineHelper.lifecycleScope(WifiDevInfoFragment.this), Dispatchers.getMain(), new OfflineDialogCoroutine(WifiDevInfoFragment.this, null), 2);
                }
                return Unit.INSTANCE;
            }
        }));

    }

    public final WifiViewModel getViewModel() {
        return (WifiViewModel) viewModel$delegate.getValue();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // -1 is Activity.RESULT_OK; only a successful result for this request that carries a Uri
        // is handled.
        if (resultCode == -1 && requestCode == pickRequestCode && (intent != null ?
                intent.getData() : null) != null) {

            File apkDir = requireContext().getExternalFilesDir("apk");
            Intrinsics.checkNotNull(apkDir);
            // Naming the copy after the current millisecond time gives each pick its own .bin file
            // in the app's external apk directory.
            String outputPath = apkDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".bin";
            Uri data = intent.getData();
            Intrinsics.checkNotNull(data);
            File file;
            try {
                MediaStoreHelper.copyFile(requireContext(), data, outputPath);
                file = new File(outputPath);
            } catch (Exception e) {
                // A failed copy sets apkFile to null, so a later canWrite of true uploads nothing.
                file = null;
                ToastExtKt.showShortToast(this, getString(R.string.firmware_upload_failure));
            }
            apkFile = file;
            if (file != null) {
                WifiViewModel viewModel = getViewModel();
                String name = file.getName();
                Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                // Only the file name is sent here; the upload itself begins in the canWrite
                // observer.
                CoroutineHelper.launch(CoroutineHelper.viewModelScope(viewModel), Dispatchers.getIO(), new SendFileNameContinuation(viewModel, name, null), 2);
            }
        }

        // Passed on for every result, whether handled here or not.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // With the file cleared, a later canWrite change cannot upload it.
        apkFile = null;

        // LiveData gives its latest value to each new observer, so -2, which no branch handles,
        // keeps a recreated view from repeating a failure toast or the restart step.
        getViewModel().uploadProgress.setValue(-2);

        WifiViewModel viewModel = getViewModel();
        ByteWriter byteWriter = viewModel.fileWriter;
        if (byteWriter != null) {
            // Each writer the view model holds is closed when this view goes away, if it was
            // opened.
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
        this.pickRequestCode = REQUEST_CODE;
    }
}
