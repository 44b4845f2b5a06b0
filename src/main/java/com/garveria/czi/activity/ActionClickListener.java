/*
 * Routes clicks from many screens, dialogs and sheets through one View.OnClickListener. The
 * constructor stores an integer kind and a target object. onClick switches on the kind, casts the
 * target to the type that branch expects and runs that branch's action. Actions include dismissing
 * dialogs, navigating up, checking permissions before picking images, toggling a loop mode and
 * sending it on, and launching coroutine tasks on the IO dispatcher. The listener itself holds
 * only its two final fields.
 */
package com.garveria.czi.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.callbacks.DevMusicFragment;
import app.callbacks.SaveRecordingAction;
import app.callbacks.TtsFragment;
import app.callbacks.V2RecordFragment;
import device.DeviceProto;
import app.dev.window.AddDeviceSheet;
import app.dev.window.RecordSheet;
import devwifi.SubmitTask;
import app.dialog.ClickRouter;
import app.dialog.EditDialog;
import app.dialog.LoadingDialog;
import app.dialog.SimpleDialog;
import app.dialog.UnitCallback;
import app.dialog.UnregisterConfirmDialog;
import app.dialog.UpdateDialog2;
import app.ui.dialog.WarnDialog;
import setting.LastApkContinuation;
import setting.SettingModelAction;
import setting.SettingViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Dispatchers;
import navigation.CoroutineHelper;

import com.garveria.czi.R;
import com.garveria.czi.kotlin.common.activity.CustomScanActivity;
import com.garveria.czi.kotlin.common.ext.PermissionExtKt;
import com.garveria.czi.kotlin.common.ext.ToastExtKt;
import com.garveria.czi.kotlin.common.net.SocketClient;
import com.garveria.czi.kotlin.dev.common.activity.DeviceListActivity;
import com.garveria.czi.kotlin.dev.main.fragment.LocalMusicFragment;
import com.garveria.czi.kotlin.dev.main.fragment.Mp130v3HomeFragment;
import com.garveria.czi.kotlin.dev.main.view.TtsPauseView;
import com.garveria.czi.kotlin.dev.wifi.fragment.WifiDevInfoFragment;
import com.garveria.czi.kotlin.setting.fragment.SettingCziFragment;
import com.garveria.czi.kotlin.setting.fragment.SettingDevFragment;
import com.garveria.czi.kotlin.setting.fragment.SettingFeedbackDetailFragment;
import com.garveria.czi.kotlin.setting.fragment.SettingHomeFragment;
import com.garveria.czi.kotlin.setting.fragment.SettingModifyPwdFragment;
import com.garveria.czi.kotlin.setting.fragment.SettingUnregisterFragment;
import com.garveria.czi.kotlin.user.fragment.UserHomeFragment;

/**
 * One listener serves many click targets, chosen by kind. The target must be an instance of the
 * type that kind's branch casts to, or the click throws ClassCastException. Any kind outside 0 to
 * 24 does nothing.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch of onClick; because it is final, one instance always performs the same
     * action.
     */
    public final int kind;
    /**
     * The object the selected branch casts and acts on; nothing checks it against the kind until
     * the first click.
     */
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        final int variant = kind;
        final Object target_ = target;

        switch (variant) {
            // Cases 0 and 1 hand the click to static handlers on the activity, passing both the
            // activity and the clicked view.
            case 0:
                GuideActivity.onCaseClick((GuideActivity) target_, view);
                return;
            case 1:
                LogoutUserActivity.onGetCodeClick((LogoutUserActivity) target_, view);
                return;
            case 2: {
                CustomScanActivity activity = (CustomScanActivity) target_;
                String[] permissions;
                // From API level 33, images are covered by the per-media READ_MEDIA_IMAGES
                // permission instead of the broad storage read, so the requested permission
                // depends on the running platform version.
                if (Build.VERSION.SDK_INT >= 33) {
                    permissions = new String[]{"android.permission.READ_MEDIA_IMAGES"};
                } else {
                    permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
                }
                // When the permission is missing, this click only requests it, with a title, a tip
                // and request code 7; the picker does not open on this pass.
                if (!PermissionExtKt.hasPermissions(activity, permissions)) {
                    String title = activity.getString(R.string.permission_media_and_files);
                    String tip = activity.getString(R.string.request_media_and_files_power_tip);
                    PermissionExtKt.requestPermissionWithTip(activity, title, tip, permissions, 7);
                } else {
                    // Pick an image from the gallery
                    Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    Intent intent = new Intent("android.intent.action.PICK", uri);
                    intent.setDataAndType(uri, "image/*");
                    activity.startActivityForResult(intent, 4371);
                }
                return;
            }
            case 3: {
                EditDialog editDialog = (EditDialog) target_;
                // The cancel callback runs before dismissal. onCancel is invoked without a null
                // check, unlike the checked callback in case 6.
                editDialog.onCancel.invoke();
                editDialog.dismiss();
                return;
            }
            case 4:
                ((LoadingDialog) target_).dismiss();
                return;
            // The confirm dialog is only dismissed here; no other action runs on this click.
            case 5: {
                Dialog dialog = (UnregisterConfirmDialog) target_;
                dialog.dismiss();
                return;
            }
            case 6: {
                UpdateDialog2 updateDialog = (UpdateDialog2) target_;
                // A null onConfirm makes the click do nothing, and this branch never dismisses the
                // dialog either way.
                Function0<Unit> action = updateDialog.onConfirm;
                if (action != null) {
                    action.invoke();
                }
                return;
            }
            case 7:
                ((DeviceListActivity) target_).refreshList();
                return;
            case 8: {
                Dialog dialog = (WarnDialog) target_;
                dialog.dismiss();
                return;
            }
            case 9: {
                DevMusicFragment fragment = (DevMusicFragment) target_;
                // loopMode must hold a value here. Unlike case 12, a null falls into the Number
                // cast and throws.
                Object mode = fragment.getViewModel().loopMode.getValue();
                // Cycle between single play (0) and single loop (1)
                int next = (((Number) mode).intValue() + 1) % 2;
                // Trace: a stored 1 gives (1 + 1) % 2 = 0 and the first toast. A stored 0 gives 1
                // and the other toast.
                if (next != 0) {
                    if (next == 1) {
                        ToastExtKt.showSuccessToast(fragment, "\u5df2\u5207\u6362\u5230\u5355\u66f2\u5faa\u73af");
                    }
                } else {
                    ToastExtKt.showSuccessToast(fragment, "\u5df2\u5207\u6362\u5230\u5355\u6b21\u64ad\u653e");
                }
                // The stored value is updated first, then sendLoopMode passes on the same next, so
                // the two always agree.
                fragment.getViewModel().loopMode.setValue(next);
                fragment.getViewModel().sendLoopMode(next);
                return;
            }
            // Pops this fragment from the navigation stack; cases 17 and 22 do the same for their
            // fragments.
            case 10:
                CoroutineHelper.findNavController((LocalMusicFragment) target_).navigateUp();
                return;
            case 11: {
                Fragment fragment = (Mp130v3HomeFragment) target_;
                // The shared socket client is closed before leaving. Back is then sent through the
                // activity's OnBackPressedDispatcher, so registered back callbacks still run.
                SocketClient.Companion.getInstance().close();
                fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 12: {
                TtsFragment fragment = (TtsFragment) target_;
                Integer mode = fragment.getViewModel().loopMode.getValue();
                // Cycle between single play (0) and single loop (1); no value counts as 0
                int next = ((mode == null ? Integer.valueOf(0) : mode).intValue() + 1) % 2;
                // Trace: an unset mode counts as 0 and becomes 1, which shows the loop toast; a
                // stored 1 becomes 0.
                if (next != 0) {
                    if (next == 1) {
                        ToastExtKt.showSuccessToast(fragment, "\u5df2\u5207\u5230\u5355\u66f2\u5faa\u73af");
                    }
                } else {
                    ToastExtKt.showSuccessToast(fragment, "\u5df2\u5207\u5230\u5355\u6b21\u64ad\u653e");
                }
                fragment.getViewModel().loopMode.setValue(next);
                fragment.getViewModel().sendLoopMode(next);
                return;
            }
            case 13: {
                V2RecordFragment fragment = (V2RecordFragment) target_;
                Context context = fragment.requireContext();
                // The current time is offered as the default recording name
                String defaultName = String.valueOf(System.currentTimeMillis());
                // One shared UnitCallback instance is reused across clicks, while the
                // SaveRecordingAction is built fresh around this fragment.
                UnitCallback emptyAction = UnitCallback.INSTANCE;
                SaveRecordingAction saveAction = new SaveRecordingAction(fragment);
                // Every click builds and shows a new dialog; the timestamp default lets the user
                // save without typing a name.
                new EditDialog(context, "\u4fdd\u5b58\u5f55\u97f3", "\u4fdd\u5b58", "\u53d6\u6d88", defaultName, emptyAction, saveAction).show();
                return;
            }
            case 14: {
                TtsPauseView pauseView = (TtsPauseView) target_;
                Function1 listener = pauseView.onSelectDurationListener;
                if (listener != null) {
                    // The fixed value 0.5F is reported to the listener. A null listener makes the
                    // click do nothing.
                    listener.invoke(0.5F);
                }
                return;
            }
            case 15: {
                AddDeviceSheet job = (AddDeviceSheet) target_;
                // A new scope is created on each click, so each click starts its own SubmitTask on
                // the IO dispatcher. The task gets the sheet and a null second argument; the
                // trailing 2 goes to the helper unchanged.
                CoroutineHelper.launch(CoroutineHelper.createScope(), Dispatchers.getIO(), new SubmitTask(job, null), 2);
                return;
            }
            case 16: {
                // The sheet is a PopupWindow, and the click only dismisses it.
                PopupWindow window = (RecordSheet) target_;
                window.dismiss();
                return;
            }
            case 17:
                CoroutineHelper.findNavController((WifiDevInfoFragment) target_).navigateUp();
                return;
            case 18: {
                SettingCziFragment fragment = (SettingCziFragment) target_;
                // manualCheck is set before the launch, so it is already true when
                // LastApkContinuation starts running.
                fragment.manualCheck = true;
                SettingViewModel viewModel = fragment.getSettingViewModel();
                // The check runs in the scope obtained from the setting view model, on the IO
                // dispatcher.
                CoroutineHelper.launch(CoroutineHelper.getViewModelScope(viewModel), Dispatchers.getIO(), new LastApkContinuation(viewModel, null), 2);
                return;
            }
            case 19: {
                SettingDevFragment fragment = (SettingDevFragment) target_;
                DeviceProto.DeviceInfo2 device = fragment.getViewModel().playerState;
                // With no player state yet, the click is ignored. Otherwise the model string is
                // read now and passed to SettingModelAction, so a later change to playerState does
                // not alter this request.
                if (device != null) {
                    SettingViewModel viewModel = (SettingViewModel) fragment.settingViewModel.getValue();
                    String model = device.getModel();
                    CoroutineHelper.launch(CoroutineHelper.getViewModelScope(viewModel), Dispatchers.getIO(), new SettingModelAction(viewModel, model, null), 2);
                }
                return;
            }
            case 20: {
                SettingFeedbackDetailFragment fragment = (SettingFeedbackDetailFragment) target_;
                String[] permissions = fragment.permissions;
                // Follows the same rule as case 2, using the fragment's own permission array: the
                // first click may only request the permission, and pickImages runs once it is
                // held.
                if (!PermissionExtKt.hasPermissions(fragment, permissions)) {
                    String title = fragment.getString(R.string.permission_media_and_files);
                    String tip = fragment.getString(R.string.request_media_and_files_power_tip);
                    PermissionExtKt.requestPermissionWithTip(fragment, title, tip, permissions, 7);
                } else {
                    fragment.pickImages();
                }
                return;
            }
            case 21: {
                Fragment fragment = (SettingHomeFragment) target_;
                FragmentActivity activity = fragment.requireActivity();
                // The intent is built from the host activity and started from it. It opens
                // GuideActivity, whose click is handled by kind 0 of this listener.
                Intent intent = new Intent(activity, GuideActivity.class);
                fragment.requireActivity().startActivity(intent);
                return;
            }
            case 22:
                CoroutineHelper.findNavController((SettingModifyPwdFragment) target_).navigateUp();
                return;
            case 23: {
                Fragment fragment = (SettingUnregisterFragment) target_;
                Context context = fragment.requireContext();
                // The dialog cannot be cancelled by an outside touch or by back, so the close
                // image is the only way to dismiss it wired here. Its click is routed through
                // ClickRouter with kind 0.
                Dialog dialog = new SimpleDialog(context);
                // Inflated with a null parent, so the layout root's own layout params are not
                // applied from a parent.
                View contentView = LayoutInflater.from(context).inflate(R.layout.v2_unregister_help_dialog, null);
                dialog.setContentView(contentView);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                View closeView = contentView.findViewById(R.id.unregister_help_close);
                ((ImageView) closeView).setOnClickListener(new ClickRouter(0, dialog));
                Window window = dialog.getWindow();
                // getWindow may return null. When a window exists, a transparent background lets
                // the layout's own shape show instead of the default dialog frame.
                if (window != null) {
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                }
                dialog.show();
                return;
            }
            case 24: {
                Fragment fragment = (UserHomeFragment) target_;
                Context context = fragment.requireContext();
                // The address and a localized title travel as extras under the keys url and title.
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", "https://vendor.example/user-agreement");
                intent.putExtra("title", fragment.getString(R.string.user_agreement));
                fragment.requireContext().startActivity(intent);
                return;
            }
        }

        // Any other kind was a Material date-picker lambda merged into this class; the library
        // serves its own now.
    }
}
