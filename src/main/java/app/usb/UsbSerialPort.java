package app.usb;

import android.app.PendingIntent;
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

/**
 * The USB side of a WCH CH340/CH341 serial adapter: the matching vendor:product ids, the permission
 * broadcast, opening the device (interface 0, its bulk endpoints), vendor control transfers, and
 * a read thread (UsbReadThread) filling a 640 KiB ring buffer that the owner drains under lock.
 */
public final class UsbSerialPort {

    public static final int RING_SIZE = 655360;
    private static final int VENDOR_OUT = UsbConstants.USB_TYPE_VENDOR | UsbConstants.USB_DIR_OUT;

    public UsbManager usbManager;
    public PendingIntent permissionIntent;
    public final Context context;
    public final String permissionAction;
    public final ArrayList<String> deviceIds = new ArrayList<>();
    public final int deviceCount;
    public final UsbEventReceiver usbReceiver;
    public boolean receiverRegistered;
    public UsbDeviceConnection connection;
    public UsbInterface usbInterface;
    public UsbEndpoint bulkIn;
    public UsbEndpoint bulkOut;
    public int maxPacketSize = 32;
    public int writeTimeout = 10000;
    public int readTimeout = 10000;
    public final Object writeLock = new Object();
    public final Object readLock = new Object();
    public final Semaphore lock = new Semaphore(1);
    public final byte[] ringBuffer = new byte[RING_SIZE];
    public volatile int writePos;
    public volatile int readPos;
    public volatile int bufferedCount;
    public volatile boolean running;
    public final UsbRequest[] requests = new UsbRequest[20];
    public final ByteBuffer[] buffers = new ByteBuffer[20];
    public byte[] chunk;
    public int chunkLength;
    private UsbReadThread readThread;

    public UsbSerialPort(UsbManager usbManager, Context context) {
        this.usbManager = usbManager;
        this.context = context;
        this.permissionAction = context.getPackageName() + ".USB_PERMISSION";
        deviceIds.add("1a86:7523");
        deviceIds.add("1a86:5523");
        deviceIds.add("1a86:e523");
        deviceCount = deviceIds.size();
        usbReceiver = new UsbEventReceiver(this);
    }

    /** Opens the device: claims interface 0, finds its bulk endpoints and starts reading. */
    public synchronized void openDevice(UsbDevice device) {
        if (device == null || connection != null) {
            return;
        }
        UsbDeviceConnection conn = usbManager.openDevice(device);
        if (conn == null) {
            return;
        }
        UsbInterface intf = device.getInterface(0);
        if (!conn.claimInterface(intf, true)) {
            conn.close();
            return;
        }
        for (int i = 0; i < intf.getEndpointCount(); i++) {
            UsbEndpoint ep = intf.getEndpoint(i);
            if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                if (ep.getDirection() == UsbConstants.USB_DIR_IN) {
                    bulkIn = ep;
                } else {
                    bulkOut = ep;
                    maxPacketSize = ep.getMaxPacketSize();
                }
            }
        }
        connection = conn;
        usbInterface = intf;
        writePos = 0;
        readPos = 0;
        bufferedCount = 0;
        running = true;
        if (bulkIn != null) {
            readThread = new UsbReadThread(this, bulkIn, conn);
            readThread.start();
        }
    }

    /** Stops reading, releases the device and the receiver. */
    public synchronized void close() {
        running = false;
        if (connection != null) {
            if (usbInterface != null) {
                connection.releaseInterface(usbInterface);
            }
            connection.close();
            connection = null;
        }
        bulkIn = null;
        bulkOut = null;
        usbInterface = null;
        if (receiverRegistered) {
            try {
                context.unregisterReceiver(usbReceiver);
            } catch (IllegalArgumentException ignored) {
            }
            receiverRegistered = false;
        }
    }

    /** Vendor control-out request (no data); the transfer's result, negative on failure. */
    public int controlOut(int request, int value, int index) {
        UsbDeviceConnection conn = connection;
        if (conn == null) {
            return -1;
        }
        return conn.controlTransfer(VENDOR_OUT, request, value, index, null, 0, writeTimeout);
    }
}
