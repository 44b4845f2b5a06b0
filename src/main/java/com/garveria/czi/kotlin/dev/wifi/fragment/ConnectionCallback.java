/*
 * Handles the result of a device connect request for WifiDevListFragment. Success and failure both
 * dismiss the fragment's connecting dialog. Success then moves on to the device info screen, and
 * failure shows a toast.
 */
package com.garveria.czi.kotlin.dev.wifi.fragment;

import com.garveria.czi.R;
import com.garveria.czi.kotlin.common.ext.ToastExtKt;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import app.wifi.net.ConnectCallback;

import kotlin.jvm.internal.Intrinsics;

import navigation.CoroutineHelper;

public final class ConnectionCallback implements ConnectCallback {

    public final WifiDevListFragment fragment;

    public ConnectionCallback(WifiDevListFragment wifiDevListFragment) {
        this.fragment = wifiDevListFragment;
    }

    @Override
    public final void onSuccess() {
        // The dialog is closed first on both outcomes.
        fragment.getConnectingDialog().dismiss();

        NavController navController = CoroutineHelper.findNavController(fragment);
        NavDestination destInfo = navController.getCurrentDestination();
        // Navigating only while the list destination is current avoids navigate failing to resolve
        // the action after the user has already moved away.
        if (destInfo == null || destInfo.getId() != R.id.wifiDevListFragment) {
            return;
        }

        navController.navigate(R.id.action_wifiDevListFragment_to_wifiDevInfoFragment, null, null);
    }

    @Override
    public final void onFailure(Exception e) {
        Intrinsics.checkNotNullParameter(e, "e");
        fragment.getConnectingDialog().dismiss();
        // The connect_failure text is shown as a short toast; no retry follows.
        ToastExtKt.showShortToast(fragment, fragment.getString(R.string.connect_failure));
    }
}
