/*
 * Network callback for the fragment's device network request. When the network becomes available,
 * it binds the whole process to that network and asks the view model to connect to the device IP,
 * with ConnectionCallback handling the result. When no network is found, it dismisses the
 * connecting dialog and shows a toast.
 */
package com.garveria.czi.kotlin.dev.wifi.fragment;

import android.net.ConnectivityManager;
import android.net.Network;

import app.wifi.vm.WifiViewModel;

import com.garveria.czi.R;
import com.garveria.czi.kotlin.common.ext.ToastExtKt;

import kotlin.jvm.internal.Intrinsics;

public final class DevLongClickListener extends ConnectivityManager.NetworkCallback {

    public final WifiDevListFragment fragment;

    public DevLongClickListener(WifiDevListFragment wifiDevListFragment) {
        this.fragment = wifiDevListFragment;
    }

    @Override
    public final void onAvailable(final Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        super.onAvailable(network);

        WifiDevListFragment fragment = this.fragment;

        // route this process's traffic through the device's network
        ConnectivityManager connectivityManager = fragment.connectivityManager;
        if (connectivityManager != null) {
            // Binding comes before connect so the process's sockets, including the view model's,
            // go over this network instead of the default one.
            connectivityManager.bindProcessToNetwork(network);
        }

        WifiViewModel viewModel = fragment.getViewModel();
        ConnectionCallback callback = new ConnectionCallback(fragment);
        String ip = fragment.deviceIp;
        Intrinsics.checkNotNullParameter(ip, "ip");

        // The IP comes from the fragment's deviceIp; 8080 and 9001 are fixed here.
        viewModel.connect(ip, 8080, 9001, callback);
    }

    @Override
    public final void onUnavailable() {
        super.onUnavailable();
        // No connection is attempted; the connecting dialog is closed and a toast shown.
        fragment.getConnectingDialog().dismiss();
        ToastExtKt.showShortToast(fragment, fragment.getString(R.string.wifi_connect_failure));
    }
}
