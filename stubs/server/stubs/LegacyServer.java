/*
 * Routes each request that MockWebServer records by its encoded path: every case reads query
 * parameters or a JSON body, checks and changes the in-memory accounts, codes, devices and
 * libraries, and answers through result, ok or okList as a JSON object of code, msg and data,
 * while unknown paths and missing files get a plain 404. sendCode stores a six-digit code and its
 * send time per number, and takeCode removes the code on a match, so a code works once; the one
 * exception is quicklogin on an unregistered number, which leaves the code for the insert that
 * follows. deleteUser moves the number into the deleted set and unbinds it from every device,
 * after which login, quicklogin, insert and sendCode answer 107. dispatch and the seeding and
 * lookup methods are synchronized on the instance, so a test can seed or inspect accounts, devices
 * and codes while requests arrive. Download URLs are built from the request's Host header, so they
 * point back at whatever address and port the client called.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stand-in for the legacy HTTP API server (Constant.URL, prod http://203.0.113.10:4543/; one more
 * instance stands for the test environment on :4201) that the legacy screens reach through the
 * Retrofit services in com.garveria.czi.service: User/* (accounts, SMS codes, level),
 * SkyDeviceInfo/* (device bindings, states, hand-held mics), SkyVoiceInfo and txtLibInfo
 * (voice and text libraries), ApkVersionInfo / firmwareVersionInfo (latest versions), SaleInfo
 * (feedback), specification/* (videos and manuals), file/UploadUrl and file/download.
 * Everything is kept in memory and checked. Answers are Result {code, msg, data} or ResultList
 * {code, msg, data {count, list}}; code 1 is success, 105 a wrong code or password, 107 a deleted
 * account's number, 118 "registered / not registered / already bound" (the meaning depends on the
 * call, as the screens read it), 0 any other refusal with a msg. A "sent" SMS code is kept where a
 * run or test reads it ({@link #lastCode}).
 */
public final class LegacyServer extends Dispatcher {
    public static final int OK = 1;
    public static final int FAILED = 0;
    public static final int WRONG_CODE = 105;
    public static final int DELETED = 107;
    /** On User/insert and opt/sendCode type 0: the number is registered already. */
    public static final int ALREADY_REGISTERED = 118;
    /** On User/login, quicklogin, findLevel, resPwd, deleteUser, opt/sendCode type 1, opt/relate: the number is not registered. */
    public static final int NOT_REGISTERED = 118;
    /** On SkyDeviceInfo/opt/relate optType 0: this account has bound the device already. */
    public static final int ALREADY_BOUND = 118;
    /** Aliyun SMS answers the server passes through as data of a code-1 result. */
    public static final String SMS_SENT = "OK";
    public static final String SMS_ILLEGAL = "isv.MOBILE_NUMBER_ILLEGAL";
    public static final String SMS_LIMIT = "isv.BUSINESS_LIMIT_CONTROL";

    /** One account. */
    public static final class Account {
        public String password;
        public int level;

        Account(String password, int level) {
            this.password = password;
            this.level = level;
        }
    }

    /** One device as the server knows it: state 0 offline, 1 in use, 2 free. */
    public static final class Device {
        public final String sn;
        public final String model;
        public int state;
        /** Signal strength, hexadecimal as the device reports it. */
        public String signal = "1A";
        /** Accounts that have bound it, in binding order. */
        public final Set<String> accounts = new LinkedHashSet<>();
        /** The hand-held mic bound to it, or null. */
        public String mic;
        /** 0 not activated, 1 under warranty, 2 warranty expired. */
        public int repairState = 1;
        public String onlineTime = "2024-03-01 09:12:44";
        public String lastTime = "2024-06-18 16:40:02";
        public String repairTime = "2026-03-01";
        /** Time in use, in seconds. */
        public long useTime = 3 * 86400 + 5 * 3600 + 17 * 60;

        Device(String sn, String model, int state) {
            this.sn = sn;
            this.model = model;
            this.state = state;
        }
    }

    /** One feedback message received by SaleInfo/insert. */
    public static final class Suggestion {
        public int type;
        public String content;
        public String contact;
        public int state;
    }

    /** One teaching (type 0) or case (type 1) video, in a language (0 Chinese). */
    public static final class Video {
        public final String model;
        public final String title;
        public final int languageType;
        public final int videoType;
        public final String file;
        public final String cover;

        Video(String model, String title, int languageType, int videoType, String file, String cover) {
            this.model = model;
            this.title = title;
            this.languageType = languageType;
            this.videoType = videoType;
            this.file = file;
            this.cover = cover;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Set<String> deleted = new HashSet<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> codeTimes = new HashMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    /** Voice library: voicer → song file names, served as file/download?fileName=voiceLibrary/name. */
    public final Map<String, List<String>> voices = new LinkedHashMap<>();
    /** Text library: title → paragraphs. */
    public final Map<String, List<String>> texts = new LinkedHashMap<>();
    /** Files by name, as file/download serves them. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** Names of the files received by file/UploadUrl, in order. */
    public final List<String> uploads = new ArrayList<>();
    public final List<Suggestion> suggestions = new ArrayList<>();
    public final List<Video> videos = new ArrayList<>();
    /** Manuals: model → PDF file name. */
    public final Map<String, String> manuals = new LinkedHashMap<>();
    /** The latest APK: version code, name, file (served as apk/&lt;file&gt;), forced or not. */
    public int apkVersion = 58;
    public String apkVersionName = "v2.1.4";
    public String apkFile = "czi-v2.1.4.apk";
    public boolean apkForce = false;
    /** The latest firmware by model: {version, file name}. */
    public final Map<String, String[]> firmware = new HashMap<>();
    /** A second code to the same number within this time gets isv.BUSINESS_LIMIT_CONTROL. */
    public long resendMillis = 60_000;
    /** Each request seen, as "METHOD path?query". */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public LegacyServer() {
        voices.put("男声播报", new ArrayList<>(List.of("请注意安全.mp3", "禁止靠近.mp3", "请勿下水.mp3")));
        voices.put("女声播报", new ArrayList<>(List.of("欢迎光临.mp3", "请保持距离.mp3")));
        voices.put("警报音", new ArrayList<>(List.of("警笛.mp3")));
        for (List<String> songs : voices.values()) {
            for (String song : songs) {
                files.put("voiceLibrary/" + song, VersionServer.made(song, 48_000));
            }
        }
        texts.put("防溺水提示", new ArrayList<>(List.of("水深危险，请勿靠近。", "请家长看管好自己的孩子。")));
        texts.put("疫情防控", new ArrayList<>(List.of("请佩戴口罩，保持一米以上距离。")));
        texts.put("交通疏导", new ArrayList<>(List.of("前方施工，请减速慢行。", "请按指示绕行。")));
        files.put("apk/" + apkFile, VersionServer.made(apkFile, 150_000));
        addFirmware("MP130 V2", "V02.01.02.00", 40_000);
        addFirmware("MP130C", "V02.01.02.00", 40_000);
        addFirmware("MP140 V2", "V02.02.01.00", 40_000);
        addFirmware("MP140S", "V02.02.01.00", 40_000);
        addVideo("MP130S", "MP130S 开机与连接", 0, 0);
        addVideo("MP140", "MP140 喊话与播放", 0, 0);
        addVideo("MP120", "MP120 入门", 0, 0);
        addVideo("MP130S", "MP130S 防汛巡查", 0, 1);
        addVideo("MP140", "MP140 景区驱离", 0, 1);
        addVideo("MP130S", "MP130S Quick start", 1, 0);
        addManual("MP130S");
        addManual("MP140");
        addManual("MP118");
    }

    public synchronized void addAccount(String username, String password, int level) {
        accounts.put(username, new Account(password, level));
    }

    public synchronized Account account(String username) {
        return accounts.get(username);
    }

    public synchronized boolean isDeleted(String username) {
        return deleted.contains(username);
    }

    /** The last SMS code "sent" to this number (by quickloginCode or opt/sendCode), not yet used. */
    public synchronized String lastCode(String username) {
        return codes.get(username);
    }

    /** Adds a device of [model] ("MP130 V2", "MP140 V2" ...), bound by [owners]. */
    public synchronized Device addDevice(String sn, String model, int state, String... owners) {
        Device device = new Device(sn, model, state);
        Collections.addAll(device.accounts, owners);
        devices.put(sn, device);
        return device;
    }

    public synchronized Device device(String sn) {
        return devices.get(sn);
    }

    public synchronized void addFirmware(String model, String version, int size) {
        String file = "firmware/" + model.replace(" ", "") + "_" + version + ".bin";
        firmware.put(model, new String[]{version, file});
        files.put(file, VersionServer.made(file, size));
    }

    public synchronized void addVideo(String model, String title, int languageType, int videoType) {
        String name = "video/" + model + "-" + videos.size();
        videos.add(new Video(model, title, languageType, videoType, name + ".mp4", name + ".png"));
        files.put(name + ".mp4", VersionServer.made(name, 64_000));
        files.put(name + ".png", png(new Color(40 + 50 * (videos.size() % 4), 90, 160)));
    }

    public synchronized void addManual(String model) {
        String file = "specification/" + model + ".pdf";
        manuals.put(model, file);
        files.put(file, pdf(model + " manual"));
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        requests.add(request.getMethod() + " " + path + (url.encodedQuery() == null ? "" : "?" + url.query()));
        String host = request.getHeader("Host");
        switch (path) {
            // Accounts (UserService, base URL + "User/").
            case "/User/login": {
                String username = url.queryParameter("username");
                if (deleted.contains(username)) {
                    return result(DELETED, "该手机号已注销", null);
                }
                Account account = accounts.get(username);
                if (account == null) {
                    return result(NOT_REGISTERED, "该账号未注册", null);
                }
                String code = url.queryParameter("code");
                boolean right = "0".equals(url.queryParameter("loginType"))
                        ? account.password.equals(code) : takeCode(username, code);
                return right ? ok(username) : result(WRONG_CODE, "账号或密码错误", null);
            }
            case "/User/quickloginCode":
                return sendCode(url.queryParameter("username"), -1);
            case "/User/opt/sendCode": {
                // type 0 registers a number, type 1 resets a password.
                String username = url.queryParameter("username");
                return sendCode(username, number(url.queryParameter("type")));
            }
            case "/User/quicklogin": {
                String username = url.queryParameter("username");
                if (deleted.contains(username)) {
                    return result(DELETED, "该手机号已注销", null);
                }
                String code = url.queryParameter("code");
                if (code == null || !code.equals(codes.get(username))) {
                    return result(WRONG_CODE, "验证码错误", null);
                }
                if (!accounts.containsKey(username)) {
                    // The code stays valid: the screen registers the number with it next.
                    return result(NOT_REGISTERED, "该账号未注册", null);
                }
                takeCode(username, code);
                return ok(username);
            }
            case "/User/insert": {
                JsonObject user = body(request);
                String username = text(user, "userName");
                if (username == null || !username.matches("1\\d{10}")) {
                    return result(FAILED, "手机号不正确", null);
                }
                if (deleted.contains(username)) {
                    return result(DELETED, "该手机号已注销", null);
                }
                if (accounts.containsKey(username)) {
                    return result(ALREADY_REGISTERED, "该账号已注册", null);
                }
                String password = text(user, "password");
                if (password == null || password.length() < 6) {
                    return result(FAILED, "密码不能少于6位", null);
                }
                if (!takeCode(username, text(user, "code"))) {
                    return result(WRONG_CODE, "验证码错误", null);
                }
                // A new account always starts at level 0, whatever the body says.
                accounts.put(username, new Account(password, 0));
                return ok(username);
            }
            case "/User/resPwd": {
                String username = url.queryParameter("username");
                if (!accounts.containsKey(username)) {
                    return result(NOT_REGISTERED, "该账号未注册", null);
                }
                String password = url.queryParameter("newPwd");
                if (password == null || password.length() < 6) {
                    return result(FAILED, "密码不能少于6位", null);
                }
                if (!password.equals(url.queryParameter("newPwdAgain"))) {
                    return result(FAILED, "两次输入的密码不一致", null);
                }
                if (!takeCode(username, url.queryParameter("code"))) {
                    return result(WRONG_CODE, "验证码错误", null);
                }
                accounts.get(username).password = password;
                return ok(null);
            }
            case "/User/findLevel": {
                Account account = accounts.get(url.queryParameter("username"));
                return account == null ? result(NOT_REGISTERED, "该账号未注册", null) : ok(account.level);
            }
            case "/User/deleteUser": {
                String username = url.queryParameter("username");
                if (!accounts.containsKey(username)) {
                    return result(NOT_REGISTERED, "该账号未注册", null);
                }
                if (!takeCode(username, url.queryParameter("code"))) {
                    return result(WRONG_CODE, "验证码错误", null);
                }
                accounts.remove(username);
                deleted.add(username);
                for (Device device : devices.values()) {
                    device.accounts.remove(username);
                }
                return ok(null);
            }
            // Devices (DeviceService, base URL + "SkyDeviceInfo/" or URL).
            case "/SkyDeviceInfo/query": {
                String username = url.queryParameter("userName");
                List<Map<String, Object>> list = new ArrayList<>();
                for (Device device : devices.values()) {
                    if (device.accounts.contains(username)) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("snNumber", device.sn);
                        row.put("model", device.model);
                        row.put("state", device.state);
                        row.put("signalValue", device.signal);
                        row.put("userName", username);
                        list.add(row);
                    }
                }
                return okList(list);
            }
            case "/SkyDeviceInfo/queryfindSnNumberList": {
                Device device = devices.get(url.queryParameter("snNumber"));
                if (device == null || !device.accounts.contains(url.queryParameter("userName"))) {
                    return result(FAILED, "未绑定该设备", null);
                }
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("snNumber", device.sn);
                info.put("model", device.model);
                info.put("state", device.state);
                info.put("repairState", device.repairState);
                info.put("onlineTime", device.onlineTime);
                info.put("lastTime", device.lastTime);
                info.put("repairTime", device.repairTime);
                info.put("useTime", device.useTime);
                return ok(info);
            }
            case "/SkyDeviceInfo/querySnNumberState": {
                Device device = devices.get(url.queryParameter("snNumber"));
                return device == null ? result(FAILED, "设备不存在", null) : ok(device.state);
            }
            case "/SkyDeviceInfo/opt/relate": {
                String sn = url.queryParameter("snNumber");
                String username = url.queryParameter("username");
                Device device = devices.get(sn);
                if (device == null) {
                    return result(FAILED, "设备不存在", null);
                }
                if (!accounts.containsKey(username)) {
                    return result(NOT_REGISTERED, "该账号未注册", null);
                }
                if ("0".equals(url.queryParameter("optType"))) {
                    return device.accounts.add(username) ? ok(null) : result(ALREADY_BOUND, "您已绑定该设备", null);
                }
                return device.accounts.remove(username) ? ok(null) : result(FAILED, "未绑定该设备", null);
            }
            case "/SkyDeviceInfo/updateunbundleOne": {
                // Clears the other accounts' bindings; only an account that has bound it may.
                Device device = devices.get(url.queryParameter("snNumber"));
                String username = url.queryParameter("userName");
                if (device == null || !device.accounts.contains(username)) {
                    return result(FAILED, "未绑定该设备", null);
                }
                device.accounts.retainAll(Collections.singleton(username));
                return ok(null);
            }
            case "/SkyDeviceInfo/CleanSnBanding": {
                Device device = devices.get(url.queryParameter("snNumber"));
                if (device == null) {
                    return result(FAILED, "设备不存在", null);
                }
                device.accounts.clear();
                return ok(null);
            }
            case "/SkyDeviceInfo/opt/unLockSn": {
                Device device = devices.get(url.queryParameter("snNumber"));
                if (device == null) {
                    return result(FAILED, "设备不存在", null);
                }
                if (device.state == 1) {
                    device.state = 2;
                }
                return ok(device.state);
            }
            case "/SkyDeviceInfo/queryHicforSn": {
                Device device = devices.get(url.queryParameter("snNumber"));
                return device == null ? result(FAILED, "设备不存在", null) : ok(device.mic);
            }
            case "/SkyDeviceInfo/updateBindHic": {
                Device device = devices.get(url.queryParameter("snNumber"));
                String mic = url.queryParameter("HandMicUsername");
                if (device == null) {
                    return result(FAILED, "设备不存在", null);
                }
                if (mic == null || mic.isEmpty()) {
                    return result(FAILED, "手持麦序列号为空", null);
                }
                // A mic belongs to one device at a time.
                for (Device other : devices.values()) {
                    if (mic.equals(other.mic)) {
                        other.mic = null;
                    }
                }
                device.mic = mic;
                return ok(null);
            }
            // Libraries (LibraryService).
            case "/SkyVoiceInfo/query/allVoice": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map.Entry<String, List<String>> voice : voices.entrySet()) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("voiceName", voice.getKey());
                    row.put("song", voice.getValue());
                    list.add(row);
                }
                return okList(list);
            }
            case "/txtLibInfo/query/allContentAndTitle": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map.Entry<String, List<String>> text : texts.entrySet()) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("title", text.getKey());
                    row.put("content", text.getValue());
                    list.add(row);
                }
                return okList(list);
            }
            // Versions (VersionInfoService).
            case "/ApkVersionInfo/query/latest": {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("version", String.valueOf(apkVersion));
                info.put("versionName", apkVersionName);
                info.put("apkUrl", apkFile);
                info.put("apkName", apkFile);
                info.put("updateInfo", "1.修复已知问题\n2.优化连接速度");
                info.put("createTime", "2024-05-20 10:00:00");
                info.put("force", apkForce);
                info.put("type", 0);
                return ok(info);
            }
            case "/firmwareVersionInfo/query/latest": {
                String model = url.queryParameter("model");
                String[] latest = firmware.get(model);
                if (latest == null) {
                    return result(FAILED, "无该型号固件", null);
                }
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("model", model);
                info.put("version", latest[0]);
                info.put("versionName", latest[0]);
                info.put("firmwareUrl", latest[1]);
                info.put("createTime", "2024-05-20 10:00:00");
                info.put("updateInfo", "优化喊话音质");
                info.put("force", false);
                info.put("type", 0);
                return ok(info);
            }
            // Feedback (SuggestionService, base URL + "SaleInfo/").
            case "/SaleInfo/insert": {
                Suggestion suggestion = gson.fromJson(body(request), Suggestion.class);
                if (suggestion == null || suggestion.type < 1 || suggestion.type > 5) {
                    return result(FAILED, "反馈类型不正确", null);
                }
                if (suggestion.content == null || suggestion.content.trim().isEmpty()
                        || suggestion.contact == null || suggestion.contact.trim().isEmpty()) {
                    return result(FAILED, "反馈内容或联系方式为空", null);
                }
                suggestions.add(suggestion);
                return ok(null);
            }
            case "/SaleInfo/query/all":
                return ok(suggestions);
            // Academy (VideoService).
            case "/specification/query": {
                int language = number(url.queryParameter("languageType"));
                int type = number(url.queryParameter("videoType"));
                List<Map<String, Object>> list = new ArrayList<>();
                for (Video video : videos) {
                    if (video.languageType == language && video.videoType == type) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("model", video.model);
                        row.put("title", video.title);
                        row.put("videoUrl", download(host, video.file));
                        row.put("coverUrl", download(host, video.cover));
                        list.add(row);
                    }
                }
                return okList(list);
            }
            case "/specification/queryspecification": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map.Entry<String, String> manual : manuals.entrySet()) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("model", manual.getKey());
                    row.put("specification", download(host, manual.getValue()));
                    list.add(row);
                }
                return okList(list);
            }
            // Files (FileService).
            case "/file/UploadUrl":
                return upload(request, url.queryParameter("user"), host);
            case "/file/download": {
                byte[] bytes = files.get(url.queryParameter("fileName"));
                if (bytes == null) {
                    return new MockResponse().setResponseCode(404);
                }
                return new MockResponse().setHeader("Content-Type", "application/octet-stream")
                        .setBody(new Buffer().write(bytes));
            }
            default:
                return new MockResponse().setResponseCode(404);
        }
    }

    /**
     * "Sends" a code to a number: type 0 (register) only to a new number, 1 (reset password) only
     * to a registered one, -1 (quickloginCode: log in, or register, or delete the account) to any.
     */
    private MockResponse sendCode(String username, int type) {
        if (username == null || !username.matches("1\\d{10}")) {
            return ok(SMS_ILLEGAL);
        }
        if (deleted.contains(username)) {
            return result(DELETED, "该手机号已注销", null);
        }
        if (type == 0 && accounts.containsKey(username)) {
            return result(ALREADY_REGISTERED, "该账号已注册", null);
        }
        if (type == 1 && !accounts.containsKey(username)) {
            return result(NOT_REGISTERED, "该账号未注册", null);
        }
        long now = System.currentTimeMillis();
        Long last = codeTimes.get(username);
        if (last != null && now - last < resendMillis) {
            return ok(SMS_LIMIT);
        }
        codes.put(username, String.format("%06d", random.nextInt(1_000_000)));
        codeTimes.put(username, now);
        return ok(SMS_SENT);
    }

    private boolean takeCode(String username, String code) {
        if (code == null || !code.equals(codes.get(username))) {
            return false;
        }
        codes.remove(username);
        return true;
    }

    private MockResponse upload(RecordedRequest request, String user, String host) {
        String type = request.getHeader("Content-Type");
        MediaType mediaType = type == null ? null : MediaType.parse(type);
        String boundary = mediaType == null ? null : mediaType.parameter("boundary");
        if (boundary == null) {
            return result(FAILED, "未收到文件", null);
        }
        try (MultipartReader reader = new MultipartReader(request.getBody(), boundary)) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                String disposition = part.headers().get("Content-Disposition");
                String fileName = parameter(part.headers(), "filename");
                if (disposition == null || !"file".equals(parameter(part.headers(), "name")) || fileName == null) {
                    continue;
                }
                byte[] bytes = part.body().readByteArray();
                if (bytes.length == 0) {
                    return result(FAILED, "文件为空", null);
                }
                String name = "upload/" + user + "/" + fileName;
                files.put(name, bytes);
                uploads.add(name);
                return ok(download(host, name));
            }
        } catch (IOException e) {
            return result(FAILED, "上传失败", null);
        }
        return result(FAILED, "未收到文件", null);
    }

    private static String parameter(Headers headers, String name) {
        String disposition = headers.get("Content-Disposition");
        if (disposition == null) {
            return null;
        }
        for (String piece : disposition.split(";")) {
            String p = piece.trim();
            if (p.startsWith(name + "=")) {
                return p.substring(name.length() + 1).replaceAll("^\"|\"$", "");
            }
        }
        return null;
    }

    /** The file/download URL of a file, on the address the caller used. */
    private static String download(String host, String fileName) {
        return new HttpUrl.Builder().scheme("http").host(host.replaceFirst(":\\d+$", ""))
                .port(host.matches(".*:\\d+$") ? Integer.parseInt(host.replaceFirst(".*:", "")) : 80)
                .addPathSegments("file/download").addQueryParameter("fileName", fileName).build().toString();
    }

    private JsonObject body(RecordedRequest request) {
        JsonObject body = request.getBodySize() > 0
                ? gson.fromJson(request.getBody().readUtf8(), JsonObject.class) : null;
        return body == null ? new JsonObject() : body;
    }

    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
    }

    private static int number(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private MockResponse ok(Object data) {
        return result(OK, "success", data);
    }

    private MockResponse okList(List<?> list) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("count", list.size());
        data.put("list", list);
        return ok(data);
    }

    private MockResponse result(int code, String msg, Object data) {
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("code", code);
        response.put("msg", msg);
        response.put("data", data);
        return new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8")
                .setBody(gson.toJson(response));
    }

    /** A small solid picture, as a PNG. */
    static byte[] png(Color color) {
        BufferedImage image = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 64, 36);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A one-page PDF showing [title] (ASCII), with a correct cross-reference table. */
    static byte[] pdf(String title) {
        String text = "BT /F1 24 Tf 72 720 Td (" + title.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
