package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * Stand-in for the feedback server (ReportService, https://oa.vendor.example/): api/oss/reportPicture
 * keeps an uploaded picture (multipart part "file") and answers its path, api/report/insertReport
 * keeps the report (contact, content, picture paths). Success code 200. It serves HTTPS with a
 * certificate of its own test CA for its host; the run trusts that CA (javax.net.ssl.trustStore).
 */
public final class FeedbackServer extends Dispatcher {
    public static final String HOST = "oa.vendor.example";
    private final Gson gson = new Gson();
    /** Uploaded pictures by the path answered for them, in order. */
    public final Map<String, byte[]> pictures = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Each report received: its JSON body. */
    public final List<JsonObject> reports = Collections.synchronizedList(new ArrayList<>());
    /** The code insertReport answers (200 = success). */
    public volatile int reportCode = 200;

    /** Serves HTTPS on a local port with a certificate for HOST, and makes the JVM trust its CA. */
    public int serve() throws IOException {
        HeldCertificate ca = new HeldCertificate.Builder().certificateAuthority(0).commonName("stand-in CA").build();
        HeldCertificate cert = new HeldCertificate.Builder().signedBy(ca).addSubjectAlternativeName(HOST).build();
        HandshakeCertificates server = new HandshakeCertificates.Builder().heldCertificate(cert, ca.certificate()).build();
        trust(ca);
        MockWebServer web = new MockWebServer();
        web.useHttps(server.sslSocketFactory(), false);
        web.setDispatcher(this);
        web.start();
        return web.getPort();
    }

    /** A trust store holding the CA, named as the JVM's default trust store (all stand-ins are local). */
    private static void trust(HeldCertificate ca) throws IOException {
        try {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(null, null);
            store.setCertificateEntry("stand-in-ca", ca.certificate());
            // A file of this run's own: two test JVMs in one tree must not overwrite each other's CA.
            File dir = new File("target").getAbsoluteFile();
            dir.mkdirs();
            File file = File.createTempFile("stand-ins-trust", ".p12", dir);
            file.deleteOnExit();
            try (FileOutputStream out = new FileOutputStream(file)) {
                store.store(out, "standin".toCharArray());
            }
            System.setProperty("javax.net.ssl.trustStore", file.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", "standin");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        try {
            if (path.equals("/api/oss/reportPicture") && "POST".equals(request.getMethod())) {
                String type = request.getHeader("Content-Type");
                try (MultipartReader reader = new MultipartReader(request.getBody(), MediaType.get(type).parameter("boundary"))) {
                    MultipartReader.Part part;
                    while ((part = reader.nextPart()) != null) {
                        String disposition = part.headers().get("Content-Disposition");
                        byte[] bytes = part.body().readByteArray();
                        if (disposition != null && disposition.contains("name=\"file\"")) {
                            String name = disposition.replaceAll(".*filename=\"([^\"]*)\".*", "$1");
                            String abs = "https://" + HOST + "/report/" + pictures.size() + "-" + name;
                            pictures.put(abs, bytes);
                            Map<String, Object> data = new HashMap<>();
                            data.put("fieldName", "file");
                            data.put("originalName", name);
                            data.put("absPath", abs);
                            return result(200, "操作成功", Collections.singletonList(data));
                        }
                    }
                }
                return result(400, "no file", null);
            }
            if (path.equals("/api/report/insertReport") && "POST".equals(request.getMethod())) {
                JsonObject report = gson.fromJson(request.getBody().readUtf8(), JsonObject.class);
                JsonObject vo = report == null ? null : report.getAsJsonObject("reportVO");
                if (vo == null || !vo.has("content") || !vo.has("contact")) {
                    return result(400, "参数错误", null);
                }
                reports.add(report);
                return result(reportCode, reportCode == 200 ? "操作成功" : "提交失败", null);
            }
        } catch (IOException | RuntimeException e) {
            return result(500, String.valueOf(e.getMessage()), null);
        }
        return new MockResponse().setResponseCode(404);
    }

    private MockResponse result(int code, String msg, Object data) {
        Map<String, Object> body = new HashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        body.put("data", data);
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(body));
    }
}
