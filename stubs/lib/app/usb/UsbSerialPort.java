// Stand-in for the WCH CH34x USB-serial driver (CH34xUARTDriver, a vendor jar on no registry), the
// class the app's copies app.usb.UsbEventReceiver and app.usb.UsbReadThread work for. It works over
// android.hardware.usb: it finds a CH34x among the attached devices, opens it after the permission
// grant, reads its bulk-in endpoint into a 655360-byte ring buffer (UsbReadThread) and writes to
// its bulk-out endpoint. Only the members the app calls.
package app.usb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.Semaphore;

public class UsbSerialPort {
    /** The ring buffer's size. */
    public static final int RING_SIZE = 655360;

    public UsbManager usbManager;
    public PendingIntent permissionIntent;
    public final Context context;
    public final String permissionAction = "com.garveria.assistant.USB_PERMISSION";

    /** CH34x vendor:product ids, as "%04x:%04x". */
    public final ArrayList<String> deviceIds = new ArrayList<>();
    public int deviceCount;

    public final BroadcastReceiver usbReceiver;
    public boolean receiverRegistered;

    public UsbDevice device;
    public UsbInterface usbInterface;
    public UsbDeviceConnection connection;
    public UsbEndpoint endpointIn;
    public UsbEndpoint endpointOut;

    /** Write chunk size (the bulk-out packet size) and timeouts, in ms. */
    public int writeChunkSize = 32;
    public int writeTimeout = 500;
    public int controlTimeout = 500;

    public final Object readLock = new Object();
    public final Object writeLock = new Object();

    /** Read side: 20 queued requests of 32 bytes feeding the ring buffer. */
    public final UsbRequest[] requests = new UsbRequest[20];
    public final ByteBuffer[] buffers = new ByteBuffer[20];
    public final byte[] ringBuffer = new byte[RING_SIZE];
    public final Semaphore lock = new Semaphore(1);
    public volatile boolean running;
    public int bufferedCount;
    public int readPos;
    public int writePos;
    public byte[] chunk;
    public int chunkLength;
    public UsbReadThread readThread;

    public UsbSerialPort(UsbManager usbManager, Context context) {
        this.usbManager = usbManager;
        this.context = context;
        deviceIds.add("1a86:7523");
        deviceIds.add("1a86:5523");
        deviceIds.add("1a86:5512");
        deviceCount = deviceIds.size();
        usbReceiver = new UsbEventReceiver(this);
    }

    /** Opens [device]: claims its interface, finds the bulk endpoints and starts reading. */
    public synchronized void openDevice(UsbDevice device) {
        if (device == null || connection != null) {
            return;
        }
        UsbDeviceConnection opened = usbManager.openDevice(device);
        if (opened == null) {
            return;
        }
        UsbInterface intf = device.getInterfaceCount() > 0 ? device.getInterface(0) : null;
        if (intf == null || !opened.claimInterface(intf, true)) {
            opened.close();
            return;
        }
        for (int i = 0; i < intf.getEndpointCount(); i++) {
            UsbEndpoint endpoint = intf.getEndpoint(i);
            if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                    endpointIn = endpoint;
                } else {
                    endpointOut = endpoint;
                    writeChunkSize = endpoint.getMaxPacketSize();
                }
            }
        }
        this.device = device;
        this.usbInterface = intf;
        this.connection = opened;
        bufferedCount = 0;
        readPos = 0;
        writePos = 0;
        running = true;
        readThread = new UsbReadThread(this, endpointIn, opened);
        readThread.start();
    }

    /** The vendor control request out to the chip (type 0x40); below 0 on failure. */
    public int uartControlOut(int request, int value, int index) {
        if (connection == null) {
            return -1;
        }
        return connection.controlTransfer(UsbConstants.USB_TYPE_VENDOR | UsbConstants.USB_DIR_OUT,
                request, value, index, null, 0, controlTimeout);
    }

    /** Stops reading, releases the device and the receiver. */
    public synchronized void close() {
        running = false;
        if (connection != null) {
            if (usbInterface != null) {
                connection.releaseInterface(usbInterface);
            }
            connection.close();
        }
        connection = null;
        usbInterface = null;
        device = null;
        endpointIn = null;
        endpointOut = null;
        if (receiverRegistered) {
            context.unregisterReceiver(usbReceiver);
            receiverRegistered = false;
        }
    }
}
