package stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the MP120 reached over its own Wi-Fi access point (WifiUpdateActivity, its two
 * fragments, app.wifi.vm and app.wifi.net.ByteWriter): the device at 192.168.88.1 with a command
 * port (8080) and a data port (9001), which the router hands to the two ports of this class.
 * Frames on the command port are 24 LL LL cmd body 00 23 (LL: the whole frame's length).
 * <ul>
 * <li>A0 (info request) → A0 + "model/hardware version/software version/SN" (UTF-8).</li>
 * <li>A1 + file name → opens a transfer (the bytes received so far are dropped) and answers
 * A1 00; an empty name answers A1 01.</li>
 * <li>Data port: the firmware bytes, kept while a transfer is open (others are only counted).</li>
 * <li>A3 (end of transfer) → A3 00 when bytes were received and they fit the device (at most
 * {@link #maxFirmwareSize}), else A3 01 and the transfer is closed.</li>
 * <li>A4 + MD5 (hex, the app's firmwareMd5) → A4 00 when it equals the MD5 of the bytes received,
 * then the device restarts (closes both connections); else A4 01 and the transfer is closed.</li>
 * </ul>
 * Frames out of turn (A3/A4 with no open transfer, A4 before A3) answer 01.
 */
public final class WifiDevice {
    public static final int INFO = 0xA0;
    public static final int FILE_NAME = 0xA1;
    public static final int END = 0xA3;
    public static final int MD5 = 0xA4;

    /** The access point's name (the app keeps SSIDs containing 2MNS). */
    public final String ssid;
    /** What the info answer reports. */
    public final String sn;
    public String model = "MP120";
    public String hardwareVersion = "H1.0";
    public String softwareVersion = "V1.00.00.00";
    /** The largest firmware the device takes. */
    public int maxFirmwareSize = 8 * 1024 * 1024;

    /** The file name announced for the current (or last) transfer. */
    public volatile String fileName;
    /** The MD5 the app announced (as sent), null before it did. */
    public volatile String announcedMd5;
    /** The result of the last MD5 check: null before one, then true / false. */
    public volatile Boolean verified;
    /** How often the device restarted after a verified update. */
    public volatile int restarts;
    /** Data-port bytes that came while no transfer was open. */
    public volatile long strayBytes;
    /** Each command frame the app sent (hex, whole frame), in order; frames that break the layout too. */
    public final List<String> commands = Collections.synchronizedList(new ArrayList<>());

    private final ServerSocket commandServer;
    private final ServerSocket dataServer;
    private final ByteArrayOutputStream firmware = new ByteArrayOutputStream();
    private final List<Socket> open = Collections.synchronizedList(new ArrayList<>());
    private boolean transferOpen;
    private boolean endReceived;
    private byte[] checked;
    private long lastData;

    public WifiDevice(String sn) throws IOException {
        this.sn = sn;
        this.ssid = sn;
        commandServer = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        dataServer = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        start(commandServer, this::serveCommands, "wifi device commands");
        start(dataServer, this::serveData, "wifi device data");
    }

    public int commandPort() {
        return commandServer.getLocalPort();
    }

    public int dataPort() {
        return dataServer.getLocalPort();
    }

    /** The firmware bytes received in the current (or last) transfer. */
    public synchronized byte[] received() {
        return checked != null ? checked.clone() : firmware.toByteArray();
    }

    /** Forgets the last transfer and what was recorded (for the next test); connections stay. */
    public synchronized void reset() {
        firmware.reset();
        checked = null;
        fileName = null;
        announcedMd5 = null;
        verified = null;
        transferOpen = false;
        endReceived = false;
        strayBytes = 0;
        restarts = 0;
        commands.clear();
    }

    /** The info answer's text. */
    public String info() {
        return model + "/" + hardwareVersion + "/" + softwareVersion + "/" + sn;
    }

    /** Whether the app is connected on the command port. */
    public boolean connected() {
        synchronized (open) {
            for (Socket s : open) {
                if (s.getLocalPort() == commandPort() && !s.isClosed()) {
                    return true;
                }
            }
        }
        return false;
    }

    private interface Handler {
        void serve(Socket socket) throws IOException;
    }

    private void start(ServerSocket server, Handler handler, String name) {
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                Socket socket;
                try {
                    socket = server.accept();
                } catch (IOException e) {
                    return;
                }
                open.add(socket);
                Thread t = new Thread(() -> {
                    try {
                        handler.serve(socket);
                    } catch (IOException ignored) {
                    } finally {
                        closeQuietly(socket);
                        open.remove(socket);
                    }
                }, name);
                t.setDaemon(true);
                t.start();
            }
        }, name + " accept");
        accept.setDaemon(true);
        accept.start();
    }

    private void serveData(Socket socket) throws IOException {
        InputStream in = socket.getInputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            synchronized (this) {
                if (transferOpen && !endReceived) {
                    firmware.write(buffer, 0, n);
                } else {
                    strayBytes += n;
                }
                lastData = System.nanoTime();
            }
        }
    }

    private void serveCommands(Socket socket) throws IOException {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        OutputStream out = socket.getOutputStream();
        while (true) {
            int head = in.read();
            if (head == -1) {
                return;
            }
            if (head != 0x24) {
                commands.add(String.format("%02X", head));
                continue;
            }
            int length = in.readUnsignedShort();
            if (length < 6) {
                commands.add(String.format("24%04X", length));
                continue;
            }
            byte[] frame = new byte[length];
            frame[0] = 0x24;
            frame[1] = (byte) (length >> 8);
            frame[2] = (byte) length;
            in.readFully(frame, 3, length - 3);
            commands.add(Relay.hex(frame));
            if (frame[length - 2] != 0 || frame[length - 1] != 0x23) {
                continue;
            }
            handle(frame[3] & 0xFF, Arrays.copyOfRange(frame, 4, length - 2), out);
        }
    }

    private void handle(int command, byte[] body, OutputStream out) throws IOException {
        switch (command) {
            case INFO:
                send(out, INFO, info().getBytes(StandardCharsets.UTF_8));
                break;
            case FILE_NAME:
                synchronized (this) {
                    String name = new String(body, StandardCharsets.UTF_8);
                    if (name.isEmpty()) {
                        send(out, FILE_NAME, new byte[]{1});
                        break;
                    }
                    fileName = name;
                    firmware.reset();
                    checked = null;
                    announcedMd5 = null;
                    verified = null;
                    transferOpen = true;
                    endReceived = false;
                }
                send(out, FILE_NAME, new byte[]{0});
                break;
            case END:
                waitForData();
                synchronized (this) {
                    int size = firmware.size();
                    boolean fits = transferOpen && !endReceived && size > 0 && size <= maxFirmwareSize;
                    if (fits) {
                        endReceived = true;
                    } else {
                        transferOpen = false;
                    }
                    send(out, END, new byte[]{(byte) (fits ? 0 : 1)});
                }
                break;
            case MD5:
                boolean ok;
                synchronized (this) {
                    if (!transferOpen || !endReceived) {
                        send(out, MD5, new byte[]{1});
                        break;
                    }
                    announcedMd5 = new String(body, StandardCharsets.UTF_8);
                    checked = firmware.toByteArray();
                    ok = announcedMd5.equalsIgnoreCase(md5(checked));
                    verified = ok;
                    transferOpen = false;
                    send(out, MD5, new byte[]{(byte) (ok ? 0 : 1)});
                }
                if (ok) {
                    restartSoon();
                }
                break;
            default:
                break;
        }
    }

    /** The data port is a separate connection: let bytes still under way arrive before counting. */
    private void waitForData() {
        long deadline = System.nanoTime() + 2_000_000_000L;
        while (System.nanoTime() < deadline) {
            synchronized (this) {
                if (System.nanoTime() - lastData > 200_000_000L) {
                    return;
                }
            }
            sleep(20);
        }
    }

    /** After its answer has gone out, the device restarts: every connection to it ends. */
    private void restartSoon() {
        Thread t = new Thread(() -> {
            sleep(300);
            synchronized (open) {
                for (Socket s : open) {
                    closeQuietly(s);
                }
                open.clear();
            }
            restarts++;
        }, "wifi device restart");
        t.setDaemon(true);
        t.start();
    }

    private static void send(OutputStream out, int command, byte[] body) throws IOException {
        int size = 4 + body.length + 2;
        byte[] frame = new byte[size];
        frame[0] = 0x24;
        frame[1] = (byte) (size >> 8);
        frame[2] = (byte) size;
        frame[3] = (byte) command;
        System.arraycopy(body, 0, frame, 4, body.length);
        frame[size - 2] = 0;
        frame[size - 1] = 0x23;
        synchronized (out) {
            out.write(frame);
            out.flush();
        }
    }

    static String md5(byte[] bytes) {
        try {
            return Relay.hex(MessageDigest.getInstance("MD5").digest(bytes)).toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
