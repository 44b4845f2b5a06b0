package stubs;

import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;

/**
 * Stand-in for the relay WebSocket (/ws?token=&imei=) and the MP120 and MP130Pro devices behind
 * it. The app sends binary frames (24 LL LL ch body 00 23, see command.CommandEncoder); the
 * relay answers as the app's receive path reads it: text frames whose chars are the bytes. The
 * bind frame (03 sn 00 00) picks the device among the account's devices on the device server:
 * an online one answers 03 00, a busy one 03 03, an offline one never answers. The device keeps
 * its state (light, volume, loop, gimbal, settings, files...) and reports it in its status
 * (01 00 + protobuf: DeviceInfo2 from the MP120, Settings from the MP130Pro), followed by its
 * signal level (02 level). Asked to listen (40 F1), it sends its microphone's audio (four frames).
 */
public final class Relay extends Dispatcher {
    private final AccountServer accounts;
    private final DeviceServer deviceServer;
    /** The device-side state, by SN. */
    public final Map<String, DeviceState> states = new ConcurrentHashMap<>();
    /** Each body the app sent (hex), in order. */
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());
    /** The app's link to each bound device, for what the device sends unasked (listen audio, AI scenes). */
    public final Map<String, WebSocket> links = new ConcurrentHashMap<>();

    /** One device's state. */
    public static final class DeviceState {
        public final String sn;
        public final String model;
        public String softwareVersion = "1.0.0";
        public String hardwareVersion = "1.0";
        public int lightSwitch;
        public int lightCode;
        public int masterVolume = 8;
        public int loopModel = 0xC0;
        public int listening;
        /** The signal level it reports with its status, 0..31 (as the device list's signal). */
        public int signal = 3;
        public int startupMute = 0xF0;
        /** The AI function switch (56): 0xF1 on, 0xF0 off. */
        public int aiFunction = 0xF0;
        /** The intercom (2C F1 opens it, the stop command 41 F0 ends it). */
        public boolean chatting;
        public int lossAction = 0xF0;
        public int gimbalAngle;
        public int breathLight;
        public int angleSwitch;
        /** The pitch limits, in the pitch frame's units (angle + 90): 10..80 is -80..-10 degrees. */
        public int angleMax = 80;
        public int angleMin = 10;
        public int ttsSpeed;
        public String ttsText;
        public boolean ttsPlaying;
        public boolean talking;
        public final ByteArrayOutputStream talkAudio = new ByteArrayOutputStream();
        /** The files on the device, in its order (the file list it serves), and the one playing. */
        public final List<String> files = Collections.synchronizedList(new ArrayList<>(Arrays.asList("alarm.mp3", "notice.mp3", "welcome.mp3")));
        public String playingFile;
        /** The files uploaded to the device (through the device server), by name. */
        public final Map<String, byte[]> uploaded = new ConcurrentHashMap<>();
        /** The MP120's AI scenes (model, Chinese name, spoken text) and the selected scene indexes. */
        public final List<String[]> aiScenes = Collections.synchronizedList(new ArrayList<>(Arrays.asList(
                new String[]{"car", "车辆", "车辆请减速慢行"}, new String[]{"person", "行人", "请勿靠近"},
                new String[]{"forest", "森林防火", "森林防火，人人有责"})));
        public final List<Integer> aiSelected = Collections.synchronizedList(new ArrayList<>(Arrays.asList(0)));

        DeviceState(String sn) {
            this.sn = sn;
            this.model = sn.startsWith("3MSR") ? "MP130Pro" : "MP120";
        }
    }

    public Relay(AccountServer accounts, DeviceServer deviceServer) {
        this.accounts = accounts;
        this.deviceServer = deviceServer;
    }

    /** The device each account is bound to now (its last bind frame answered). */
    private final Map<String, DeviceState> bound = new ConcurrentHashMap<>();

    /**
     * An upload from the device server to the account's bound device: music and recordings (type
     * 1) join its file list unless the name is taken; the record cache (3) and firmware (2) are
     * kept. Answers 0, FILE_EXISTS, or 400 when no device is bound.
     */
    public int upload(String account, String name, int type, byte[] data) {
        DeviceState device = bound.get(account);
        if (device == null) {
            return DeviceServer.UNKNOWN_SN;
        }
        synchronized (device.files) {
            if (type == 1 && device.files.contains(name)) {
                return DeviceServer.FILE_EXISTS;
            }
            if (type == 1) {
                device.files.add(name);
            }
        }
        device.uploaded.put(name, data);
        return 0;
    }

    public DeviceState state(String sn) {
        return states.computeIfAbsent(sn, DeviceState::new);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        if (url.encodedPath().startsWith("/files/")) {
            return fileList(url.pathSegments().get(1));
        }
        String account = accounts.accountOf(url.queryParameter("token"));
        if (!url.encodedPath().equals("/ws") || account == null) {
            return new MockResponse().setResponseCode(401);
        }
        return new MockResponse().withWebSocketUpgrade(new Link(account));
    }

    /** One app connection: bound to a device once the bind frame is answered. */
    private final class Link extends WebSocketListener {
        private final String account;
        private DeviceState device;
        private byte[] pending = new byte[0];

        Link(String account) {
            this.account = account;
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            byte[] data = concat(pending, bytes.toByteArray());
            int start = 0;
            while (data.length - start >= 6 && data[start] == 0x24) {
                int length = ((data[start + 1] & 0xFF) << 8) | (data[start + 2] & 0xFF);
                if (length < 6 || start + length > data.length) {
                    break;
                }
                byte[] body = Arrays.copyOfRange(data, start + 4, start + length - 2);
                handle(webSocket, data[start + 3], body);
                start += length;
            }
            pending = Arrays.copyOfRange(data, start, data.length);
        }

        private void handle(WebSocket ws, byte channel, byte[] body) {
            received.add(hex(body));
            int command = body[0] & 0xFF;
            int value = body.length > 1 ? body[1] & 0xFF : 0;
            if (command == 0x03) {
                String sn = new String(body, 1, Math.max(0, body.length - 3), StandardCharsets.UTF_8);
                DeviceServer.Device known = deviceServer.device(sn);
                if (known == null || !account.equals(known.owner) || known.status == 1) {
                    return;
                }
                if (known.status == 2) {
                    send(ws, 0x03, 0x03);
                    return;
                }
                device = state(sn);
                bound.put(account, device);
                links.put(sn, ws);
                send(ws, 0x03, 0x00);
                return;
            }
            if (device == null) {
                return;
            }
            if (fileCommand(ws, device, command, body)) {
                return;
            }
            synchronized (device) {
                switch (command) {
                    case 0x01:
                        send(ws, 0x01, 0x00, status(device));
                        send(ws, 0x02, device.signal);
                        break;
                    case 0x10:
                        if (value == 0xF2) {
                            device.ttsText = new String(body, 2, body.length - 2, StandardCharsets.UTF_8);
                            send(ws, 0x10, 0xF2, new byte[]{0, 0});
                        } else if (value == 0xF3) {
                            device.ttsPlaying = device.ttsText != null;
                            send(ws, 0x10, 0xF3, new byte[]{0, 0});
                        } else {
                            send(ws, 0x10, value, new byte[]{0, 0});
                        }
                        break;
                    case 0x20:
                        device.ttsPlaying = false;
                        device.playingFile = null;
                        send(ws, 0x20, value, Arrays.copyOfRange(body, 2, body.length));
                        break;
                    case 0x11:
                        send(ws, 0x11, light(device, value));
                        break;
                    case 0x56:
                        device.aiFunction = value;
                        send(ws, 0x56, value);
                        break;
                    case 0x2C:
                        device.chatting = value == 0xF1;
                        break;
                    case 0x22:
                        device.loopModel = body.length > 2 ? body[2] & 0xFF : value;
                        send(ws, 0x22, device.loopModel);
                        break;
                    case 0x53:
                        device.ttsSpeed = body.length > 2 ? body[2] & 0xFF : value;
                        send(ws, 0x53, device.ttsSpeed);
                        break;
                    case 0x54:
                        device.lossAction = value;
                        break;
                    case 0x55:
                        device.startupMute = value;
                        break;
                    case 0x57:
                        device.breathLight = value == 0xF1 ? 1 : 0;
                        break;
                    case 0x41:
                        device.chatting &= value != 0xF0;
                        device.angleSwitch = value == 0xF1 ? 1 : 0;
                        break;
                    case 0x63:
                        device.gimbalAngle = (body.length > 2 ? body[2] & 0xFF : 90) - 90;
                        break;
                    case 0x2B:
                        device.talking = value == 0xF1;
                        break;
                    case 0x2A:
                        if (device.talking) {
                            device.talkAudio.write(body, 1, body.length - 1);
                        }
                        break;
                    case 0x40:
                        if (value == 0xF1 && device.listening != 0xF1) {
                            for (int sequence = 0; sequence < 4; sequence++) {
                                listenAudio(device.sn, sequence, listenFrame(sequence));
                            }
                        }
                        device.listening = value;
                        break;
                    case 0x70:
                        aiScenes(ws, device, value, body);
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * The device's files: 30 list (answered with the URL of the name list), 21 00 00 name
         * play, 34 00 i move to top, 32 00 i delete, 31 00 i name rename. Each change answers its
         * command with 00, or 01 when the index or the name doesn't fit. False: not a file command.
         */
        private boolean fileCommand(WebSocket ws, DeviceState device, int command, byte[] body) {
            List<String> files = device.files;
            int index = body.length > 2 ? body[2] & 0xFF : -1;
            String name = body.length > 3 ? new String(body, 3, body.length - 3, StandardCharsets.UTF_8) : "";
            boolean known = index >= 0 && index < files.size();
            switch (command) {
                case 0x30:
                    send(ws, 0x30, 0x00, ("http://203.0.113.10:9887/files/" + device.sn).getBytes(StandardCharsets.UTF_8));
                    break;
                case 0x21:
                    device.playingFile = name;
                    break;
                case 0x34:
                    if (known) {
                        files.add(0, files.remove(index));
                    }
                    send(ws, 0x34, known ? 0 : 1);
                    break;
                case 0x32:
                    if (known) {
                        files.remove(index);
                    }
                    send(ws, 0x32, known ? 0 : 1);
                    break;
                case 0x31:
                    boolean renamed = known && !name.isEmpty() && !files.contains(name);
                    if (renamed) {
                        files.set(index, name);
                    }
                    send(ws, 0x31, renamed ? 0 : 1);
                    break;
                default:
                    return false;
            }
            return true;
        }

        /**
         * AI scenes: 70 01 → the device puts its configuration (JSON) on the file server and sends
         * 70 01 + its URL; 70 02 00 idx text → a scene's text, answered 70 02 result; 70 03 idx...
         * → the selected scenes (at least one), answered 70 03 result (0 = done).
         */
        private void aiScenes(WebSocket ws, DeviceState d, int sub, byte[] body) {
            if (sub == 0x01) {
                List<Map<String, Object>> tts = new ArrayList<>();
                for (String[] scene : d.aiScenes) {
                    Map<String, Object> item = new java.util.HashMap<>();
                    item.put("model", scene[0]);
                    item.put("model_cn", scene[1]);
                    item.put("content", scene[2]);
                    item.put("speed", 5);
                    item.put("type", 0);
                    item.put("voice", 0);
                    tts.add(item);
                }
                Map<String, Object> config = new java.util.HashMap<>();
                config.put("current_model", new ArrayList<>(d.aiSelected));
                config.put("model_tts", tts);
                String name = "ai-" + d.sn + ".json";
                synchronized (StandIns.versions) {
                    StandIns.versions.files.put(name, new com.google.gson.Gson().toJson(config).getBytes(StandardCharsets.UTF_8));
                }
                send(ws, 0x70, 0x01, ("http://dev.vendor.example:4543/file/download?fileName=" + name).getBytes(StandardCharsets.UTF_8));
            } else if (sub == 0x02) {
                int index = body.length > 3 ? body[3] & 0xFF : -1;
                boolean ok = index >= 0 && index < d.aiScenes.size() && body.length > 4;
                if (ok) {
                    d.aiScenes.get(index)[2] = new String(body, 4, body.length - 4, StandardCharsets.UTF_8);
                }
                send(ws, 0x70, 0x02, new byte[]{(byte) (ok ? 0 : 1)});
            } else if (sub == 0x03) {
                List<Integer> chosen = new ArrayList<>();
                for (int i = 2; i < body.length; i++) {
                    if ((body[i] & 0xFF) < d.aiScenes.size()) {
                        chosen.add(body[i] & 0xFF);
                    }
                }
                if (!chosen.isEmpty()) {
                    d.aiSelected.clear();
                    d.aiSelected.addAll(chosen);
                }
                send(ws, 0x70, 0x03, new byte[]{(byte) (chosen.isEmpty() ? 1 : 0)});
            }
        }

        private void send(WebSocket ws, int command, int value) {
            send(ws, command, value, new byte[0]);
        }

        private void send(WebSocket ws, int command, int value, byte[] payload) {
            int size = 4 + 2 + payload.length + 2;
            byte[] frame = new byte[size];
            frame[0] = 0x24;
            frame[1] = (byte) (size >> 8);
            frame[2] = (byte) size;
            frame[3] = 0x01;
            frame[4] = (byte) command;
            frame[5] = (byte) value;
            System.arraycopy(payload, 0, frame, 6, payload.length);
            frame[size - 2] = 0;
            frame[size - 1] = 0x23;
            ws.send(new String(frame, StandardCharsets.ISO_8859_1));
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            device = null;
        }
    }

    /** The device's file list as the file server serves it: one name a line. */
    private MockResponse fileList(String sn) {
        DeviceState device = states.get(sn);
        if (device == null) {
            return new MockResponse().setResponseCode(404);
        }
        StringBuilder text = new StringBuilder();
        synchronized (device.files) {
            for (String name : device.files) {
                text.append(name).append('\n');
            }
        }
        return new MockResponse().setBody(text.toString());
    }

    /**
     * The MP120's light (11 xx): A0 announces a mode (no change; the app's frames may come in any order),
     * A1 or A8 off, A2..A6 the modes 0..4, A7 the siren (3). It answers, and reports in its status, the
     * mode (LightCode) or A1 when off (LightSwitch A0/A1).
     */
    private static int light(DeviceState d, int value) {
        if (!d.model.equals("MP120")) {
            // The MP130Pro's LightCode: 0 off (A1), 1..5 the modes A2..A6; it answers A1 or the mode 0..4.
            if (value >= 0xA1 && value <= 0xA6) {
                d.lightCode = value - 0xA1;
            }
            return d.lightCode == 0 ? 0xA1 : d.lightCode - 1;
        }
        if (value == 0xA0) {
            return d.lightSwitch == 0xA0 ? d.lightCode : 0xA1;
        }
        if (value == 0xA1 || value == 0xA8) {
            d.lightSwitch = 0xA1;
            return 0xA1;
        }
        d.lightSwitch = 0xA0;
        if (value >= 0xA2 && value <= 0xA6) {
            d.lightCode = value - 0xA2;
        } else if (value == 0xA7) {
            d.lightCode = 3;
        }
        return d.lightCode;
    }

    /** The device's AI recognised a scene (state 0x00) or left it (0x01): 72 state 00 name. */
    public void aiScene(String sn, boolean shown, String name) {
        byte[] text = name.getBytes(StandardCharsets.UTF_8);
        byte[] payload = new byte[1 + text.length];
        System.arraycopy(text, 0, payload, 1, text.length);
        push(sn, 0x01, 0x72, shown ? 0x00 : 0x01, payload);
    }

    /** One frame of the device's listen audio on channel 2: its sequence, 00, one 72-byte MP3 frame. */
    public void listenAudio(String sn, int sequence, byte[] mp3Frame) {
        push(sn, 0x02, sequence, 0x00, mp3Frame);
    }

    /**
     * One 72-byte MP3 frame of the device's microphone, as its listen stream carries them: the
     * frame head the app's player looks for (FF F3 28 C4), then sound [sequence] + 1 throughout.
     */
    public static byte[] listenFrame(int sequence) {
        byte[] frame = new byte[72];
        Arrays.fill(frame, (byte) (sequence + 1));
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xF3;
        frame[2] = 0x28;
        frame[3] = (byte) 0xC4;
        return frame;
    }

    /** Sends a frame from the device to the app bound to it. */
    private void push(String sn, int channel, int command, int value, byte[] payload) {
        int size = 4 + 2 + payload.length + 2;
        byte[] frame = new byte[size];
        frame[0] = 0x24;
        frame[1] = (byte) (size >> 8);
        frame[2] = (byte) size;
        frame[3] = (byte) channel;
        frame[4] = (byte) command;
        frame[5] = (byte) value;
        System.arraycopy(payload, 0, frame, 6, payload.length);
        frame[size - 1] = 0x23;
        links.get(sn).send(new String(frame, StandardCharsets.ISO_8859_1));
    }

    /** The device's status as its protobuf message. */
    static byte[] status(DeviceState d) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            out.writeString(1, "1700000000");
            out.writeString(2, d.model);
            out.writeString(4, d.softwareVersion);
            out.writeString(5, d.hardwareVersion);
            if (d.model.equals("MP120")) {
                out.writeInt32(6, d.lightSwitch);
                out.writeInt32(7, d.lightCode);
            } else {
                out.writeInt32(6, d.lightCode);
                out.writeInt32(7, d.gimbalAngle);
            }
            out.writeInt32(8, d.masterVolume);
            out.writeInt32(12, d.loopModel);
            out.writeInt32(13, d.listening);
            out.writeInt32(14, d.startupMute);
            out.writeInt32(15, d.lossAction);
            if (!d.model.equals("MP120")) {
                out.writeInt32(16, d.breathLight);
                out.writeInt32(18, d.ttsSpeed);
                out.writeInt32(19, d.angleSwitch);
                out.writeInt32(20, d.angleMax);
                out.writeInt32(21, d.angleMin);
            }
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
