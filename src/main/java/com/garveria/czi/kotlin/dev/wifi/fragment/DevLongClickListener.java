package com.garveria.czi.kotlin.dev.wifi.fragment;

import android.net.ConnectivityManager;
import android.net.Network;

import app.wifi.vm.ConnectContinuation;
import app.wifi.vm.WifiViewModel;

import com.garveria.czi.R;
import com.garveria.czi.kotlin.common.ext.ToastExtKt;

import app.util.collect.l_2;

import w9.i0_2;

/**
 * Network callback that, once the device's Wi-Fi is available, binds to it and opens the device
 * connection.
 */
public final class DevLongClickListener extends ConnectivityManager.NetworkCallback {

    public final WifiDevListFragment fragment;

    public DevLongClickListener(WifiDevListFragment wifiDevListFragment) {
        this.fragment = wifiDevListFragment;
    }

    @Override
    public final void onAvailable(final Network network) {
        l_2.f(network, "network");
        super.onAvailable(network);

        WifiDevListFragment fragment = this.fragment;

        // route this process's traffic through the device's network
        ConnectivityManager connectivityManager = fragment.connectivityManager;
        if (connectivityManager != null) {
            // The binding applies to every socket in the process until it is cleared, not only the
            // device connection.
            connectivityManager.bindProcessToNetwork(network);
        }

        WifiViewModel viewModel = (WifiViewModel) fragment.viewModel.getValue();
        ConnectionCallback callback = new ConnectionCallback(fragment);
        String ip = fragment.deviceIp;
        l_2.f(ip, "ip");

        // Connects to the device IP on ports 8080 and 9001; the outcome goes to
        // ConnectionCallback.
        a3.a_2.I0(a3.a_2.p0(viewModel), i0_2.b, new ConnectContinuation(viewModel, ip, 8080, 9001, callback, null), 2);
    }

    @Override
    public final void onUnavailable() {
        super.onUnavailable();
        // Only a toast is shown here; no connection is attempted.
        ToastExtKt.showShortToast(fragment, fragment.getString(R.string.wifi_connect_failure));
    }
}
