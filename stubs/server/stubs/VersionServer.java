package stubs;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stand-in for the version and file server (VersionService, ContentLength, HttpFileDownload):
 * the latest APK and the latest firmware of each model (success code 1), and
 * file/download?fileName= serving the files it holds, with their Content-Length.
 */
public final class VersionServer extends Dispatcher {
    private final Gson gson = new Gson();
    /** Files by name, as file/download serves them. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** The latest APK's version code and file name. */
    public int apkVersion = 59;
    public String apkName = "czi-v2.1.4.apk";
    /** Whether the latest APK is a forced update (the selector offers only forced ones). */
    public boolean apkForce;
    /** The latest firmware version and file name, by model. */
    public final Map<String, String[]> firmware = new HashMap<>();
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** The text library (internationalTxtLib/*): each title's texts, in order; covers are files here. */
    public final Map<String, List<String>> textLib = new java.util.LinkedHashMap<>();

    public VersionServer() {
        files.put(apkName, made(apkName, 150_000));
        textLib.put("防火安全", java.util.Arrays.asList("请注意防火，禁止吸烟。", "发现火情请拨打119。"));
        textLib.put("交通安全", java.util.Arrays.asList("请走人行横道，注意来往车辆。"));
    }

    /** Made-up file contents: the name's bytes repeated, so each file differs. */
    public static byte[] made(String name, int size) {
        byte[] bytes = new byte[size];
        byte[] seed = name.getBytes();
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) (seed[i % seed.length] + i / seed.length);
        }
        return bytes;
    }

    public void addFirmware(String model, String version, String fileName, int size) {
        firmware.put(model, new String[]{version, fileName});
        files.put(fileName, made(fileName, size));
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        requests.add(request.getMethod() + " " + path + (url.encodedQuery() == null ? "" : "?" + url.query()));
        if (path.endsWith("/ApkVersionInfo/query/latest")) {
            Map<String, Object> info = new HashMap<>();
            info.put("apkUrl", apkName);
            info.put("apkName", apkName);
            info.put("version", apkVersion);
            info.put("versionName", "v2.1." + (apkVersion - 55));
            info.put("type", 0);
            info.put("updateInfo", "修复已知问题");
            info.put("englishUpdateInfo", "Fixes known issues");
            info.put("force", apkForce);
            return ok(info);
        }
        if (path.endsWith("/firmwareVersionInfo/query/latest")) {
            String model = url.queryParameter("model");
            String[] latest = firmware.get(model);
            if (latest == null) {
                return result(0, "无固件", null);
            }
            Map<String, Object> info = new HashMap<>();
            info.put("firmwareUrl", latest[1]);
            info.put("version", latest[0]);
            info.put("versionName", latest[0]);
            info.put("model", model);
            info.put("updateInfo", "优化性能");
            info.put("englishUpdateInfo", "Better performance");
            info.put("force", apkForce);
            return ok(info);
        }
        if (path.startsWith("/internationalTxtLib/")) {
            return textLib(path.substring("/internationalTxtLib/".length()), url.queryParameter("title"));
        }
        if (path.endsWith("/file/download")) {
            byte[] bytes = files.get(url.queryParameter("fileName"));
            if (bytes == null) {
                return new MockResponse().setResponseCode(404);
            }
            return new MockResponse().setHeader("Content-Type", "application/octet-stream")
                    .setBody(new Buffer().write(bytes));
        }
        return new MockResponse().setResponseCode(404);
    }

    /** findTitleAndCoverUrl: titles and cover URLs; findContentForTitle?title=: that title's texts. */
    private MockResponse textLib(String call, String title) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (call.equals("findTitleAndCoverUrl")) {
            int id = 0;
            for (String name : textLib.keySet()) {
                Map<String, Object> item = new HashMap<>();
                item.put("id", ++id);
                item.put("title", name);
                item.put("cover_url", "http://dev.vendor.example:4543/file/download?fileName=cover" + id + ".png");
                list.add(item);
            }
        } else if (call.equals("findContentForTitle") && textLib.containsKey(title)) {
            for (String text : textLib.get(title)) {
                Map<String, Object> item = new HashMap<>();
                item.put("content", text);
                item.put("submitter", "admin");
                list.add(item);
            }
        } else {
            return new MockResponse().setHeader("Content-Type", "application/json")
                    .setBody(gson.toJson(Map.of("code", 0, "msg", "无此标题")));
        }
        Map<String, Object> data = new HashMap<>();
        data.put("count", list.size());
        data.put("list", list);
        return new MockResponse().setHeader("Content-Type", "application/json")
                .setBody(gson.toJson(Map.of("code", 1, "msg", "success", "data", data)));
    }

    private MockResponse ok(Object data) {
        return result(1, "success", data);
    }

    private MockResponse result(int code, String message, Object data) {
        Map<String, Object> response = new HashMap<>();
        response.put("code", code);
        response.put("message", message);
        response.put("data", data);
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(response));
    }
}
