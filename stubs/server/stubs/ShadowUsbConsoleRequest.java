package stubs;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbRequest;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowUsbRequest;

import java.nio.ByteBuffer;

/**
 * A bulk-in request on a connection to the plugged {@link UsbConsole}: queue() hands it to the
 * connection and returns at once, as on a phone; the connection's requestWait fills it. On other
 * connections it behaves as Robolectric's.
 */
@Implements(UsbRequest.class)
public class ShadowUsbConsoleRequest extends ShadowUsbRequest {
    @RealObject
    UsbRequest request;
    private ShadowUsbConsoleConnection connection;
    ByteBuffer buffer;
    int length;

    @Implementation
    @Override
    protected boolean initialize(UsbDeviceConnection c, UsbEndpoint endpoint) {
        Object shadow = Shadow.extract(c);
        if (shadow instanceof ShadowUsbConsoleConnection && ((ShadowUsbConsoleConnection) shadow).console != null) {
            connection = (ShadowUsbConsoleConnection) shadow;
            return true;
        }
        return super.initialize(c, endpoint);
    }

    @Implementation
    @Override
    protected boolean queue(ByteBuffer buffer, int length) {
        if (connection == null) {
            return super.queue(buffer, length);
        }
        this.buffer = buffer;
        this.length = Math.min(length, buffer.capacity());
        connection.queue(this);
        return true;
    }

    @Implementation
    @Override
    protected boolean queue(ByteBuffer buffer) {
        return queue(buffer, buffer.remaining());
    }

    @Implementation
    @Override
    protected void close() {
        if (connection == null) {
            super.close();
            return;
        }
        connection.cancel(this);
        connection = null;
    }
}
