/*
 * Keeps one shared TCP link to the device relay, turning method calls into framed commands and
 * incoming frames into listener callbacks. connect bumps a generation counter, drops any old link
 * and, on the single sender thread, opens the socket, starts a read thread and writes the login
 * frame. connected becomes true only when the login reply says 1. Each command stores its listener
 * in a per-command field and then queues its frame on that same thread, so bytes leave in call
 * order. The read thread cuts the stream into frames and routes each one by cmd, posting to the
 * main thread.
 */
package com.garveria.czi.client;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.garveria.czi.bean.Constant;
import com.garveria.czi.bean.Megaphone;
import com.garveria.czi.listener.RecordContentListener;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The legacy device link: one TCP connection to the relay on the legacy server's host (the host of
 * Constant.URL) at Constant.SOCKET_PORT, logged in for one device SN.
 * <p>
 * Frames: {@code 0x24, len_hi, len_lo, cmd, payload..., 0x00, 0x23} where len is the whole frame's
 * length (7 for one payload byte, e.g. {@code 24 00 07 11 C1 00 23}). Replies carry the request's
 * cmd; their first payload byte is a status (1 ok, 0 fail, 2 busy) unless said otherwise.
 * sendByteCmd writes its bytes as they are (ready-made frames, or the raw PCM of a real-time
 * broadcast). Listener callbacks run on the main thread; writes run on one sender thread.
 * <pre>
 * 02 login(sn)                 → 01 [1 ok | 0 fail | 2 busy]
 * 10 tts text                  → 10 [1] accepted | [0, code] failed;   12 [state] 1 playing 0 stopped
 * 13 stop tts
 * 11 text play mode C1/C2, 42 record play mode C1/C2, 43 F1 play the uploaded file (callers' frames)
 * 20 start real-time           → 20 [1 ready | 2 used | 0 fail];  21 stop real-time
 * 30 start stream upload       → 30 [1 ready | 2 used | 0 fail];  31 file data; 32 file end;
 * 33 save as name;  34 stop stream upload
 * 40 list [type]               → 40 [type, name\nname...] (empty list: [type]) ; 4A [name] a file renamed by the device
 * 41 play [name]               → 41 [1 ok | 0 fail, code] ; 41 [3] play finished
 * 44 stop play                 → 44 [1|0]
 * 45 to top [type, name]       → 45 [status, type]
 * 46 copy to background [name] → 46 [1|0]
 * 47 delete [type, name]       → 47 [status, type]
 * 48 delete all [type]         → 48 [status, type]
 * 49 rename [old\nnew]         → 49 [1|0]
 * 50 volume [v];  51 pitch [angle]
 * 52 volume radio [v] / 53 boot sound [1|0] / 54 max angle [a] / 55 min angle [a] /
 * 56 lose-contact behaviour [n]                                → same cmd [1|0]
 * 57 device info               → 57 [1, json of Megaphone's fields] | [0]
 * 62 pass-through [accessory frame] ; accessory data arrives as frames with cmd 60
 * 70 send file by url [type, url] → 70 [1, percent] progress | [3] complete | [0] fail ; 71 stop [type]
 * 80 update device [url]       → 80 like 70;  85 start the update (SettingActivity's frame)
 * </pre>
 */
public class SocketClient {

    private static final String TAG = "SocketClient";

    public static final byte CMD_LOGIN_ACK = 0x01;
    public static final byte CMD_LOGIN = 0x02;
    public static final byte CMD_TEXT = 0x10;
    public static final byte CMD_TEXT_STATE = 0x12;
    public static final byte CMD_TEXT_STOP = 0x13;
    public static final byte CMD_REALTIME_START = 0x20;
    public static final byte CMD_REALTIME_STOP = 0x21;
    public static final byte CMD_STREAM_START = 0x30;
    public static final byte CMD_STREAM_DATA = 0x31;
    public static final byte CMD_STREAM_END = 0x32;
    public static final byte CMD_STREAM_SAVE = 0x33;
    public static final byte CMD_STREAM_STOP = 0x34;
    public static final byte CMD_CONTENTS = 0x40;
    public static final byte CMD_PLAY = 0x41;
    public static final byte CMD_PLAY_STOP = 0x44;
    public static final byte CMD_TO_TOP = 0x45;
    public static final byte CMD_COPY = 0x46;
    public static final byte CMD_DELETE = 0x47;
    public static final byte CMD_DELETE_ALL = 0x48;
    public static final byte CMD_RENAME = 0x49;
    public static final byte CMD_NAME_CHANGE = 0x4A;
    public static final byte CMD_VOLUME = 0x50;
    public static final byte CMD_PITCH = 0x51;
    public static final byte CMD_VOLUME_RADIO = 0x52;
    public static final byte CMD_BOOT_SOUND = 0x53;
    public static final byte CMD_MAX_ANGLE = 0x54;
    public static final byte CMD_MIN_ANGLE = 0x55;
    public static final byte CMD_LOSE_CONTACT = 0x56;
    public static final byte CMD_DEVICE_INFO = 0x57;
    public static final byte CMD_MULTI_DATA = 0x60;
    public static final byte CMD_PENETRATE = 0x62;
    public static final byte CMD_FILE_URL = 0x70;
    public static final byte CMD_FILE_URL_STOP = 0x71;
    /**
     * 0x80 is 128, which is outside byte's range, so the cast gives -128; onFrame compares against
     * this same byte value, so the case still matches the received byte.
     */
    public static final byte CMD_UPDATE = (byte) 0x80;

    /**
     * These are the values of a reply's first payload byte; 3 marks a finished play and a
     * completed url transfer or update.
     */
    private static final int STATUS_FAIL = 0;
    private static final int STATUS_OK = 1;
    private static final int STATUS_BUSY = 2;
    private static final int STATUS_DONE = 3;
    /**
     * This is the number of payload bytes per file data frame, so each full data frame is 1030
     * bytes on the wire.
     */
    private static final int CHUNK = 1024;
    private static final int CONNECT_TIMEOUT = 5000;

    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile SocketClient instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    /**
     * One thread runs the connect task, every write and the whole of sendFile, so bytes reach the
     * socket in queue order. connect replaces this executor if it has been shut down.
     */
    private ExecutorService sender = Executors.newSingleThreadExecutor();
    private Socket socket;
    private OutputStream out;
    private Thread readThread;
    /**
     * True only after a login reply with status 1; lost reads it to decide whether onDisconnect is
     * due.
     */
    private volatile boolean connected;
    /**
     * Bumped by each connect; a connect task whose captured value no longer matches closes its own
     * socket instead of installing it.
     */
    private volatile int connectGeneration;
    private String sn;

    /**
     * Each field holds the listener of the latest call for its command, so a second call made
     * before the reply replaces the first. The read thread copies a field to a local before
     * posting.
     */
    private OnConnectListener connectListener;
    private OnSoundEngineReadyListener soundEngineReadyListener;
    private OnSoundEngineReadyListener streamUploadListener;
    private OnTextUploadListener textUploadListener;
    private RecordContentListener recordContentListener;
    private OnFilePlayListener filePlayListener;
    private OnFileStopListener fileStopListener;
    private OnFileToTopListener fileToTopListener;
    private OnFileToCopyListener fileToCopyListener;
    private OnFileDeleteListener fileDeleteListener;
    private OnFileDeleteAllListener fileDeleteAllListener;
    private OnFileRenameListener fileRenameListener;
    private OnMultiDeviceDataReceiveListener multiDeviceDataReceiveListener;
    private OnDeviceInfoListener deviceInfoListener;
    private OnLimitMaxAngleListener limitMaxAngleListener;
    private OnLimitMinAngleListener limitMinAngleListener;
    private OnLoseContactListener loseContactListener;
    private OnVolumeRadioSettingListener volumeRadioSettingListener;
    private OnBootSoundListener bootSoundListener;
    private OnHttpFileUploadListener httpFileUploadListener;
    private OnDeviceUpdateListener deviceUpdateListener;

    private SocketClient() {
    }

    public static SocketClient getInstance() {
        if (instance == null) {
            synchronized (SocketClient.class) {
                if (instance == null) {
                    instance = new SocketClient();
                }
            }
        }
        return instance;
    }

    // ---- connection ---------------------------------------------------------------------

    /** The relay host: the host of the legacy server url (Constant.URL). */
    public static String relayHost() {
        // Only the host of Constant.URL is used; any port in it is ignored in favour of
        // Constant.SOCKET_PORT. URI.create throws IllegalArgumentException if the url is
        // malformed.
        return URI.create(Constant.URL).getHost();
    }

    /**
     * Connects to the relay and logs in for the device sn; the listener hears onSuccess, onFail,
     * onBusy (the device is used by another phone) and later onDisconnect when the link drops.
     */
    public void connect(String sn, OnConnectListener listener) {
        final int gen;
        // The counter is incremented under the lock before the old link is closed. An earlier
        // connect task still blocked in Socket.connect then finds a mismatch and discards its
        // socket.
        synchronized (this) {
            gen = ++connectGeneration;
        }
        // This clears the old listener and socket; the old read thread then sees that socket is no
        // longer its own and reports no onDisconnect.
        disconnect();
        this.sn = sn;
        this.connectListener = listener;
        if (sender.isShutdown()) {
            sender = Executors.newSingleThreadExecutor();
        }
        // Because this task sits in the single-thread queue, commands issued after connect run
        // only once it has set out, and the login frame goes out before them.
        sender.execute(() -> {
            try {
                Socket s = new Socket();
                // This blocks for up to CONNECT_TIMEOUT milliseconds; a timeout or refusal is an
                // IOException and ends in the catch below, which reports onFail.
                s.connect(new InetSocketAddress(relayHost(), Constant.SOCKET_PORT), CONNECT_TIMEOUT);
                synchronized (this) {
                    if (gen != connectGeneration) {
                        s.close();
                        return;
                    }
                    socket = s;
                    out = s.getOutputStream();
                }
                InputStream in = s.getInputStream();
                // The read thread is given this socket and stream directly, so that it can later
                // tell whether it still owns the current link.
                readThread = new Thread(() -> readLoop(s, in), "SocketClient-read");
                readThread.start();
                // The login payload is the lambda's sn parameter in UTF-8; a null sn sends an
                // empty payload, which makes a 6-byte frame.
                out.write(frame(CMD_LOGIN, sn == null ? new byte[0] : sn.getBytes(StandardCharsets.UTF_8)));
                out.flush();
            } catch (IOException e) {
                Log.e(TAG, "connect failed", e);
                // A newer connect now owns the listener and the link, so this stale failure is
                // neither reported nor allowed to close the new socket.
                if (gen != connectGeneration) {
                    return;
                }
                closeSocket();
                OnConnectListener l = connectListener;
                if (l != null) {
                    post(l::onFail);
                }
            }
        });
    }

    public boolean isConnect() {
        // Socket.isConnected stays true after close, so isClosed is checked as well; connected
        // also requires a successful login reply.
        return connected && socket != null && socket.isConnected() && !socket.isClosed();
    }

    public String getSn() {
        return sn;
    }

    /** Closes the link on purpose (no onDisconnect). */
    public void disconnect() {
        // The listener is cleared before closing, so that lost, reached from a failing write or
        // read, finds no listener and stays silent.
        connectListener = null;
        closeSocket();
    }

    /**
     * Synchronized with the install block in connect, so a socket cannot be installed and cleared
     * at the same time; connected is reset first.
     */
    private synchronized void closeSocket() {
        connected = false;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
        socket = null;
        out = null;
    }

    // ---- frames ---------------------------------------------------------------------------

    /** 24 len_hi len_lo cmd payload 00 23, len being the whole frame's length. */
    public static byte[] frame(byte cmd, byte... payload) {
        // The length counts the header, cmd and trailer: one payload byte gives len 7 and the
        // frame 24 00 07 cmd p 00 23. Only two bytes hold len, so it can express at most 65535.
        int len = payload.length + 6;
        byte[] f = new byte[len];
        f[0] = 0x24;
        f[1] = (byte) (len >> 8);
        f[2] = (byte) len;
        f[3] = cmd;
        System.arraycopy(payload, 0, f, 4, payload.length);
        f[len - 2] = 0x00;
        f[len - 1] = 0x23;
        return f;
    }

    /**
     * Prefixes one byte: join(1, the bytes of "ab") gives 01 61 62. It builds the [type, name]
     * payloads.
     */
    private static byte[] join(byte first, byte[] rest) {
        byte[] b = new byte[rest.length + 1];
        b[0] = first;
        System.arraycopy(rest, 0, b, 1, rest.length);
        return b;
    }

    private static byte[] utf8(String s) {
        return s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }

    private void write(byte[] data) {
        // Once the executor is shut down, writes are dropped without any callback.
        if (sender.isShutdown()) {
            return;
        }
        // Fire-and-forget: the writeNow result is ignored here, and a write failure surfaces only
        // through lost and onDisconnect.
        sender.execute(() -> writeNow(data));
    }

    private boolean writeNow(byte[] data) {
        // out is read once because closeSocket may null it at any moment; with no link the bytes
        // are dropped and false is returned without calling lost.
        OutputStream o = out;
        if (o == null) {
            return false;
        }
        try {
            o.write(data);
            o.flush();
            return true;
        } catch (IOException e) {
            Log.e(TAG, "write failed", e);
            lost();
            return false;
        }
    }

    private void lost() {
        // Captured before closeSocket resets it, so onDisconnect fires only for a logged-in link;
        // a later call, such as the read ending after a failed write, usually sees false.
        boolean was = connected;
        closeSocket();
        OnConnectListener l = connectListener;
        if (was && l != null) {
            post(l::onDisconnect);
        }
    }

    private void readLoop(Socket s, InputStream in) {
        // buffer keeps the bytes not yet consumed, so a frame split across reads is completed by
        // the next read.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        try {
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
                byte[] data = buffer.toByteArray();
                int pos = 0;
                while (pos < data.length) {
                    // Bytes before a 0x24 start byte are skipped and later discarded, which
                    // resynchronises the stream after garbage.
                    if (data[pos] != 0x24) {
                        pos++;
                        continue;
                    }
                    // Fewer than 6 bytes cannot hold even an empty frame, so the loop waits for
                    // more data.
                    if (data.length - pos < 6) {
                        break;
                    }
                    // The length is big-endian: the bytes 00 07 give 7.
                    int len = ((data[pos + 1] & 0xFF) << 8) | (data[pos + 2] & 0xFF);
                    // A length under 6 is impossible, so this 0x24 is treated as data and the scan
                    // moves on by one byte.
                    if (len < 6) {
                        pos++;
                        continue;
                    }
                    // The frame is incomplete: the loop stops and keeps it, from pos on, for the
                    // next read.
                    if (data.length - pos < len) {
                        break;
                    }
                    // Only the final 0x23 is checked. A mismatch means this 0x24 did not start a
                    // frame, so the scan resumes at the next byte; 24 00 07 11 01 00 23 passes and
                    // pos advances by 7.
                    if (data[pos + len - 1] != 0x23) {
                        pos++;
                        continue;
                    }
                    onFrame(Arrays.copyOfRange(data, pos, pos + len));
                    pos += len;
                }
                // Only the unconsumed tail from pos on stays buffered; for example, the first 4
                // bytes of a 7-byte frame wait here.
                buffer.reset();
                buffer.write(data, pos, data.length - pos);
            }
        } catch (IOException e) {
            // Closing the socket through closeSocket also ends a blocked read this way.
            Log.d(TAG, "read ended: " + e.getMessage());
        }
        // After a disconnect or a new connect, socket is null or a different socket, so the read
        // thread of an old link reports no loss.
        if (s == socket) {
            lost();
        }
    }

    /**
     * An empty payload counts as STATUS_FAIL; & 0xFF reads the byte as unsigned.
     */
    private static int status(byte[] payload) {
        return payload.length > 0 ? payload[0] & 0xFF : STATUS_FAIL;
    }

    private static int second(byte[] payload) {
        return payload.length > 1 ? payload[1] & 0xFF : 0;
    }

    private void onFrame(byte[] f) {
        final byte cmd = f[3];
        // This strips the 4 header bytes and the 2 trailer bytes: 24 00 07 01 01 00 23 gives cmd
        // 01, p [01] and st 1.
        final byte[] p = Arrays.copyOfRange(f, 4, f.length - 2);
        final int st = status(p);
        switch (cmd) {
            case CMD_LOGIN_ACK: {
                OnConnectListener l = connectListener;
                // Set before posting, so isConnect is already true when onSuccess runs.
                connected = st == STATUS_OK;
                if (st != STATUS_OK) {
                    // On a refused login the socket is closed; the read loop then ends, but socket
                    // is null, so no onDisconnect follows.
                    closeSocket();
                }
                if (l != null) {
                    // Status 1 calls onSuccess, 2 calls onBusy, and anything else calls onFail.
                    post(st == STATUS_OK ? l::onSuccess : st == STATUS_BUSY ? l::onBusy : l::onFail);
                }
                break;
            }
            case CMD_TEXT: {
                OnTextUploadListener l = textUploadListener;
                if (l != null) {
                    post(() -> {
                        // On failure, the second payload byte is passed as the error code.
                        if (st == STATUS_OK) l.onSuccess();
                        else l.onFail(second(p));
                    });
                }
                break;
            }
            case CMD_TEXT_STATE: {
                OnTextUploadListener l = textUploadListener;
                if (l != null) post(() -> l.state(st));
                break;
            }
            case CMD_REALTIME_START:
                engineAnswer(soundEngineReadyListener, st);
                break;
            case CMD_STREAM_START:
                engineAnswer(streamUploadListener, st);
                break;
            case CMD_CONTENTS: {
                RecordContentListener l = recordContentListener;
                if (l == null) break;
                // In this reply the first payload byte is the list type, not a status.
                final int type = st;
                List<String> names = new ArrayList<>();
                if (p.length > 1) {
                    // The names follow the type byte, split on newlines with empty pieces dropped.
                    // The payload 01 'a' 0A 'b' gives type 1 and [a, b], while a lone type byte or
                    // only separators gives onEmpty.
                    for (String name : new String(p, 1, p.length - 1, StandardCharsets.UTF_8).split("\n")) {
                        if (!name.isEmpty()) names.add(name);
                    }
                }
                post(() -> {
                    if (names.isEmpty()) l.onEmpty(type);
                    else l.onSuccess(type, names);
                });
                break;
            }
            case CMD_NAME_CHANGE: {
                RecordContentListener l = recordContentListener;
                String name = new String(p, StandardCharsets.UTF_8);
                if (l != null) post(() -> l.onNameChange(name));
                break;
            }
            case CMD_PLAY: {
                OnFilePlayListener l = filePlayListener;
                if (l != null) post(() -> {
                    // Status 1 means the play started, 3 means the play finished, and anything
                    // else is a failure carrying the second byte.
                    if (st == STATUS_OK) l.onSuccess();
                    else if (st == STATUS_DONE) l.onComplete();
                    else l.onFail(second(p));
                });
                break;
            }
            case CMD_PLAY_STOP: {
                OnFileStopListener l = fileStopListener;
                if (l != null) post(st == STATUS_OK ? l::onSuccess : l::onFail);
                break;
            }
            case CMD_TO_TOP: {
                OnFileToTopListener l = fileToTopListener;
                if (l != null) post(() -> {
                    // The second byte, the type echoed by the device, reaches both the success and
                    // the failure callback.
                    if (st == STATUS_OK) l.onSuccess(second(p));
                    else l.onFail(second(p));
                });
                break;
            }
            case CMD_COPY: {
                OnFileToCopyListener l = fileToCopyListener;
                if (l != null) post(st == STATUS_OK ? l::onSuccess : l::onFail);
                break;
            }
            case CMD_DELETE: {
                OnFileDeleteListener l = fileDeleteListener;
                if (l != null) post(() -> {
                    if (st == STATUS_OK) l.onSuccess(second(p));
                    else l.onFail(second(p));
                });
                break;
            }
            case CMD_DELETE_ALL: {
                OnFileDeleteAllListener l = fileDeleteAllListener;
                if (l != null) post(() -> {
                    if (st == STATUS_OK) l.onSuccess(second(p));
                    else l.onFail(second(p));
                });
                break;
            }
            case CMD_RENAME: {
                OnFileRenameListener l = fileRenameListener;
                if (l != null) post(st == STATUS_OK ? l::onSuccess : l::onFail);
                break;
            }
            case CMD_VOLUME_RADIO: {
                OnVolumeRadioSettingListener l = volumeRadioSettingListener;
                if (l != null) post(st == STATUS_OK ? l::onSuccess : l::onFail);
                break;
            }
            case CMD_BOOT_SOUND: {
                OnBootSoundListener l = bootSoundListener;
                if (l != null) post(st == STATUS_OK ? l::onSuccess : l::onFail);
                break;
            }
            case CMD_MAX_ANGLE: {
                OnLimitMaxAngleListener l = limitMaxAngleListener;
                if (l != null) post(st == STATUS_OK ? l::onSuccess : l::onFail);
                break;
            }
            case CMD_MIN_ANGLE: {
                OnLimitMinAngleListener l = limitMinAngleListener;
                if (l != null) post(st == STATUS_OK ? l::onSuccess : l::onFail);
                break;
            }
            case CMD_LOSE_CONTACT: {
                OnLoseContactListener l = loseContactListener;
                if (l != null) post(st == STATUS_OK ? l::onSuccess : l::onFail);
                break;
            }
            case CMD_DEVICE_INFO: {
                OnDeviceInfoListener l = deviceInfoListener;
                if (l == null) break;
                Megaphone megaphone = null;
                if (st == STATUS_OK) {
                    try {
                        // The JSON starts after the status byte and is parsed on the read thread.
                        // A Gson exception is logged and leaves megaphone null, and a null result
                        // also ends in onFail.
                        megaphone = gson.fromJson(new String(p, 1, p.length - 1, StandardCharsets.UTF_8), Megaphone.class);
                    } catch (RuntimeException e) {
                        Log.e(TAG, "device info", e);
                    }
                }
                final Megaphone m = megaphone;
                post(() -> {
                    if (m != null) l.onSuccess(m);
                    else l.onFail();
                });
                break;
            }
            case CMD_MULTI_DATA: {
                OnMultiDeviceDataReceiveListener l = multiDeviceDataReceiveListener;
                // The whole frame, header and trailer included, is passed along with its length.
                if (l != null) post(() -> l.onReceive(f, f.length));
                break;
            }
            case CMD_FILE_URL: {
                OnHttpFileUploadListener l = httpFileUploadListener;
                // Status 1 carries a percent in the second byte, 3 completes, and anything else
                // fails.
                if (l != null) progressAnswer(st, second(p), l::onProgress, l::onComplete, l::onFail);
                break;
            }
            case CMD_UPDATE: {
                OnDeviceUpdateListener l = deviceUpdateListener;
                if (l != null) progressAnswer(st, second(p), l::onProgress, l::onComplete, l::onFail);
                break;
            }
            default:
                // Frames of any other cmd are only logged.
                Log.d(TAG, "unhandled frame cmd " + (cmd & 0xFF));
        }
    }

    private interface IntCallback {
        void call(int value);
    }

    /**
     * The branch is chosen on the main thread: st 1 with value 42 calls progress(42), st 3 calls
     * complete, and any other st calls fail.
     */
    private void progressAnswer(int st, int value, IntCallback progress, Runnable complete, Runnable fail) {
        post(() -> {
            if (st == STATUS_OK) progress.call(value);
            else if (st == STATUS_DONE) complete.run();
            else fail.run();
        });
    }

    private void engineAnswer(OnSoundEngineReadyListener l, int st) {
        // Only the ready and used statuses get a callback; status 0, or any other value, produces
        // none.
        if (l == null) return;
        if (st == STATUS_OK) post(l::onReady);
        else if (st == STATUS_BUSY) post(l::onUsed);
    }

    // ---- commands -------------------------------------------------------------------------

    /** Writes the bytes as they are: a ready-made frame, or raw real-time audio. */
    public void sendByteCmd(byte[] data) {
        // No framing is added, so callers pass a complete frame or raw PCM; it queues behind
        // earlier writes like any other command.
        write(data);
    }

    /** Passes an accessory (four-in-one) frame through the device. */
    public void sendPenetrateByte(byte[] data) {
        // The accessory frame becomes the payload of a cmd 62 frame, nested whole inside it.
        write(frame(CMD_PENETRATE, data));
    }

    public void setOnMultiDeviceDataReceiveListener(OnMultiDeviceDataReceiveListener listener) {
        multiDeviceDataReceiveListener = listener;
    }

    public void changeVolume(int volume) {
        // The int is cast to one byte, keeping only its low 8 bits, so 300 is sent as 44; the
        // angle, limit and type arguments below are cut the same way.
        write(frame(CMD_VOLUME, (byte) volume));
    }

    public void changePitch(int angle) {
        write(frame(CMD_PITCH, (byte) angle));
    }

    public void setOnSoundEngineReadyListener(OnSoundEngineReadyListener listener) {
        soundEngineReadyListener = listener;
    }

    public void startRealTime(OnSoundEngineReadyListener listener) {
        // The listener is stored before the frame is queued, so that the reply finds it.
        soundEngineReadyListener = listener;
        write(frame(CMD_REALTIME_START));
    }

    public void stopRealTime() {
        write(frame(CMD_REALTIME_STOP));
    }

    public void startStreamUpload(OnSoundEngineReadyListener listener) {
        streamUploadListener = listener;
        write(frame(CMD_STREAM_START));
    }

    /** Streams the file in 1 KiB data frames, then the end frame; progress in percent. */
    public void sendFile(File file, OnFileUploadListener listener) {
        if (sender.isShutdown()) {
            return;
        }
        sender.execute(() -> {
            // This runs on the sender thread and holds it for the whole file, so other writes wait
            // until the end frame is out.
            long total = file.length();
            long sent = 0;
            // -1 forces the first progress post; after that, only changed percentages are posted.
            int lastPercent = -1;
            try (FileInputStream in = new FileInputStream(file)) {
                byte[] buf = new byte[CHUNK];
                int n;
                while ((n = in.read(buf)) != -1) {
                    // Arrays.copyOf trims the last short read so the payload is exactly n bytes. A
                    // failed write, from no link or an IOException, reports onFail and stops the
                    // upload.
                    if (!writeNow(frame(CMD_STREAM_DATA, Arrays.copyOf(buf, n)))) {
                        post(listener::onFail);
                        return;
                    }
                    sent += n;
                    // Long arithmetic avoids overflow: a 2500-byte file posts 40, 81, then 100. A
                    // zero total counts as 100 so that nothing is divided by zero.
                    int percent = total > 0 ? (int) (sent * 100 / total) : 100;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        final int pr = percent;
                        post(() -> listener.onProgress(pr));
                    }
                }
                // An empty file sends no data frames and no progress, only this end frame,
                // followed by onComplete.
                if (!writeNow(frame(CMD_STREAM_END))) {
                    post(listener::onFail);
                    return;
                }
                post(listener::onComplete);
            } catch (IOException e) {
                Log.e(TAG, "sendFile", e);
                post(listener::onFail);
            }
        });
    }

    public void saveFile(String name) {
        write(frame(CMD_STREAM_SAVE, utf8(name)));
    }

    public void stopStreamUpload() {
        write(frame(CMD_STREAM_STOP));
    }

    /** Sends TTS text (text + " --voice_name v --speed n"); state(1/0) reports playing/stopped. */
    public void setOnTextUploadListener(byte[] text, OnTextUploadListener listener) {
        // The bytes are sent unchanged as the payload; encoding the text and its options is left
        // to the caller.
        textUploadListener = listener;
        write(frame(CMD_TEXT, text));
    }

    public void stopTextPlay() {
        write(frame(CMD_TEXT_STOP));
    }

    public void getContents(int type, RecordContentListener listener) {
        recordContentListener = listener;
        write(frame(CMD_CONTENTS, (byte) type));
    }

    public void playRecord(String name, OnFilePlayListener listener) {
        filePlayListener = listener;
        write(frame(CMD_PLAY, utf8(name)));
    }

    public void stopRecord(OnFileStopListener listener) {
        fileStopListener = listener;
        write(frame(CMD_PLAY_STOP));
    }

    public void toTop(int type, String name, OnFileToTopListener listener) {
        fileToTopListener = listener;
        // The payload is the type byte followed by the UTF-8 name.
        write(frame(CMD_TO_TOP, join((byte) type, utf8(name))));
    }

    public void toCopy(String name, OnFileToCopyListener listener) {
        fileToCopyListener = listener;
        write(frame(CMD_COPY, utf8(name)));
    }

    public void deleteFile(int type, String name, OnFileDeleteListener listener) {
        fileDeleteListener = listener;
        write(frame(CMD_DELETE, join((byte) type, utf8(name))));
    }

    public void deleteAllFile(int type, OnFileDeleteAllListener listener) {
        fileDeleteAllListener = listener;
        write(frame(CMD_DELETE_ALL, (byte) type));
    }

    public void renameFile(String oldName, String newName, OnFileRenameListener listener) {
        fileRenameListener = listener;
        // The old and new names are joined by a newline: "a" and "b" give 61 0A 62. A null name
        // becomes the text "null" here, because string concatenation handles it rather than utf8.
        write(frame(CMD_RENAME, utf8(oldName + "\n" + newName)));
    }

    public void getDeviceInfo(OnDeviceInfoListener listener) {
        deviceInfoListener = listener;
        write(frame(CMD_DEVICE_INFO));
    }

    public void setMaxAngleLimit(int angle, OnLimitMaxAngleListener listener) {
        limitMaxAngleListener = listener;
        write(frame(CMD_MAX_ANGLE, (byte) angle));
    }

    public void setMinAngleLimit(int angle, OnLimitMinAngleListener listener) {
        limitMinAngleListener = listener;
        write(frame(CMD_MIN_ANGLE, (byte) angle));
    }

    public void setLoseContactBehavior(int behavior, OnLoseContactListener listener) {
        loseContactListener = listener;
        write(frame(CMD_LOSE_CONTACT, (byte) behavior));
    }

    public void setVolumeRadio(int volume, OnVolumeRadioSettingListener listener) {
        volumeRadioSettingListener = listener;
        write(frame(CMD_VOLUME_RADIO, (byte) volume));
    }

    public void setBootSoundEnabled(boolean enabled, OnBootSoundListener listener) {
        bootSoundListener = listener;
        write(frame(CMD_BOOT_SOUND, (byte) (enabled ? 1 : 0)));
    }

    /** The device fetches the file at url itself (type 0 voice library, 1 uploaded audio). */
    public void sendFileUrl(int type, String url, OnHttpFileUploadListener listener) {
        httpFileUploadListener = listener;
        // The payload is the type byte followed by the url in UTF-8; progress and completion come
        // back under cmd 70.
        write(frame(CMD_FILE_URL, join((byte) type, utf8(url))));
    }

    public void stopSendFileUrl(int type) {
        // Only the type is sent; no listener is stored, and onFrame has no case for a reply.
        write(frame(CMD_FILE_URL_STOP, (byte) type));
    }

    /** The device downloads its firmware from url. */
    public void updateDevice(String url, OnDeviceUpdateListener listener) {
        deviceUpdateListener = listener;
        // Answers arrive under cmd 80 and follow the same progress rules as cmd 70.
        write(frame(CMD_UPDATE, utf8(url)));
    }

    // ---- listeners ------------------------------------------------------------------------

    public interface OnConnectListener {
        void onSuccess();

        void onFail();

        void onBusy();

        /**
         * Fired only for a link whose login had succeeded, and not after disconnect has cleared
         * the listener.
         */
        void onDisconnect();
    }

    public interface OnSoundEngineReadyListener {
        void onReady();

        void onUsed();
    }

    public interface OnFileUploadListener {
        void onComplete();

        void onFail();

        void onProgress(int progress);
    }

    public interface OnTextUploadListener {
        void onFail(int errorCode);

        void onSuccess();

        void state(int state);
    }

    public interface OnFilePlayListener {
        void onSuccess();

        /**
         * Receives the second payload byte of a failed reply, or 0 when it is absent.
         */
        void onFail(int type);

        void onComplete();
    }

    public interface OnFileStopListener {
        void onSuccess();

        void onFail();
    }

    public interface OnFileToTopListener {
        void onFail(int type);

        void onSuccess(int type);
    }

    public interface OnFileToCopyListener {
        void onFail();

        void onSuccess();
    }

    public interface OnFileDeleteListener {
        void onSuccess(int type);

        void onFail(int type);
    }

    public interface OnFileDeleteAllListener {
        void onSuccess(int type);

        void onFail(int type);
    }

    public interface OnFileRenameListener {
        void onSuccess();

        void onFail();
    }

    /** Accessory frames (cmd 60) as received, whole. */
    public interface OnMultiDeviceDataReceiveListener {
        void onReceive(byte[] data, int size);
    }

    public interface OnDeviceInfoListener {
        void onFail();

        void onSuccess(Megaphone megaphone);
    }

    public interface OnLimitMaxAngleListener {
        void onFail();

        void onSuccess();
    }

    public interface OnLimitMinAngleListener {
        void onFail();

        void onSuccess();
    }

    public interface OnLoseContactListener {
        void onFail();

        void onSuccess();
    }

    public interface OnVolumeRadioSettingListener {
        void onFail();

        void onSuccess();
    }

    public interface OnBootSoundListener {
        void onFail();

        void onSuccess();
    }

    public interface OnHttpFileUploadListener {
        void onComplete();

        void onFail();

        /**
         * Receives the second payload byte of a status-1 reply, unsigned from 0 to 255.
         */
        void onProgress(int progress);
    }

    public interface OnDeviceUpdateListener {
        void onComplete();

        void onFail();

        void onProgress(int progress);
    }
}
