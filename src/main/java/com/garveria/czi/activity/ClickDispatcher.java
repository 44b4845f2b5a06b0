/*
 * Routes clicks from many screens through one View.OnClickListener: each instance pairs an int
 * kind with an untyped target, and onClick casts target to the class that kind expects and runs a
 * short action on it, such as showing or dismissing a dialog, invoking an optional callback,
 * navigating, toggling a loop mode, opening a web page or checking for a firmware update. Whoever
 * builds an instance must pass a target of the matching class, because a mismatch only surfaces as
 * a ClassCastException when the view is clicked. The private compareVersions helper serves only
 * the firmware branch.
 */
package com.garveria.czi.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.LocaleList;
import android.view.View;

import com.garveria.czi.R;
import com.garveria.czi.fragment.FourInOneFragment;
import com.garveria.czi.fragment.RecordFragment;
import com.garveria.czi.kotlin.common.activity.CustomScanActivity;
import com.garveria.czi.kotlin.common.custom.DownLoadButton;
import com.garveria.czi.kotlin.common.ext.PermissionExtKt;
import com.garveria.czi.kotlin.common.ext.ToastExtKt;
import com.garveria.czi.kotlin.dev.common.activity.DeviceForgetPwdActivity;
import com.garveria.czi.kotlin.dev.main.fragment.TextLibFragment;
import com.garveria.czi.kotlin.dev.main.view.TtsPauseView;
import com.garveria.czi.kotlin.dev.wifi.fragment.WifiDevInfoFragment;
import com.garveria.czi.kotlin.setting.fragment.AiConfigDetailFragment;
import com.garveria.czi.kotlin.setting.fragment.SettingCziFragment;
import com.garveria.czi.kotlin.setting.fragment.SettingFeedbackDetailFragment;
import com.garveria.czi.kotlin.user.fragment.UserHomeFragment;

import app.adapter.DeviceSelectorAdapter;
import app.callbacks.TtsFragment;
import app.callbacks.V2RecordFragment;
import databinding.FragmentTtsBinding;
import app.dialog.CancelableDialog;
import app.dialog.UnregisterConfirmDialog;
import app.dialog.UpdateDialog2;
import firmware.FirmwareUpdateListener;
import app.ui.dialog.V2WarnDialog;
import app.wifi.vm.WifiViewModel;
import app.dev.window.AddDeviceSheet;
import app.dev.window.EditTextSheet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.text.StringsKt;
import navigation.CoroutineHelper;

/**
 * Shared click listener; dispatches by kind to the matching handler of the target.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Fixed per instance; selects the branch in onClick and so decides which class target must
     * have.
     */
    public final int kind;
    /**
     * The object the chosen branch acts on, typed as Object so one class can carry any of the
     * targets and cast on every click; branches 4 to 22 throw NullPointerException through
     * Intrinsics.checkNotNullParameter when it is null.
     */
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // Kinds 0 to 22 have their own branch; any other value does nothing.
        switch (kind) {
            // Kinds 0 to 3 hand the target and the clicked view to a static handler of the
            // target's class, which does the actual work.
            case 0:
                GuideActivity.onManualClick((GuideActivity) target, v);
                break;
            case 1:
                LogoutUserActivity.runLogoutClick((LogoutUserActivity) target, v);
                break;
            case 2:
                FourInOneFragment.handleViewClick((FourInOneFragment) target, v);
                break;
            case 3:
                RecordFragment.dispatchViewClick((RecordFragment) target, v);
                break;
            case 4:
                CustomScanActivity customScanActivity = (CustomScanActivity) target;
                Intrinsics.checkNotNullParameter(customScanActivity, "this$0");
                Dialog dialog = customScanActivity.inputSnDialog;
                // The dialog is only shown when it exists and is not already showing; a null
                // dialog passes this test, but the inner null check then skips show, so nothing
                // happens.
                if (dialog == null || !dialog.isShowing()) {
                    Dialog dialogToShow = customScanActivity.inputSnDialog;
                    if (dialogToShow != null) {
                        dialogToShow.show();
                    }
                }
                break;
            case 5:
                CancelableDialog cancelableDialog = (CancelableDialog) target;
                Intrinsics.checkNotNullParameter(cancelableDialog, "this$0");
                // The cancel callback is optional and runs before the dialog closes; the dialog is
                // dismissed whether or not a callback was set.
                Function0<Unit> onCancel = cancelableDialog.onCancel;
                if (onCancel != null) {
                    onCancel.invoke();
                }
                cancelableDialog.dismiss();
                break;
            case 6:
                UnregisterConfirmDialog unregisterConfirmDialog = (UnregisterConfirmDialog) target;
                Intrinsics.checkNotNullParameter(unregisterConfirmDialog, "this$0");
                // Only the optional confirm callback runs; this branch does not dismiss the dialog
                // itself.
                Function0<Unit> onConfirm = unregisterConfirmDialog.onConfirm;
                if (onConfirm != null) {
                    onConfirm.invoke();
                }
                break;
            case 7:
                UpdateDialog2 updateDialog2 = (UpdateDialog2) target;
                Intrinsics.checkNotNullParameter(updateDialog2, "this$0");
                updateDialog2.dismiss();
                break;
            case 8:
                DeviceForgetPwdActivity deviceForgetPwdActivity = (DeviceForgetPwdActivity) target;
                Intrinsics.checkNotNullParameter(deviceForgetPwdActivity, "this$0");
                deviceForgetPwdActivity.onBackPressed();
                break;
            case 9:
                DeviceSelectorAdapter deviceSelectorAdapter = (DeviceSelectorAdapter) target;
                Intrinsics.checkNotNullParameter(deviceSelectorAdapter, "this$0");
                // With no listener attached the click is ignored.
                DeviceSelectorAdapter.Listener listener = deviceSelectorAdapter.listener;
                if (listener != null) {
                    listener.onPreviousClicked();
                }
                break;
            case 10:
                V2WarnDialog v2WarnDialog = (V2WarnDialog) target;
                Intrinsics.checkNotNullParameter(v2WarnDialog, "this$0");
                v2WarnDialog.dismiss();
                break;
            case 11:
                TextLibFragment textLibFragment = (TextLibFragment) target;
                Intrinsics.checkNotNullParameter(textLibFragment, "this$0");
                // Kinds 11 and 19 pop one level off the fragment's navigation back stack through
                // its NavController.
                CoroutineHelper.findNavController(textLibFragment).navigateUp();
                break;
            case 12:
                // Here the target is a view binding rather than a screen; the click empties its
                // contentEdit field.
                FragmentTtsBinding fragmentTtsBinding = (FragmentTtsBinding) target;
                Intrinsics.checkNotNullParameter(fragmentTtsBinding, "$this_apply");
                fragmentTtsBinding.contentEdit.setText("");
                break;
            case 13:
                TtsFragment ttsFragment = (TtsFragment) target;
                Intrinsics.checkNotNullParameter(ttsFragment, "this$0");
                // Navigates by action id with no arguments and no navigation options.
                CoroutineHelper.findNavController(ttsFragment).navigate(R.id.action_devHomeFragment_to_textLibFragment, null, null);
                break;
            case 14:
                V2RecordFragment v2RecordFragment = (V2RecordFragment) target;
                Intrinsics.checkNotNullParameter(v2RecordFragment, "this$0");
                // A loop mode that was never set counts as 0.
                Integer currentMode = v2RecordFragment.getViewModel().loopMode.getValue();
                if (currentMode == null) {
                    currentMode = 0;
                }
                // Adding 1 modulo 2 toggles the mode: 0 gives 1 and 1 gives 0, and any other
                // non-negative stored value also lands on 0 or 1, e.g. 4 gives 1.
                int nextMode = (currentMode.intValue() + 1) % 2;
                // Each of the two modes gets its own success toast, shown before the new value is
                // stored.
                if (nextMode != 0) {
                    if (nextMode == 1) {
                        ToastExtKt.showSuccessToast(v2RecordFragment, "已切换到单曲循环");
                    }
                } else {
                    ToastExtKt.showSuccessToast(v2RecordFragment, "已切换到单次播放");
                }
                // The observable value is set before sendLoopMode so observers and the player see
                // the same mode.
                v2RecordFragment.getViewModel().loopMode.setValue(nextMode);
                v2RecordFragment.getViewModel().sendLoopMode(nextMode);
                break;
            case 15:
                TtsPauseView ttsPauseView = (TtsPauseView) target;
                Intrinsics.checkNotNullParameter(ttsPauseView, "this$0");
                Function1<? super Float, Unit> onSelectDuration = ttsPauseView.onSelectDurationListener;
                if (onSelectDuration != null) {
                    // The listener always receives the fixed duration 1.0f from this view.
                    onSelectDuration.invoke(Float.valueOf(1.0f));
                }
                break;
            case 16:
                AddDeviceSheet addDeviceSheet = (AddDeviceSheet) target;
                Intrinsics.checkNotNullParameter(addDeviceSheet, "this$0");
                // Only the optional cancel callback runs; the sheet is not dismissed by this
                // branch.
                Function0<Unit> onCancelSheet = addDeviceSheet.onCancel;
                if (onCancelSheet != null) {
                    onCancelSheet.invoke();
                }
                break;
            case 17:
                EditTextSheet editTextSheet = (EditTextSheet) target;
                Intrinsics.checkNotNullParameter(editTextSheet, "this$0");
                editTextSheet.dismiss();
                break;
            case 18:
                WifiDevInfoFragment wifiDevInfoFragment = (WifiDevInfoFragment) target;
                Intrinsics.checkNotNullParameter(wifiDevInfoFragment, "this$0");
                WifiViewModel viewModel = wifiDevInfoFragment.getViewModel();
                // The first locale of the current configuration picks the release notes: a
                // language code starting with "zh" (case-sensitive) selects the Chinese notes, any
                // other the English ones, and both are null when no latest firmware info is
                // loaded.
                LocaleList locales = wifiDevInfoFragment.requireContext().getResources().getConfiguration().getLocales();
                String language = locales.get(0).getLanguage();
                Intrinsics.checkNotNullExpressionValue(language, "getLanguage(...)");
                String updateInfo = StringsKt.startsWith(language, "zh", false) ? viewModel.latestFirmwareInfo != null ? viewModel.latestFirmwareInfo.getUpdateInfo() : null : viewModel.latestFirmwareInfo != null ? viewModel.latestFirmwareInfo.getEnglishUpdateInfo() : null;
                String version = viewModel.latestFirmwareInfo != null ? viewModel.latestFirmwareInfo.getVersion() : null;
                // Without a known latest version or loaded device info there is nothing to
                // compare, so the user only sees the newest-version toast.
                if (version != null && viewModel.devInfo.getValue() != null) {
                    // Compare the last 11 characters of the latest version with the device's current version
                    String latestVersion = StringsKt.takeLast(StringsKt.trim((CharSequence) version).toString(), 11);
                    Intrinsics.checkNotNullExpressionValue(latestVersion, "substring(...)");
                    List<String> devInfo = viewModel.devInfo.getValue();
                    // Index 2 of devInfo is read as the device's current version, so the list
                    // needs at least three entries or get throws IndexOutOfBoundsException.
                    Intrinsics.checkNotNull(devInfo);
                    // Compared by number; only a strictly greater latest version opens the
                    // update dialog, equal or lower shows the newest-version toast.
                    if (compareVersions(latestVersion, StringsKt.trim((CharSequence) devInfo.get(2)).toString()) > 0) {
                        Context context = wifiDevInfoFragment.requireContext();
                        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                        String startText = wifiDevInfoFragment.getString(R.string.update);
                        Intrinsics.checkNotNullExpressionValue(startText, "getString(...)");
                        String completeText = wifiDevInfoFragment.getString(R.string.invalidate);
                        Intrinsics.checkNotNullExpressionValue(completeText, "getString(...)");
                        FirmwareUpdateListener firmwareUpdateListener = new FirmwareUpdateListener(wifiDevInfoFragment, viewModel);
                        UpdateDialog2 updateDialog = new UpdateDialog2(context, updateInfo, firmwareUpdateListener);
                        DownLoadButton downLoadButton = updateDialog.downloadButton;
                        // Both button labels come from string resources and are set before the
                        // dialog is shown.
                        downLoadButton.setStartText(startText);
                        downLoadButton.setCompleteText(completeText);
                        // Stored on the fragment before show, so the fragment holds a reference to
                        // the open update dialog.
                        wifiDevInfoFragment.uploadBinding = updateDialog;
                        updateDialog.show();
                    } else {
                        ToastExtKt.showShortToast(wifiDevInfoFragment, wifiDevInfoFragment.getString(R.string.newest_version));
                    }
                } else {
                    ToastExtKt.showShortToast(wifiDevInfoFragment, wifiDevInfoFragment.getString(R.string.newest_version));
                }
                break;
            case 19:
                AiConfigDetailFragment aiConfigDetailFragment = (AiConfigDetailFragment) target;
                Intrinsics.checkNotNullParameter(aiConfigDetailFragment, "this$0");
                CoroutineHelper.findNavController(aiConfigDetailFragment).navigateUp();
                break;
            case 20:
                SettingCziFragment settingCziFragment = (SettingCziFragment) target;
                Intrinsics.checkNotNullParameter(settingCziFragment, "this$0");
                // Opens WebActivity with the page address in the "url" extra and a fixed title in
                // "title"; requireContext throws IllegalStateException if the fragment is not
                // attached.
                Intent intent = new Intent(settingCziFragment.requireContext(), WebActivity.class);
                intent.putExtra("url", "https://www.vendor.example/user-agreement");
                intent.putExtra("title", "用户协议");
                settingCziFragment.requireContext().startActivity(intent);
                break;
            case 21:
                SettingFeedbackDetailFragment settingFeedbackDetailFragment = (SettingFeedbackDetailFragment) target;
                Intrinsics.checkNotNullParameter(settingFeedbackDetailFragment, "this$0");
                String[] permissions = settingFeedbackDetailFragment.permissions;
                // When hasPermissions reports false, the user is asked with a tip built from two
                // string resources; otherwise image picking starts at once.
                if (!PermissionExtKt.hasPermissions(settingFeedbackDetailFragment, permissions)) {
                    String permissionName = settingFeedbackDetailFragment.getString(R.string.permission_media_and_files);
                    Intrinsics.checkNotNullExpressionValue(permissionName, "getString(...)");
                    String permissionTip = settingFeedbackDetailFragment.getString(R.string.request_media_and_files_power_tip);
                    Intrinsics.checkNotNullExpressionValue(permissionTip, "getString(...)");
                    PermissionExtKt.requestPermissionWithTip(settingFeedbackDetailFragment, permissionName, permissionTip, permissions, 7);
                } else {
                    settingFeedbackDetailFragment.pickImages();
                }
                break;
            case 22:
                UserHomeFragment userHomeFragment = (UserHomeFragment) target;
                Intrinsics.checkNotNullParameter(userHomeFragment, "this$0");
                // Same pattern as kind 20, but the title comes from a string resource, so it
                // follows the app's language resources.
                Intent privacyIntent = new Intent(userHomeFragment.requireContext(), WebActivity.class);
                privacyIntent.putExtra("url", "https://www.vendor.example/privacy-policy");
                privacyIntent.putExtra("title", userHomeFragment.getString(R.string.privacy_policy));
                userHomeFragment.requireContext().startActivity(privacyIntent);
                break;
            default:
                // Kinds 23, 24 and the rest were Material text-field lambdas merged into this
                // class; the library serves its own now.
                break;
        }
    }

    // Compares two version strings by their numeric parts in order ("1.10" is newer than "1.9").
    private static int compareVersions(String a, String b) {
        // Leading non-digits such as a "V" prefix are stripped first so split does not yield an
        // empty first part; the rest splits on runs of non-digits, e.g. "V1.2.10" gives 1, 2 and
        // 10.
        String[] x = a.replaceAll("^\\D+", "").split("\\D+");
        String[] y = b.replaceAll("^\\D+", "").split("\\D+");
        // Walks to the longer array's length, and a missing part counts as "0", so "1.2" equals
        // "1.2.0".
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Leading zeros are removed but the lookahead keeps the last digit, so "007" becomes
            // "7" and "000" becomes "0".
            String p = i < x.length ? x[i].replaceFirst("^0+(?=.)", "") : "0";
            String q = i < y.length ? y[i].replaceFirst("^0+(?=.)", "") : "0";
            // Parts are never parsed to numbers, so digit runs of any length work without
            // overflow: after zero stripping the longer run is the larger number, and runs of
            // equal length compare correctly as text.
            if (p.length() != q.length()) {
                // Only the sign of the result matters; its size is a length or character
                // difference.
                return p.length() - q.length();
            }
            int c = p.compareTo(q);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
