/*
 * Runs the devices entirely in memory and plays, speaks, processes and flashes nothing. Each
 * accepted socket gets its own daemon reader thread, and frames are handled under the device's
 * lock. Every timed effect (end of speech or playback, the DSP rename, the return after an
 * install) is a task on one daemon scheduler, scaled by timeScale. A test can therefore speed up
 * or slow down the device's clock without waiting on real hardware.
 */
package stubs;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the legacy devices (MP130 V2 / MP140 V2) behind the legacy TCP link that
 * com.garveria.czi.client.SocketClient opens to the legacy server's host at Constant.SOCKET_PORT
 * (7376 on the production environment, 1988 on the test one; one instance per environment).
 * Frames both ways are {@code 24 len_hi len_lo cmd payload 00 23}, len the whole frame's length.
 * The login frame (02 sn) picks the device among the devices of the environment's
 * {@link LegacyServer}: an unknown or offline (state 0) one answers 01 00, one in use (state 1,
 * or held by another link) 01 02, a free one 01 01. The device then answers each command as the
 * client's listeners read it (status byte 1 ok / 0 fail / 2 busy / 3 done), keeps its state
 * (files, volume, angles, settings, TTS, playback, the four-in-one accessory, firmware) and
 * reports on its own: TTS playing/stopped (12), playback finished (41 03), a file renamed after
 * its DSP pass (4A), accessory frames (60), download progress (70/80). Real-time audio arrives
 * unframed between 20 and 21 and is kept. File URLs (70) and firmware URLs (80) are fetched by
 * the device itself over HTTP, through the JVM's proxy (the router), as the real one would.
 */
public final class LegacyDevice {
    public static final int FAIL = 0;
    public static final int OK = 1;
    public static final int BUSY = 2;
    public static final int DONE = 3;

    /** Commands the client sends; in a real-time broadcast only these end the raw audio. */
    private static final String KNOWN = "02 10 11 13 20 21 30 31 32 33 34 40 41 42 43 44 45 46 47 48 49"
            + " 50 51 52 53 54 55 56 57 61 62 70 71 80 85";
    private static final Pattern FIRMWARE_VERSION = Pattern.compile("_(V[0-9][0-9.]*?)\\.bin$");

    /** The four-in-one accessory (thrower with side and front lights) on a device. */
    public static final class Accessory {
        /** A0 not initialised, A1 loading, A2 locked, A3 unlocked; CC a fault. */
        public int state = 0xA2;
        /** B0 ready position, B1..B4 the slot last thrown. */
        public int position = 0xB0;
        /** Items still hanging, 0..4. */
        public int items = 4;
        /** Fault code (C0 jammed, C1 data error) or 0. */
        public int fault;
        public boolean sideLight;
        public boolean frontLight;
        /** Battery voltage in tenths of a volt (single decimal digits each: 0..999). */
        public int decivolts = 215;
        /** Each accessory frame received (hex), in order. */
        public final List<String> received = Collections.synchronizedList(new ArrayList<>());
    }

    /** One device's state. */
    public static final class State {
        public final String sn;
        public final String model;
        public String softwareVersion;
        /**
         * Versions are fixed when the state is made: the hardware is always V2.0, and the software
         * version is chosen from the model name in the constructor. Only a firmware install whose
         * file name carries a version changes the software version later.
         */
        public String hardwareVersion = "V2.0";
        public int volume = 10;
        public int bgVolume = 5;
        public int angle = 45;
        public int maxAngle = 60;
        public int minAngle = 30;
        /** 0 keep the current state, 1 stop playing, 2 loop background music (when the link drops). */
        public int lossAction;
        /** 0: the boot sound plays. */
        public int startupMute;
        /** 1: an SD card is present (files can be stored). */
        public int sdcard = 1;
        /** The hand-held mic is talking: a real-time broadcast is refused (busy). */
        public boolean micInUse;
        /** Text play mode C1 once / C2 loop, and record-file play mode C1 / C2. */
        public int textMode = 0xC1;
        public int recordMode = 0xC1;
        public String ttsText;
        public String ttsVoice;
        public int ttsSpeed = 50;
        public boolean ttsPlaying;
        /** Background music (list type 0) and recordings (type 1), as listed ("$" = in DSP pass). */
        public final List<String> music = new ArrayList<>();
        public final List<String> records = new ArrayList<>();
        /** File contents by plain name. */
        public final Map<String, byte[]> files = new ConcurrentHashMap<>();
        /** The file playing (plain name), "(upload)" for the last stream upload, or null. */
        public String playing;
        public boolean realTime;
        /** The audio of the current (or last) real-time broadcast, raw PCM. */
        public final ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        public int broadcasts;
        public boolean uploading;
        public final ByteArrayOutputStream upload = new ByteArrayOutputStream();
        /** The last stream upload, complete (32 received), or null. */
        public byte[] lastUpload;
        /** URLs the device fetched (70 and 80), in order. */
        public final List<String> fetched = Collections.synchronizedList(new ArrayList<>());
        /** The downloaded firmware's version (from its file name) and bytes, until installed. */
        public String firmwareVersion;
        public byte[] firmware;
        public int updates;
        public Accessory accessory = new Accessory();
        volatile Link holder;
        int generation;
        volatile boolean downloadStopped;

        State(String sn, String model) {
            this.sn = sn;
            this.model = model;
            this.softwareVersion = model.startsWith("MP140") ? "V02.02.00.00" : "V02.01.00.00";
        }

        List<String> list(int type) {
            return type == 0 ? music : type == 1 ? records : null;
        }
    }

    private final LegacyServer server;
    private final ServerSocket socket;
    private final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "legacy device clock");
        t.setDaemon(true);
        return t;
    });
    private final Gson gson = new Gson();
    /** The device-side state, by SN. */
    public final Map<String, State> states = new ConcurrentHashMap<>();
    /** Each frame received after login, as "SN CMD payload-hex"; the login frames as "- 02 hex". */
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());
    /** Times on the device (TTS, playback, DSP, reboot) are multiplied by this. */
    public volatile double timeScale = 1.0;

    public LegacyDevice(LegacyServer server) throws IOException {
        this.server = server;
        // Listens on a free loopback port rather than the environment's fixed socket port, so a
        // client must be pointed at port().
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "legacy device");
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** The device's state (made, with its seeded files, on first use), or null for an unknown SN. */
    public State state(String sn) {
        LegacyServer.Device known = sn == null ? null : server.device(sn);
        if (known == null) {
            return null;
        }
        return states.computeIfAbsent(sn, s -> seeded(new State(s, known.model)));
    }

    /**
     * Every device starts with the same two music entries and three recordings. Their bytes are
     * whatever VersionServer.made builds for each name and size, not recorded audio.
     */
    private static State seeded(State d) {
        for (String name : new String[]{"警报声.mp3", "请勿靠近水域.mp3"}) {
            d.music.add(name);
            d.files.put(name, VersionServer.made(name, 48_000));
        }
        for (String name : new String[]{"20240518093015.mp3", "防汛巡查通知.mp3", "景区广播.wav"}) {
            d.records.add(name);
            d.files.put(name, VersionServer.made(name, 32_000));
        }
        return d;
    }

    // ---- hardware events a run or test causes ---------------------------------------------

    /** The accessory reports its status (and battery) to the linked phone. */
    public void accessoryReport(String sn) {
        State d = state(sn);
        synchronized (d) {
            reportAccessory(d, true);
        }
    }

    /** Long press on the accessory's load key: initialised, empty, loading (A1). */
    public void accessoryInitialise(String sn) {
        State d = state(sn);
        synchronized (d) {
            d.accessory.state = 0xA1;
            d.accessory.position = 0xB0;
            d.accessory.items = 0;
            d.accessory.fault = 0;
            reportAccessory(d, false);
        }
    }

    /** Items hung on the accessory while loading (at most 4). */
    public void accessoryLoad(String sn, int items) {
        State d = state(sn);
        synchronized (d) {
            if (d.accessory.state == 0xA1) {
                d.accessory.items = Math.max(0, Math.min(4, items));
                reportAccessory(d, false);
            }
        }
    }

    /** The accessory stops with a fault (0xC0 jammed, 0xC1 data error). */
    public void accessoryFault(String sn, int fault) {
        State d = state(sn);
        synchronized (d) {
            d.accessory.fault = fault;
            reportAccessory(d, false);
        }
    }

    // ---- link ------------------------------------------------------------------------------

    private final class Link {
        final Socket socket;
        final OutputStream out;
        State device;
        byte[] pending = new byte[0];

        Link(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        synchronized void send(int cmd, byte... payload) {
            try {
                out.write(frame(cmd, payload));
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                Link link = new Link(s);
                Thread t = new Thread(() -> readLoop(link), "legacy device link");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void readLoop(Link link) {
        byte[] chunk = new byte[8192];
        try {
            InputStream in = link.socket.getInputStream();
            int n;
            while ((n = in.read(chunk)) != -1) {
                byte[] data = Arrays.copyOf(link.pending, link.pending.length + n);
                System.arraycopy(chunk, 0, data, link.pending.length, n);
                link.pending = Arrays.copyOfRange(data, parse(link, data), data.length);
            }
        } catch (IOException ignored) {
        }
        link.close();
        dropped(link);
    }

    /** Handles the whole frames (and real-time audio) in data; returns where the rest starts. */
    private int parse(Link link, byte[] data) {
        int pos = 0;
        while (pos < data.length) {
            State d = link.device;
            boolean audio = d != null && d.realTime && d.holder == link;
            int len = frameAt(data, pos, audio);
            if (len < 0) {
                return pos;
            }
            if (len > 0) {
                handle(link, data[pos + 3] & 0xFF, Arrays.copyOfRange(data, pos + 4, pos + len - 2));
                pos += len;
            } else if (audio) {
                int next = pos + 1;
                while (next < data.length && data[next] != 0x24) {
                    next++;
                }
                synchronized (d) {
                    d.pcm.write(data, pos, next - pos);
                }
                pos = next;
            } else {
                pos++;
            }
        }
        return pos;
    }

    /**
     * The length of the frame at pos, 0 if none starts there, -1 if one may start there but is
     * not complete yet. In a real-time broadcast only short frames of known commands count.
     */
    private static int frameAt(byte[] data, int pos, boolean audio) {
        if (data[pos] != 0x24) {
            return 0;
        }
        if (data.length - pos < 4) {
            return -1;
        }
        int len = ((data[pos + 1] & 0xFF) << 8) | (data[pos + 2] & 0xFF);
        if (len < 6 || (audio && (len > 64 || !KNOWN.contains(String.format("%02X", data[pos + 3] & 0xFF))))) {
            return 0;
        }
        if (data.length - pos < len) {
            return -1;
        }
        return data[pos + len - 2] == 0 && data[pos + len - 1] == 0x23 ? len : 0;
    }

    private void handle(Link link, int cmd, byte[] p) {
        State d = link.device;
        received.add((d == null ? "-" : d.sn) + " " + String.format("%02X", cmd) + " " + Relay.hex(p));
        if (d == null) {
            if (cmd == 0x02) {
                login(link, new String(p, StandardCharsets.UTF_8));
            }
            return;
        }
        synchronized (d) {
            if (d.holder != link) {
                return;
            }
            command(link, d, cmd, p);
        }
    }

    private void login(Link link, String sn) {
        LegacyServer.Device known = sn.isEmpty() ? null : server.device(sn);
        if (known == null || known.state == 0) {
            link.send(0x01, (byte) FAIL);
            return;
        }
        State d = state(sn);
        // A phone reconnecting at once: its old link may take a moment to be seen closed.
        for (int i = 0; i < 50 && d.holder != null && d.holder != link; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        synchronized (d) {
            Link holder = d.holder;
            if (known.state == 1 || (holder != null && holder != link && !holder.socket.isClosed())) {
                link.send(0x01, (byte) BUSY);
                return;
            }
            d.holder = link;
            link.device = d;
            link.send(0x01, (byte) OK);
        }
    }

    private void command(Link link, State d, int cmd, byte[] p) {
        int v = p.length > 0 ? p[0] & 0xFF : 0;
        switch (cmd) {
            case 0x10: {
                String request = new String(p, StandardCharsets.UTF_8);
                int option = request.indexOf(" --");
                String text = (option < 0 ? request : request.substring(0, option)).trim();
                if (d.realTime || d.micInUse) {
                    link.send(0x10, (byte) FAIL, (byte) 3);
                } else if (text.replaceAll("\\[p\\d+]", "").trim().isEmpty()) {
                    link.send(0x10, (byte) FAIL, (byte) 1);
                } else {
                    stopPlayback(link, d);
                    d.ttsText = text;
                    d.ttsVoice = option("voice_name", request, d.ttsVoice);
                    String speed = option("speed", request, null);
                    d.ttsSpeed = speed != null && speed.matches("\\d+") ? Integer.parseInt(speed) : d.ttsSpeed;
                    int generation = ++d.generation;
                    link.send(0x10, (byte) OK);
                    later(600, d, () -> {
                        if (d.generation == generation) {
                            d.ttsPlaying = true;
                            sendTo(d, 0x12, OK);
                            speak(d, generation);
                        }
                    });
                }
                break;
            }
            case 0x11:
                d.textMode = v;
                break;
            case 0x13:
                d.generation++;
                if (d.ttsPlaying) {
                    d.ttsPlaying = false;
                    link.send(0x12, (byte) 0);
                }
                break;
            case 0x20:
                if (d.micInUse || d.uploading) {
                    link.send(0x20, (byte) BUSY);
                } else {
                    stopPlayback(link, d);
                    stopTts(d);
                    if (!d.realTime) {
                        d.realTime = true;
                        d.broadcasts++;
                        d.pcm.reset();
                    }
                    link.send(0x20, (byte) OK);
                }
                break;
            case 0x21:
                d.realTime = false;
                break;
            case 0x30:
                if (d.realTime || d.micInUse) {
                    link.send(0x30, (byte) BUSY);
                } else {
                    d.uploading = true;
                    d.upload.reset();
                    d.lastUpload = null;
                    link.send(0x30, (byte) OK);
                }
                break;
            case 0x31:
                if (d.uploading) {
                    d.upload.write(p, 0, p.length);
                }
                break;
            case 0x32:
                if (d.uploading) {
                    d.lastUpload = d.upload.toByteArray();
                }
                break;
            case 0x33: {
                String name = new String(p, StandardCharsets.UTF_8);
                if (d.lastUpload != null && d.sdcard != 0 && validName(name)) {
                    name = unique(d, name);
                    d.files.put(name, d.lastUpload);
                    enhance(d, name);
                }
                break;
            }
            case 0x34:
                d.uploading = false;
                d.upload.reset();
                break;
            case 0x40: {
                List<String> list = d.list(v);
                String names = list == null ? "" : String.join("\n", list);
                link.send(0x40, join((byte) v, names.getBytes(StandardCharsets.UTF_8)));
                break;
            }
            case 0x41:
                play(link, d, new String(p, StandardCharsets.UTF_8));
                break;
            case 0x42:
                d.recordMode = v;
                break;
            case 0x43:
                if (v == 0xF1 && d.lastUpload != null && !d.realTime) {
                    stopPlayback(link, d);
                    stopTts(d);
                    d.playing = "(upload)";
                    int generation = ++d.generation;
                    later(millis(d.lastUpload.length), d, () -> {
                        if (d.generation == generation) {
                            d.playing = null;
                        }
                    });
                }
                break;
            case 0x44:
                if (d.playing != null) {
                    d.generation++;
                    d.playing = null;
                    link.send(0x44, (byte) OK);
                } else {
                    link.send(0x44, (byte) FAIL);
                }
                break;
            case 0x45: {
                List<String> list = d.list(v);
                String name = new String(p, 1, Math.max(0, p.length - 1), StandardCharsets.UTF_8);
                boolean ok = list != null && list.remove(name);
                if (ok) {
                    list.add(0, name);
                }
                link.send(0x45, (byte) (ok ? OK : FAIL), (byte) v);
                break;
            }
            case 0x46: {
                String entry = new String(p, StandardCharsets.UTF_8);
                String name = plain(entry);
                boolean ok = d.records.contains(entry) && !entry.startsWith("$") && !d.music.contains(name);
                if (ok) {
                    d.music.add(name);
                }
                link.send(0x46, (byte) (ok ? OK : FAIL));
                break;
            }
            case 0x47: {
                List<String> list = d.list(v);
                String entry = new String(p, 1, Math.max(0, p.length - 1), StandardCharsets.UTF_8);
                boolean ok = list != null && list.remove(entry);
                if (ok) {
                    forget(link, d, plain(entry));
                }
                link.send(0x47, (byte) (ok ? OK : FAIL), (byte) v);
                break;
            }
            case 0x48: {
                List<String> list = d.list(v);
                if (list != null) {
                    for (String entry : new ArrayList<>(list)) {
                        list.remove(entry);
                        forget(link, d, plain(entry));
                    }
                }
                link.send(0x48, (byte) (list != null ? OK : FAIL), (byte) v);
                break;
            }
            case 0x49: {
                String[] names = new String(p, StandardCharsets.UTF_8).split("\n", -1);
                int at = names.length == 2 ? d.records.indexOf(names[0]) : -1;
                boolean ok = at >= 0 && !names[0].startsWith("$") && validName(names[1])
                        && !d.records.contains(names[1]) && !d.records.contains("*" + names[1]);
                if (ok) {
                    String old = plain(names[0]);
                    d.records.set(at, (names[0].startsWith("*") ? "*" : "") + names[1]);
                    byte[] bytes = d.files.remove(old);
                    if (bytes != null) {
                        d.files.put(names[1], bytes);
                    }
                    if (old.equals(d.playing)) {
                        d.playing = names[1];
                    }
                }
                link.send(0x49, (byte) (ok ? OK : FAIL));
                break;
            }
            case 0x50:
                d.volume = v;
                break;
            case 0x51:
                d.angle = Math.max(d.minAngle, Math.min(d.maxAngle, v));
                break;
            case 0x52: {
                boolean ok = v <= 100;
                if (ok) {
                    d.bgVolume = v;
                }
                link.send(0x52, (byte) (ok ? OK : FAIL));
                break;
            }
            case 0x53:
                d.startupMute = v == 1 ? 0 : 1;
                link.send(0x53, (byte) OK);
                break;
            case 0x54: {
                boolean ok = v >= d.minAngle;
                if (ok) {
                    d.maxAngle = v;
                    d.angle = Math.min(d.angle, v);
                }
                link.send(0x54, (byte) (ok ? OK : FAIL));
                break;
            }
            case 0x55: {
                boolean ok = v <= d.maxAngle;
                if (ok) {
                    d.minAngle = v;
                    d.angle = Math.max(d.angle, v);
                }
                link.send(0x55, (byte) (ok ? OK : FAIL));
                break;
            }
            case 0x56: {
                boolean ok = v <= 2;
                if (ok) {
                    d.lossAction = v;
                }
                link.send(0x56, (byte) (ok ? OK : FAIL));
                break;
            }
            case 0x57:
                link.send(0x57, join((byte) OK, gson.toJson(info(d)).getBytes(StandardCharsets.UTF_8)));
                break;
            case 0x61:
                if (v == 0xF1 && d.accessory != null) {
                    reportAccessory(d, true);
                }
                break;
            case 0x62:
                accessory(d, p);
                break;
            case 0x70:
                if (p.length > 1 && (v == 0 || v == 1)) {
                    fetch(d, 0x70, v, new String(p, 1, p.length - 1, StandardCharsets.UTF_8));
                } else {
                    link.send(0x70, (byte) FAIL);
                }
                break;
            case 0x71:
                d.downloadStopped = true;
                break;
            case 0x80:
                fetch(d, 0x80, -1, new String(p, StandardCharsets.UTF_8));
                break;
            case 0x85:
                install(link, d);
                break;
            default:
                break;
        }
    }

    // ---- playback and speech ------------------------------------------------------------------

    private void play(Link link, State d, String entry) {
        String name = plain(entry);
        boolean listed = (d.records.contains(entry) || d.music.contains(entry)) && !entry.startsWith("$");
        if (!listed || !d.files.containsKey(name)) {
            link.send(0x41, (byte) FAIL, (byte) 1);
            return;
        }
        if (d.realTime || d.micInUse || d.ttsPlaying) {
            link.send(0x41, (byte) FAIL, (byte) 3);
            return;
        }
        d.playing = name;
        int generation = ++d.generation;
        link.send(0x41, (byte) OK);
        boolean loop = d.recordMode == 0xC2 && d.records.contains(entry);
        playFor(d, name, generation, loop);
    }

    private void playFor(State d, String name, int generation, boolean loop) {
        later(millis(d.files.getOrDefault(name, new byte[0]).length), d, () -> {
            if (d.generation != generation || !name.equals(d.playing)) {
                return;
            }
            if (loop) {
                playFor(d, name, generation, true);
            } else {
                d.playing = null;
                sendTo(d, 0x41, DONE);
            }
        });
    }

    private void speak(State d, int generation) {
        later(speechMillis(d), d, () -> {
            if (d.generation != generation || !d.ttsPlaying) {
                return;
            }
            if (d.textMode == 0xC2) {
                speak(d, generation);
            } else {
                d.ttsPlaying = false;
                sendTo(d, 0x12, 0);
            }
        });
    }

    /** About 4 characters a second at speed 50, plus the [pNNN] pauses. */
    private static long speechMillis(State d) {
        Matcher pause = Pattern.compile("\\[p(\\d+)]").matcher(d.ttsText);
        long millis = 0;
        while (pause.find()) {
            millis += Long.parseLong(pause.group(1));
        }
        int chars = d.ttsText.replaceAll("\\[p\\d+]", "").length();
        return millis + chars * 250L * 50 / Math.max(1, d.ttsSpeed);
    }

    /** A file plays for its size at 128 kbit/s (16000 bytes a second). */
    private static long millis(int bytes) {
        return Math.max(500, bytes / 16L);
    }

    private void stopPlayback(Link link, State d) {
        if (d.playing != null) {
            d.generation++;
            boolean file = !"(upload)".equals(d.playing);
            d.playing = null;
            if (file && link != null) {
                link.send(0x41, (byte) DONE);
            }
        }
    }

    private void stopTts(State d) {
        if (d.ttsPlaying) {
            d.generation++;
            d.ttsPlaying = false;
            sendTo(d, 0x12, 0);
        }
    }

    private void forget(Link link, State d, String name) {
        if (name.equals(d.playing)) {
            stopPlayback(link, d);
        }
        if (!d.music.contains(name) && !d.records.contains(name) && !d.records.contains("*" + name)) {
            d.files.remove(name);
        }
    }

    /** A new recording is listed "$name" while its DSP pass runs, then renamed (4A name). */
    private void enhance(State d, String name) {
        d.records.add("$" + name);
        later(2000, d, () -> {
            int at = d.records.indexOf("$" + name);
            if (at >= 0) {
                d.records.set(at, name);
                sendTo(d, 0x4A, name.getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    // ---- the accessory --------------------------------------------------------------------------

    private void accessory(State d, byte[] frame) {
        Accessory a = d.accessory;
        if (a == null || frame.length < 7 || frame[0] != 0x24) {
            return;
        }
        a.received.add(Relay.hex(frame));
        int x = frame[3] & 0xFF;
        int y = frame[4] & 0xFF;
        if (x == 0xF1 && (y == 0xF3 || y == 0xF2)) {
            a.sideLight = y == 0xF3;
        } else if (x == 0xF0 && (y == 0xF1 || y == 0xF0)) {
            a.frontLight = y == 0xF1;
        } else if (a.fault != 0) {
            // Stopped: only the lights answer until it is reinstalled.
        } else if (x == 0xAA && y == 0xA2 && (a.state == 0xA1 || a.state == 0xA3)) {
            a.state = 0xA2;
        } else if (x == 0xAA && y == 0xA3 && a.state == 0xA2) {
            a.state = 0xA3;
        } else if (x == 0xBB && y >= 0xB0 && y <= 0xB4 && a.state == 0xA3) {
            int slot = y - 0xB0;
            if (slot == 0) {
                a.position = 0xB0;
            } else if (slot == a.position - 0xB0 + 1 && a.items > 0) {
                a.position = y;
                a.items--;
            }
        }
        reportAccessory(d, false);
    }

    private void reportAccessory(State d, boolean battery) {
        Accessory a = d.accessory;
        if (a == null) {
            return;
        }
        // The accessory's own frames: 24 00 08 state position items 00 23.
        byte[] status = {0x24, 0x00, 0x08, (byte) (a.fault != 0 ? 0xCC : a.state),
                (byte) (a.fault != 0 ? a.fault : a.position), (byte) (0xE0 + a.items), 0x00, 0x23};
        sendTo(d, 0x60, status);
        if (battery) {
            // The voltage is clamped to 0..999 and sent as three decimal digits. For example, 215
            // gives the bytes 2, 1, 5.
            int v = Math.max(0, Math.min(999, a.decivolts));
            sendTo(d, 0x60, new byte[]{0x24, 0x00, 0x09, (byte) 0xCA, (byte) (v / 100), (byte) (v / 10 % 10),
                    (byte) (v % 10), 0x00, 0x23});
        }
    }

    // ---- downloads and firmware -----------------------------------------------------------------

    /** The device fetches url itself; progress as [1, percent], then [3] done or [0] failed. */
    private void fetch(State d, int cmd, int type, String url) {
        d.fetched.add(url);
        d.downloadStopped = false;
        Thread t = new Thread(() -> {
            byte[] bytes = download(d, cmd, url);
            synchronized (d) {
                if (bytes == null) {
                    if (!d.downloadStopped) {
                        sendTo(d, cmd, FAIL);
                    }
                    return;
                }
                if (cmd == 0x80) {
                    Matcher m = FIRMWARE_VERSION.matcher(fileName(url));
                    d.firmware = bytes;
                    d.firmwareVersion = m.find() ? m.group(1) : null;
                } else {
                    String name = unique(d, fileName(url));
                    d.files.put(name, bytes);
                    if (type == 0) {
                        d.music.add(name);
                    } else {
                        enhance(d, name);
                    }
                }
                sendTo(d, cmd, DONE);
            }
        }, "legacy device download");
        t.setDaemon(true);
        t.start();
    }

    private byte[] download(State d, int cmd, String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(10000);
            if (c.getResponseCode() != 200) {
                return null;
            }
            long total = c.getContentLengthLong();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int last = -1;
            try (InputStream in = c.getInputStream()) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (d.downloadStopped) {
                        return null;
                    }
                    out.write(buffer, 0, n);
                    // Without a content length, percent stays 0. Since the first report needs at
                    // least 4 percent (last starts at -1), such a download sends no progress
                    // frames, only the final done or failed.
                    int percent = total > 0 ? (int) (out.size() * 100 / total) : 0;
                    if (percent >= last + 5) {
                        last = percent;
                        synchronized (d) {
                            sendTo(d, cmd, OK, (byte) Math.min(100, percent));
                        }
                    }
                }
            }
            return out.size() > 0 ? out.toByteArray() : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** Installs the downloaded firmware: the device drops the link, is offline, then back. */
    private void install(Link link, State d) {
        if (d.firmware == null) {
            return;
        }
        String version = d.firmwareVersion;
        d.firmware = null;
        d.holder = null;
        link.close();
        LegacyServer.Device known = server.device(d.sn);
        int before;
        synchronized (server) {
            before = known.state;
            known.state = 0;
        }
        later(8000, d, () -> {
            if (version != null) {
                d.softwareVersion = version;
            }
            d.updates++;
            synchronized (server) {
                known.state = before;
            }
        });
    }

    private void dropped(Link link) {
        State d = link.device;
        if (d == null) {
            return;
        }
        synchronized (d) {
            if (d.holder != link) {
                return;
            }
            d.holder = null;
            d.realTime = false;
            d.uploading = false;
            if (d.lossAction == 1) {
                stopPlayback(null, d);
                d.generation++;
                d.ttsPlaying = false;
            } else if (d.lossAction == 2 && !d.music.isEmpty()) {
                d.generation++;
                d.ttsPlaying = false;
                d.playing = d.music.get(0);
                playFor(d, d.playing, d.generation, true);
            }
        }
    }

    // ---- helpers -----------------------------------------------------------------------------

    private Map<String, Object> info(State d) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("max_angle", d.maxAngle);
        info.put("min_angle", d.minAngle);
        info.put("angle", d.angle);
        info.put("loss_action", d.lossAction);
        info.put("startup_mute", d.startupMute);
        info.put("bg_volume", d.bgVolume);
        info.put("sdcard", d.sdcard);
        info.put("volume", d.volume);
        info.put("sf_ver", d.softwareVersion);
        info.put("hw_ver", d.hardwareVersion);
        return info;
    }

    /** Sends to the phone linked to the device, if any. */
    private static void sendTo(State d, int cmd, int status, byte... rest) {
        sendTo(d, cmd, join((byte) status, rest));
    }

    private static void sendTo(State d, int cmd, byte[] payload) {
        Link link = d.holder;
        if (link != null) {
            link.send(cmd, payload);
        }
    }

    /**
     * Every delay is at least 1 ms after scaling. Tasks run under the device's lock on the single
     * clock thread, so timed effects for different devices run one after another, never at once.
     */
    private void later(long millis, State d, Runnable r) {
        clock.schedule(() -> {
            synchronized (d) {
                r.run();
            }
        }, Math.max(1, (long) (millis * timeScale)), TimeUnit.MILLISECONDS);
    }

    private static String option(String name, String request, String otherwise) {
        Matcher m = Pattern.compile("--" + name + " (\\S+)").matcher(request);
        return m.find() ? m.group(1) : otherwise;
    }

    private static String plain(String entry) {
        return entry.startsWith("*") || entry.startsWith("$") ? entry.substring(1) : entry;
    }

    private static boolean validName(String name) {
        return !name.trim().isEmpty() && !name.contains("/") && !name.contains("\n")
                && !name.startsWith("*") && !name.startsWith("$");
    }

    /** A stored name not in use yet: "name.mp3", else "name(1).mp3", ... */
    private static String unique(State d, String name) {
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        String candidate = name;
        for (int i = 1; d.files.containsKey(candidate); i++) {
            candidate = base + "(" + i + ")" + ext;
        }
        return candidate;
    }

    /** The file's name in a download URL: the last part of fileName=..., else of the path. */
    private static String fileName(String url) {
        String name = url;
        int q = url.indexOf("fileName=");
        if (q >= 0) {
            name = url.substring(q + 9);
            int amp = name.indexOf('&');
            name = amp >= 0 ? name.substring(0, amp) : name;
            try {
                name = URLDecoder.decode(name, "UTF-8");
            } catch (java.io.UnsupportedEncodingException ignored) {
            }
        } else if (url.indexOf('?') >= 0) {
            name = url.substring(0, url.indexOf('?'));
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }

    static byte[] frame(int cmd, byte... payload) {
        int len = payload.length + 6;
        byte[] f = new byte[len];
        f[0] = 0x24;
        f[1] = (byte) (len >> 8);
        f[2] = (byte) len;
        f[3] = (byte) cmd;
        System.arraycopy(payload, 0, f, 4, payload.length);
        f[len - 2] = 0;
        f[len - 1] = 0x23;
        return f;
    }

    private static byte[] join(byte first, byte[] rest) {
        byte[] b = new byte[rest.length + 1];
        b[0] = first;
        System.arraycopy(rest, 0, b, 1, rest.length);
        return b;
    }
}
