package com.garveria.czi.kotlin.dev.wifi.fragment;

import com.garveria.czi.R;
import com.garveria.czi.kotlin.common.ext.ToastExtKt;

import f1.a0_2;
import f1.h_2;

import app.util.collect.l_2;

import socket.ConnectResultListener;

/**
 * Connect result handler for the device list: the connecting dialog is dismissed on both success
 * and failure.
 */
public final class ConnectionCallback implements ConnectResultListener {

    public final WifiDevListFragment fragment;

    public ConnectionCallback(WifiDevListFragment wifiDevListFragment) {
        this.fragment = wifiDevListFragment;
    }

    @Override
    public final void onSuccess() {
        WifiDevListFragment.getConnectingDialog(fragment).dismiss();

        h_2 navController = a3.a_2.Y(fragment);
        a0_2 destInfo = navController.f();
        // The action starts from the list destination, so navigation is skipped if the user has
        // already left it.
        if (destInfo == null || destInfo.h != R.id.wifiDevListFragment) {
            return;
        }

        navController.k(R.id.action_wifiDevListFragment_to_wifiDevInfoFragment, null, null);
    }

    @Override
    public final void onFailure(Exception e) {
        l_2.f(e, "e");
        WifiDevListFragment.getConnectingDialog(fragment).dismiss();
        // On failure the user stays on the list with a toast.
        ToastExtKt.showShortToast(fragment, fragment.getString(R.string.connect_failure));
    }
}
