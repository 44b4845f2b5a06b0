/*
 * Each connection captures the console plugged when its shadow is built and falls back to
 * Robolectric's handling if there was none; queued bulk-in requests are guarded by the console's
 * monitor.
 */
package stubs;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbRequest;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.concurrent.TimeoutException;

/**
 * Stand-in for the phone's USB transfers to the plugged {@link UsbConsole} (Robolectric's own
 * shadow pipes the data but blocks a queued request until it is full and answers requestWait
 * with the last request made): control and bulk-out transfers reach the console; bulk-in
 * requests queue without blocking, and requestWait blocks until one of them can take what the
 * console printed, fills its buffer (position = bytes read) and returns it. A connection opened
 * while no console is plugged behaves as Robolectric's.
 */
@Implements(UsbDeviceConnection.class)
public class ShadowUsbConsoleConnection extends ShadowUsbDeviceConnection {
    final UsbConsole console = UsbConsole.plugged;
    private final Deque<ShadowUsbConsoleRequest> queued = new ArrayDeque<>();
    private volatile boolean closed;

    private boolean usable() {
        return !closed && console != null && console.isPlugged();
    }

    @Implementation
    @Override
    protected boolean claimInterface(UsbInterface intf, boolean force) {
        return console == null ? super.claimInterface(intf, force) : usable();
    }

    @Implementation
    @Override
    protected boolean releaseInterface(UsbInterface intf) {
        return console == null ? super.releaseInterface(intf) : true;
    }

    @Implementation
    protected void close() {
        closed = true;
        if (console != null) {
            synchronized (console) {
                console.notifyAll();
            }
        }
    }

    @Implementation
    @Override
    protected int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int length, int timeout) {
        return controlTransfer(requestType, request, value, index, buffer, 0, length, timeout);
    }

    @Implementation
    @Override
    protected int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int offset, int length, int timeout) {
        if (console == null) {
            return super.controlTransfer(requestType, request, value, index, buffer, offset, length, timeout);
        }
        return usable() ? console.control(requestType, request, value, index, buffer, offset, length) : -1;
    }

    @Implementation
    @Override
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        return bulkTransfer(endpoint, buffer, 0, length, timeout);
    }

    @Implementation
    @Override
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
        if (console == null) {
            return super.bulkTransfer(endpoint, buffer, offset, length, timeout);
        }
        if (!usable()) {
            return -1;
        }
        // The timeout is ignored: the bytes are handed to the console at once and the full length
        // is reported.
        console.receive(Arrays.copyOfRange(buffer, offset, offset + length));
        return length;
    }

    @Implementation
    @Override
    protected UsbRequest requestWait() {
        if (console == null) {
            return super.requestWait();
        }
        try {
            return await(0);
        } catch (TimeoutException e) {
            return null;
        }
    }

    @Implementation
    @Override
    protected UsbRequest requestWait(long timeout) throws TimeoutException {
        return console == null ? super.requestWait(timeout) : await(timeout);
    }

    /**
     * A timeout of 0 means waiting with no limit here, while the Android API documents 0 as not
     * waiting at all.
     */
    private UsbRequest await(long timeout) throws TimeoutException {
        long end = System.currentTimeMillis() + timeout;
        synchronized (console) {
            while (usable() && (queued.isEmpty() || !console.hasOutput())) {
                long left = timeout > 0 ? end - System.currentTimeMillis() : 0;
                if (timeout > 0 && left <= 0) {
                    throw new TimeoutException();
                }
                try {
                    console.wait(timeout > 0 ? left : 0);
                } catch (InterruptedException e) {
                    return null;
                }
            }
            if (!usable()) {
                // An error, as on a detached device; not at once, so a reader loop doesn't spin.
                try {
                    console.wait(20);
                } catch (InterruptedException ignored) {
                }
                return null;
            }
            ShadowUsbConsoleRequest request = queued.poll();
            byte[] bytes = console.take(request.length);
            ByteBuffer buffer = request.buffer;
            buffer.clear();
            buffer.put(bytes, 0, Math.min(bytes.length, buffer.remaining()));
            return request.request;
        }
    }

    void queue(ShadowUsbConsoleRequest request) {
        synchronized (console) {
            queued.remove(request);
            queued.add(request);
            console.notifyAll();
        }
    }

    void cancel(ShadowUsbConsoleRequest request) {
        synchronized (console) {
            queued.remove(request);
        }
    }
}
