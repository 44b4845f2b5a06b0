package com.garveria.czi.kotlin.common.ext;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import b9.k_2;

import c0.a_2;

import com.garveria.czi.R;
import com.garveria.czi.kotlin.common.constant.CziColor;

import app.dialog.SecondaryConfirmDialog;

public final class PermissionExtKt {
    /**
     * True only if a_2.a returns 0 for every permission. The first nonzero result stops the scan,
     * and an empty array yields true.
     */
    public static final boolean hasPermissions(Activity activity, String[] permissions) {
        boolean allPermissionsGranted = true;
        int length = permissions.length;
        int i = 0;
        while (true) {
            if (i < length) {
                String permission = permissions[i];
                if (a_2.a(activity, permission) != 0) {
                    allPermissionsGranted = false;
                    break;
                }
                i++;
            } else {
                break;
            }
        }
        return allPermissionsGranted;
    }

    /**
     * Shows tip in a confirm dialog. The only action set here is on confirm, which opens this
     * app's page in system settings.
     */
    public static final void openSettingOption(Activity activity, String tip) {
        SecondaryConfirmDialog.Builder builder = new SecondaryConfirmDialog.Builder(activity, tip);
        String string = activity.getString(R.string.request_permission);
        String newTitle = string;
        builder.title = newTitle;
        builder.cancelColor = CziColor.INSTANCE.getCziGray();
        String string2 = activity.getString(R.string.permission_confirm);
        String newSubtitle = string2;
        builder.confirmText = newSubtitle;
        String string3 = activity.getString(R.string.cancel);
        String newCancel = string3;
        builder.cancelText = newCancel;
        class OpenActivitySettingsAction implements n9.a_2 {
            final Activity activity;

            public OpenActivitySettingsAction(Activity activity) {
                this.activity = activity;
            }

            @Override
            public Object invoke() {
                invokeSettings();
                return k_2.a;
            }

            public final void invokeSettings() {
                // Uri.fromParts yields "package:<name>", which tells the app details screen which
                // app to show.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", this.activity.getPackageName(), null));
                this.activity.startActivity(intent);
            }
        }

        builder.onConfirm = new OpenActivitySettingsAction(activity);
        builder.build().show();
    }

    /**
     * name becomes the dialog subtitle. The system permission prompt appears only after confirm,
     * and its result is reported under requestCode.
     */
    public static final void requestPermissionWithTip(Activity activity, String name, String tip, String[] permissions, int requestCode) {
        SecondaryConfirmDialog.Builder builder = new SecondaryConfirmDialog.Builder(activity, tip);
        builder.subtitle = name;

        String string = activity.getString(R.string.request_permission);
        String newTitle = string;
        builder.title = newTitle;
        builder.cancelColor = CziColor.INSTANCE.getCziGray();
        String string2 = activity.getString(R.string.permission_confirm);
        String newSubtitle = string2;
        builder.confirmText = newSubtitle;
        String string3 = activity.getString(R.string.cancel);
        String newCancel = string3;
        builder.cancelText = newCancel;
        class RequestActivityPermissionsAction implements n9.a_2 {
            final Activity activity;
            final String[] permissions;
            final int requestCode;

            public RequestActivityPermissionsAction(Activity activity, String[] permissions, int requestCode) {
                this.activity = activity;
                this.permissions = permissions;
                this.requestCode = requestCode;
            }

            @Override
            public Object invoke() {
                invokeRequest();
                return k_2.a;
            }

            public final void invokeRequest() {
                // Activity.requestPermissions exists from API 23 on. Results arrive in this
                // activity's onRequestPermissionsResult.
                this.activity.requestPermissions(this.permissions, this.requestCode);
            }
        }

        builder.onConfirm = new RequestActivityPermissionsAction(activity, permissions, requestCode);
        builder.build().show();
    }

    /**
     * Same check as the activity version, against requireContext, which throws if the fragment is
     * detached.
     */
    public static final boolean hasPermissions(Fragment fragment, String[] permissions) {
        boolean allPermissionsGranted = true;
        int length = permissions.length;
        int i = 0;
        while (true) {
            if (i < length) {
                String permission = permissions[i];
                if (a_2.a(fragment.requireContext(), permission) != 0) {
                    allPermissionsGranted = false;
                    break;
                }
                i++;
            } else {
                break;
            }
        }
        return allPermissionsGranted;
    }

    /**
     * requireContext and getString need the fragment attached while the dialog is built.
     */
    public static final void openSettingOption(Fragment fragment, String tip) {
        Context requireContext = fragment.requireContext();
        SecondaryConfirmDialog.Builder builder = new SecondaryConfirmDialog.Builder(requireContext, tip);
        String string = fragment.getString(R.string.request_permission);
        String newTitle = string;
        builder.title = newTitle;
        builder.cancelColor = CziColor.INSTANCE.getCziGray();
        String string2 = fragment.getString(R.string.permission_confirm);
        String newSubtitle = string2;
        builder.confirmText = newSubtitle;
        String string3 = fragment.getString(R.string.cancel);
        String newCancel = string3;
        builder.cancelText = newCancel;
        class OpenFragmentSettingsAction implements n9.a_2 {
            final Fragment fragment;

            public OpenFragmentSettingsAction(Fragment fragment) {
                this.fragment = fragment;
            }

            @Override
            public Object invoke() {
                invokeSettings();
                return k_2.a;
            }

            /**
             * This runs when confirm is tapped, so the fragment must still be attached then, or
             * requireActivity throws.
             */
            public final void invokeSettings() {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", this.fragment.requireActivity().getPackageName(), null));
                this.fragment.startActivity(intent);
            }
        }

        builder.onConfirm = new OpenFragmentSettingsAction(fragment);
        builder.build().show();
    }

    public static final void requestPermissionWithTip(Fragment fragment, String name, String tip, String[] permissions, int requestCode) {
        Context requireContext = fragment.requireContext();
        SecondaryConfirmDialog.Builder builder = new SecondaryConfirmDialog.Builder(requireContext, tip);
        builder.subtitle = name;

        String string = fragment.getString(R.string.request_permission);
        String newTitle = string;
        builder.title = newTitle;
        builder.cancelColor = CziColor.INSTANCE.getCziGray();
        String string2 = fragment.getString(R.string.permission_confirm);
        String newSubtitle = string2;
        builder.confirmText = newSubtitle;
        String string3 = fragment.getString(R.string.cancel);
        String newCancel = string3;
        builder.cancelText = newCancel;
        class RequestFragmentPermissionsAction implements n9.a_2 {
            final Fragment fragment;
            final String[] permissions;
            final int requestCode;

            public RequestFragmentPermissionsAction(Fragment fragment, String[] permissions, int requestCode) {
                this.fragment = fragment;
                this.permissions = permissions;
                this.requestCode = requestCode;
            }

            @Override
            public Object invoke() {
                invokeRequest();
                return k_2.a;
            }

            public final void invokeRequest() {
                // The request goes through the host activity, so results reach the activity's
                // onRequestPermissionsResult, not this fragment's.
                this.fragment.requireActivity().requestPermissions(this.permissions, this.requestCode);
            }
        }

        builder.onConfirm = new RequestFragmentPermissionsAction(fragment, permissions, requestCode);
        builder.build().show();
    }

    /**
     * Opens the app details settings screen directly, with no dialog first.
     */
    public static final void openSettingOption(Activity activity) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public static final void openSettingOption(Fragment fragment) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", fragment.requireActivity().getPackageName(), null));
        fragment.startActivity(intent);
    }
}
