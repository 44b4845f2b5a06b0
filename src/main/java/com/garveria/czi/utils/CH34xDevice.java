/*
 * Singleton that finds a USB serial device whose vendor:product pair is in the driver's ID list,
 * opens it, programs the chip with the line settings held in the public fields, and then exchanges
 * text with it. InitCH34xUART must run first, because it creates the UsbSerialPort that send,
 * close and the reader thread all use. After a successful setup it sets isOpen and starts a
 * readThread. That thread polls the driver's ring buffer every 50 ms and passes the text to the
 * data listener. close clears isOpen, which ends that loop, and outcomes are reported through the
 * optional UsbStateListener.
 */
package com.garveria.czi.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.nio.charset.Charset;
import java.util.HashMap;

import app.usb.UsbSerialPort;

public class CH34xDevice {
    /*******************************************************************
     *      <<<< USB模块 START >>>>>
     *********************************************************************/
    public static CH34xDevice usbDevice;

    private static final String ACTION_USB_PERMISSION = "com.garveria.assistant.USB_PERMISSION";

    /**
     * Created in InitCH34xUART and not reset here; the other methods dereference it, so calling
     * them before initialisation throws a NullPointerException.
     */
    private UsbSerialPort driver;

    /**
     * new Handler() binds to the Looper of the thread that constructs this instance and throws if
     * that thread has none, so the first getInstance call must come from a Looper thread such as
     * the main thread.
     */
    private Handler handler = new Handler();

    /**
     * 串口波特率
     */
    public int baudRate = 115200;

    /**
     * 停止位
     */
    public byte stopBit = 0;
    /**
     * 数据位
     */
    public byte dataBit = 8;
    /**
     * 校验位
     */
    public byte parity = 0;
    /**
     * 流控
     */
    public byte flowControl = 0;

    /**
     * Written on the caller's thread in InitCH34xUART and close, and read by readThread on each
     * loop; volatile makes the change visible, so the reader stops after close.
     */
    volatile boolean isOpen = false;

    /**
     * Both listeners may stay null; every call site checks before invoking them.
     */
    private UsbStateListener usbStateListener = null;
    private UsbDataListener usbDataListener = null;

    /**
     * Status callbacks fired from InitCH34xUART, send and readThread, so deviceClose arrives on
     * the reader thread rather than on the caller's thread.
     */
    public interface UsbStateListener {

        /**
         * ch34x设备已连接
         */
        public void onConnect();

        /**
         * ch34x设备接连失败
         */
        public void onConnectFail();

        /**
         * 不支持usb_host
         */
        public void onNotSupport();

        /**
         * 打开串口失败
         */
        public void initFail();

        /**
         * 向串口写入数据失败
         */
        public void writeFail();

        /**
         * ch34x设备已断开连接
         */
        public void deviceClose();
    }

    public interface UsbDataListener {

        /**
         * Called on the reader thread with each chunk of up to 4096 bytes.
         */
        public void onRec(String data);
    }

    /**
     * Set this before InitCH34xUART, whose outcomes are reported only if a listener is already
     * present.
     */
    public void setOnUSBStateListener(UsbStateListener listener) {
        usbStateListener = listener;

    }

    public void setOnUSBDataListener(UsbDataListener listener) {
        usbDataListener = listener;
    }

    /**
     * Lazily creates the shared instance; synchronized, so concurrent first calls create only one.
     */
    public static synchronized CH34xDevice getInstance() {
        if (usbDevice == null) {
            usbDevice = new CH34xDevice();
        }
        return usbDevice;
    }

    /**
     * Runs on the caller's thread and reads baudRate, stopBit, dataBit, parity and flowControl
     * only here, so set them before calling. It reports onNotSupport without USB host support,
     * onConnectFail when no listed device is found, initFail when a control read-back fails, and
     * onConnect on success.
     */
    public void InitCH34xUART(Activity activity) {
        driver = new UsbSerialPort((UsbManager) activity.getSystemService(Context.USB_SERVICE), activity);
        // driver is already assigned at this point, so close() still works after this early
        // return.
        if (!driver.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_HOST)) {
            if (usbStateListener != null)
                usbStateListener.onNotSupport();
            return;
        }

        // 枚举USB设备，查找匹配的ch34x设备
        driver.usbManager = (UsbManager) driver.context.getSystemService(Context.USB_SERVICE);
        // Setting the package makes the broadcast explicit; FLAG_MUTABLE lets the system add the
        // device and the grant result as extras to the intent.
        driver.permissionIntent = PendingIntent.getBroadcast(driver.context, 0,
                new Intent(driver.permissionAction).setPackage(driver.context.getPackageName()), PendingIntent.FLAG_MUTABLE);
        HashMap<String, UsbDevice> deviceList = driver.usbManager.getDeviceList();
        // Stays -1 unless a listed device is found and already permitted; -1 leads to
        // onConnectFail and closing the driver, and 0 leads to chip setup.
        int result = -1;
        if (!deviceList.isEmpty()) {
            // The label lets the first matching device end both loops, so any later matches are
            // ignored.
            search:
            for (UsbDevice device : deviceList.values()) {
                for (int index = 0; index < driver.deviceCount; index++) {
                    // IDs are compared as lowercase four-digit hex: vendor 0x12 and product 0xAB
                    // give "0012:00ab", which must equal an entry of driver.deviceIds exactly.
                    if (String.format("%04x:%04x", Integer.valueOf(device.getVendorId()),
                            Integer.valueOf(device.getProductId())).equals(driver.deviceIds.get(index))) {
                        IntentFilter filter = new IntentFilter(driver.permissionAction);
                        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
                        // Registered before the permission check, so both the grant broadcast and
                        // a later detach reach driver.usbReceiver; RECEIVER_NOT_EXPORTED keeps
                        // other apps from sending to it.
                        ContextCompat.registerReceiver(driver.context, driver.usbReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
                        driver.receiverRegistered = true;
                        if (driver.usbManager.hasPermission(device)) {
                            driver.openDevice(device);
                        } else {
                            synchronized (driver.usbReceiver) {
                                driver.usbManager.requestPermission(device, driver.permissionIntent);
                            }
                            // Returns before any listener call or chip setup, so this call never
                            // reaches onConnect for a device that lacks permission.
                            return;
                        }
                        // Set only when permission was already granted.
                        result = 0;
                        break search;
                    }
                }
            }
        } else {
            // Only an empty device list shows this toast; a non-empty list with no match goes
            // straight to onConnectFail below.
            Toast.makeText(driver.context, "No matching device found", Toast.LENGTH_SHORT).show();
        }

        if (result == -1) {
            if (usbStateListener != null)
                usbStateListener.onConnectFail();
            //关闭串口
            driver.close();
        } else if (result == 0) {
            // 初始化串口芯片
            byte[] buffer = new byte[8];
            // The results of these setup writes are ignored; only the two control reads and
            // configResult decide the outcome, and a failed read skips the rest and ends in
            // initFail.
            driver.uartControlOut(161, 0, 0);
            if (driver.connection.controlTransfer(192, 95, 0, 0, buffer, 2, driver.controlTimeout) >= 0) {
                driver.uartControlOut(154, 4882, 55682);
                driver.uartControlOut(154, 3884, 4);
                if (driver.connection.controlTransfer(192, 149, 9496, 0, buffer, 2, driver.controlTimeout) >= 0) {
                    driver.uartControlOut(154, 10023, 0);
                    driver.uartControlOut(164, 255, 0);

                    // 线路控制：校验位、停止位、数据位
                    int lineControl;
                    // Parity values 1 to 4 map to 8, 24, 40 and 56; any other value, including the
                    // default 0, gives 0.
                    switch (parity) {
                        case 1:
                            lineControl = 8;
                            break;
                        case 2:
                            lineControl = 24;
                            break;
                        case 3:
                            lineControl = 40;
                            break;
                        case 4:
                            lineControl = 56;
                            break;
                        default:
                            lineControl = 0;
                            break;
                    }
                    // Only stopBit 2 adds 4; any other value leaves that bit clear.
                    if (stopBit == 2) {
                        lineControl |= 4;
                    }
                    // Data bits 5, 6 and 7 add 0, 1 and 2; any other value, including the default
                    // 8, adds 3.
                    switch (dataBit) {
                        case 5:
                            break;
                        case 6:
                            lineControl |= 1;
                            break;
                        case 7:
                            lineControl |= 2;
                            break;
                        default:
                            lineControl |= 3;
                            break;
                    }
                    // With the defaults (parity 0, stopBit 0, dataBit 8), lineControl is 3, so
                    // lineValue is (3 | 0xc0) << 8 | 0x9c = 0xc39c = 50076.
                    int lineValue = (lineControl | 0xc0) << 8 | 0x9c;

                    // 波特率：分频系数与除数
                    int prescaler;
                    int divisor;
                    // Only the listed rates have their own prescaler and divisor pair; any other
                    // rate, such as 9600, gets prescaler 2 and divisor 178 without any warning.
                    switch (baudRate) {
                        case 50:
                            prescaler = 0;
                            divisor = 22;
                            break;
                        case 75:
                            prescaler = 0;
                            divisor = 100;
                            break;
                        case 110:
                            prescaler = 0;
                            divisor = 150;
                            break;
                        case 135:
                            prescaler = 0;
                            divisor = 169;
                            break;
                        case 150:
                            prescaler = 0;
                            divisor = 178;
                            break;
                        case 300:
                            prescaler = 0;
                            divisor = 217;
                            break;
                        case 600:
                            prescaler = 1;
                            divisor = 100;
                            break;
                        case 1200:
                            prescaler = 1;
                            divisor = 178;
                            break;
                        case 1800:
                            prescaler = 1;
                            divisor = 204;
                            break;
                        case 2400:
                            prescaler = 1;
                            divisor = 217;
                            break;
                        case 4800:
                            prescaler = 2;
                            divisor = 100;
                            break;
                        case 19200:
                            prescaler = 2;
                            divisor = 217;
                            break;
                        case 38400:
                            prescaler = 3;
                            divisor = 100;
                            break;
                        case 57600:
                            prescaler = 3;
                            divisor = 152;
                            break;
                        case 115200:
                            prescaler = 3;
                            divisor = 204;
                            break;
                        case 230400:
                            prescaler = 3;
                            divisor = 230;
                            break;
                        case 460800:
                            prescaler = 3;
                            divisor = 243;
                            break;
                        case 500000:
                            prescaler = 3;
                            divisor = 244;
                            break;
                        case 921600:
                            prescaler = 7;
                            divisor = 243;
                            break;
                        case 1000000:
                            prescaler = 3;
                            divisor = 250;
                            break;
                        case 2000000:
                            prescaler = 3;
                            divisor = 253;
                            break;
                        case 3000000:
                            prescaler = 3;
                            divisor = 254;
                            break;
                        default:
                            prescaler = 2;
                            divisor = 178;
                            break;
                    }
                    // The third argument packs the divisor into the high byte and prescaler | 0x88
                    // into the low byte; for the default 115200 this is 204 << 8 | 0x8b = 52363.
                    int configResult = driver.uartControlOut(161, lineValue, divisor << 8 | (prescaler | 0x88));
                    // Sent after the line configuration, and its result is not checked; only
                    // configResult decides success.
                    if (flowControl == 1) {
                        driver.uartControlOut(164, -97, 0);
                    }
                    if (configResult >= 0) {
                        // onConnect runs before isOpen is set and before the reader thread starts.
                        if (usbStateListener != null)
                            usbStateListener.onConnect();
                        isOpen = true;
                        new readThread().start();
                        return;
                    }
                    // When configuration fails, only a toast is shown: no listener is called,
                    // isOpen stays false and no reader starts.
                    Toast.makeText(activity, "\u4e32\u53e3\u914d\u7f6e\u5931\u8d25!", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Reached only when one of the two control reads returns a negative value.
            if (usbStateListener != null)
                usbStateListener.initFail();
        }
    }

    /**
     * Requires a prior InitCH34xUART. Clearing isOpen ends the reader thread at its next loop
     * check, within about one 50 ms pause.
     */
    public void close() {
        driver.close();
        isOpen = false;
    }

    public void login() {
        send("pi\n");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                send("PASSWORD_PLACEHOLDER\n");
            }
        }, 2000);
    }

    /**
     * Appends a newline, encodes the text as UTF-8 ("ab" becomes 3 bytes) and writes synchronously
     * on the caller's thread. It needs driver set by InitCH34xUART, and it reports failure through
     * writeFail rather than by exception or return value.
     */
    public void send( String data) {
        data = data + "\n";
        byte[] bytes = data.getBytes(Charset.forName("utf-8"));
        UsbSerialPort serialPort = driver;
        int length = bytes.length;
        int timeout = serialPort.writeTimeout;
        int i;
        // The whole message is written while holding serialPort.writeLock, so two sends through this path
        // cannot interleave their chunks.
        synchronized (serialPort.writeLock) {
            if (serialPort.endpointOut != null) {
                // 分块写入
                int remaining = length;
                i = 0;
                while (i < length) {
                    // Each chunk is at most serialPort.writeChunkSize bytes. For example, 100 bytes with v = 64
                    // go as 64 then 36 when each transfer writes fully.
                    int chunkSize = Math.min(remaining, serialPort.writeChunkSize);
                    byte[] chunk = new byte[chunkSize];
                    // Both branches copy from offset i, since i is 0 in the first.
                    if (i == 0) {
                        System.arraycopy(bytes, 0, chunk, 0, chunkSize);
                    } else {
                        System.arraycopy(bytes, i, chunk, 0, chunkSize);
                    }
                    // A short write leaves the unsent tail for the next pass, because both i and
                    // remaining advance by written.
                    int written = serialPort.connection.bulkTransfer(serialPort.endpointOut, chunk, chunkSize, timeout);
                    if (written < 0) {
                        i = -2;
                        break;
                    }
                    i += written;
                    remaining -= written;
                }
            } else {
                i = -1;
            }
        }
        // i is -1 when serialPort.endpointOut is null and -2 when a transfer fails. A full write leaves i
        // equal to length, and an empty message leaves it at 0; neither reports a failure.
        if (null != driver && i < 0) {
            if (usbStateListener != null)
                usbStateListener.writeFail();

        }
    }

    /**
     * Polling reader started once per successful InitCH34xUART; its private constructor means only
     * CH34xDevice code creates it, and it runs until isOpen is false.
     */
    public class readThread extends Thread {

        private readThread() {
        }

        @Override
        public void run() {

            // Reused on every pass, which caps each delivered chunk at 4096 bytes.
            byte[] buffer = new byte[4096];

            int len = 0;

            while (isOpen) {
                UsbSerialPort serialPort = driver;
                // 从环形缓冲区读取数据
                synchronized (serialPort.readLock) {
                    try {
                        // bufferedCount and readPos are read and updated only while driver.lock is
                        // held, and both branches below release it.
                        serialPort.lock.acquire();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    int available = serialPort.bufferedCount;
                    if (available != 0) {
                        // Takes at most 4096 bytes per pass: with 5000 buffered, 4096 are copied
                        // now, bufferedCount drops to 904, and the rest follow after the 50 ms
                        // sleep.
                        if (4096 > available) {
                            len = available;
                        } else {
                            len = 4096;
                        }
                        serialPort.bufferedCount = available - len;
                        for (int index = 0; index < len; index++) {
                            buffer[index] = serialPort.ringBuffer[serialPort.readPos];
                            // readPos wraps at 655360, so ringBuffer must have at least 655360
                            // entries for these indices to stay in range.
                            serialPort.readPos = (serialPort.readPos + 1) % 655360;
                        }
                        serialPort.lock.release();
                    } else {
                        serialPort.lock.release();
                        len = 0;
                    }
                }

                if (len > 0) {
                    // Decoded with the platform default charset, which on Android is UTF-8.
                    String s = new String(buffer, 0, len);
                    if (null != usbDataListener) {
                        usbDataListener.onRec(s);
                    }
                    // The chunk has already gone to onRec; finding this text only fires
                    // deviceClose and does not clear isOpen, so polling continues.
                    if (s.indexOf("System halted") != -1) {
                        if (null != usbStateListener) {
                            usbStateListener.deviceClose();
                        }
                    }
                }
                try {
                    // This pause sets the polling rate and runs even after data was found.
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /*******************************************************************
     *      <<<< USB模块 END >>>>>
     *********************************************************************/
}
