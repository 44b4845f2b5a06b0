package com.garveria.czi.kotlin.dev.main.fragment;

import com.garveria.czi.kotlin.common.net.SocketClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import command.CommandEncoder;

import app.mp120.SocketViewModel;

/**
 * Sends a progress value to the device socket as a command.
 */
public final class ProgressSendAction extends Lambda implements Function1 {
    public final Mp130v3HomeFragment fragment;

    @Override
    public final Object invoke(Object obj) {
        int intValue = ((Number) obj).intValue();
        // For integers this means any change; an equal value is dropped, so no duplicate command
        // goes out.
        if (Math.abs(fragment.pendingAngle - intValue) >= 1) {
            this.fragment.pendingAngle = intValue;
            // The byte is value + 90: -90 sends 0, 90 sends 180, stored as signed byte -76.
            SocketViewModel de = this.fragment.getDeviceViewModel();
            ((SocketClient) de.socketClient.getValue()).send(CommandEncoder.encode((byte) 99, (byte) -48, (byte) (intValue + 90)));
        }
        return Unit.INSTANCE;
    }

    public ProgressSendAction(Mp130v3HomeFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
