package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the device server (Mp120DevClient, app-api/v1/pcs/device/*). It knows each
 * device (password, activation phone, state) and which account owns it; the account comes from
 * the auth-token header, checked against the account server's tokens. Codes: 0 success, 400
 * unknown SN or wrong password, 10003 SN already bound, 401 not logged in, 1005 wrong code.
 */
public final class DeviceServer extends Dispatcher {
    public static final int UNKNOWN_SN = 400;
    public static final int ALREADY_BOUND = 10003;

    /** One device as the server knows it. */
    public static final class Device {
        public final String sn;
        public String password = "123456";
        public String phone;
        public String owner;
        public int status;
        public int signal = 3;

        Device(String sn) {
            this.sn = sn;
        }
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final AccountServer accounts;
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public DeviceServer(AccountServer accounts) {
        this.accounts = accounts;
    }

    /** Adds a device, owned by [owner] (null for none), activated with [phone]. */
    public synchronized Device addDevice(String sn, String owner, String phone, int status) {
        Device device = new Device(sn);
        device.owner = owner;
        device.phone = phone;
        device.status = status;
        devices.put(sn, device);
        return device;
    }

    public synchronized Device device(String sn) {
        return devices.get(sn);
    }

    /** A file the app uploaded for its device (upload?fileName=&type=, multipart part "file"). */
    public static final class Upload {
        public final String account;
        public final String fileName;
        public final int type;
        public final byte[] bytes;

        Upload(String account, String fileName, int type, byte[] bytes) {
            this.account = account;
            this.fileName = fileName;
            this.type = type;
            this.bytes = bytes;
        }
    }

    public final List<Upload> uploads = Collections.synchronizedList(new ArrayList<>());

    private MockResponse upload(RecordedRequest request, String account) {
        String type = request.getRequestUrl().queryParameter("type");
        String boundary = okhttp3.MediaType.get(request.getHeader("Content-Type")).parameter("boundary");
        try (okhttp3.MultipartReader reader = new okhttp3.MultipartReader(request.getBody(), boundary)) {
            okhttp3.MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                String disposition = part.headers().get("Content-Disposition");
                byte[] bytes = part.body().readByteArray();
                if (disposition != null && disposition.contains("name=\"file\"") && type != null) {
                    uploads.add(new Upload(account, request.getRequestUrl().queryParameter("fileName"),
                            Integer.parseInt(type), bytes));
                    return ok(null);
                }
            }
        } catch (java.io.IOException | RuntimeException e) {
            return fail(400, "上传失败");
        }
        return fail(400, "上传失败");
    }

    public synchronized String lastCode(String sn) {
        return codes.get(sn);
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        requests.add(request.getMethod() + " " + path);
        String account = accounts.accountOf(request.getHeader("auth-token"));
        if (account == null) {
            return fail(401, "账号未登录");
        }
        if (path.equals("/app-api/v1/pcs/device/upload")) {
            return upload(request, account);
        }
        JsonObject body = request.getBodySize() > 0
                ? gson.fromJson(request.getBody().readUtf8(), JsonObject.class) : new JsonObject();
        String prefix = "/app-api/v1/pcs/device/";
        String rest = path.startsWith(prefix) ? path.substring(prefix.length()) : "";
        if (request.getMethod().equals("GET") && (rest.equals("owned") || rest.startsWith("owned/"))) {
            String snPrefix = rest.startsWith("owned/") ? rest.substring(6) : "";
            List<Map<String, Object>> list = new ArrayList<>();
            for (Device d : devices.values()) {
                if (account.equals(d.owner) && d.sn.startsWith(snPrefix)) {
                    Map<String, Object> item = new HashMap<>();
                    item.put("sn", d.sn);
                    item.put("signal", d.signal);
                    item.put("status", d.status);
                    item.put("symbol", d.sn.substring(0, Math.min(4, d.sn.length())));
                    list.add(item);
                }
            }
            return ok(list);
        }
        if (rest.equals("add")) {
            Device d = devices.get(text(body, "sn"));
            if (d == null || !d.password.equals(text(body, "password"))) {
                return fail(UNKNOWN_SN, "SN码错误");
            }
            if (d.owner != null) {
                return fail(ALREADY_BOUND, "SN码已存在");
            }
            d.owner = account;
            return ok(true);
        }
        if (rest.equals("send-code")) {
            Device d = devices.get(text(body, "sn"));
            if (d == null || !account.equals(d.owner) || !String.valueOf(d.phone).equals(text(body, "mobile"))) {
                return fail(UNKNOWN_SN, "SN码错误");
            }
            codes.put(d.sn, String.format("%04d", random.nextInt(10000)));
            return ok(true);
        }
        if (rest.equals("forget-password/reset-password")) {
            Device d = devices.get(text(body, "sn"));
            if (d == null || !account.equals(d.owner)) {
                return fail(UNKNOWN_SN, "SN码错误");
            }
            String code = text(body, "code");
            if (code == null || !code.equals(codes.get(d.sn))) {
                return fail(AccountServer.WRONG_CODE, "验证码不正确");
            }
            codes.remove(d.sn);
            d.password = text(body, "password");
            return ok(true);
        }
        Device d = devices.get(rest);
        if (d == null || !account.equals(d.owner)) {
            return fail(UNKNOWN_SN, "SN码错误");
        }
        if (request.getMethod().equals("DELETE")) {
            d.owner = null;
            return ok("");
        }
        return ok(d.phone);
    }

    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
    }

    private MockResponse ok(Object data) {
        Map<String, Object> response = new HashMap<>();
        response.put("code", 0);
        response.put("message", "");
        response.put("data", data);
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(response));
    }

    private MockResponse fail(int code, String message) {
        Map<String, Object> response = new HashMap<>();
        response.put("code", code);
        response.put("message", message);
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(response));
    }
}
