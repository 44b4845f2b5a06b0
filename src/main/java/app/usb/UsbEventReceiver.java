/*
 * Handles USB broadcasts for a UsbSerialPort. Attach events are ignored, and a permission result
 * either opens the device or shows a denial toast. A detach closes the port when the removed
 * device matches one of the port's known vendor:product ids. The port supplies the permission
 * action string, the Context for toasts and the id list.
 */
package app.usb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.widget.Toast;

public final class UsbEventReceiver extends BroadcastReceiver {

    public final UsbSerialPort manager;

    public UsbEventReceiver(UsbSerialPort manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
            return;

        } else if (manager.permissionAction.equals(action)) {
            // The device is opened while holding the UsbSerialPort class monitor, so it cannot
            // overlap other code synchronized on that class.
            synchronized (UsbSerialPort.class) {
                UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false))
                    manager.openDevice(device);
                else
                    Toast.makeText(manager.context, "Deny USB Permission", Toast.LENGTH_SHORT).show();
            }
        } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            device.getDeviceName();
            for (int i = 0; i < manager.deviceCount; i++) {
                // Builds a lowercase four-digit hex key, for example vendor 0x0403 and product
                // 0x6001 give "0403:6001", and compares it with each of the first deviceCount
                // entries of deviceIds.
                if (String.format("%04x:%04x", new Object[]{
                        device.getVendorId(),
                        device.getProductId()
                }).equals(manager.deviceIds.get(i))) {
                    Toast.makeText(manager.context, "Device disconnected", Toast.LENGTH_SHORT).show();
                    manager.close();
                }
            }
        }
    }
}
