package stubs;

import java.io.IOException;

import okhttp3.mockwebserver.MockWebServer;

/**
 * Starts the stand-ins of this folder once, and points the app at them: the router becomes the
 * JVM's SOCKS proxy, so the app's own server addresses reach the stand-ins on this machine.
 */
public final class StandIns {
    /** An account that exists from the start. */
    public static final String MOBILE = "13800000000";
    public static final String PASSWORD = "a123456";

    public static AccountServer account;
    public static DeviceServer devices;
    public static VersionServer versions;

    private StandIns() {
    }

    public static synchronized void start() throws IOException {
        if (account != null) {
            return;
        }
        Router router = new Router();
        account = new AccountServer();
        account.addAccount(MOBILE, PASSWORD);
        router.route("account.vendor.example", 9888, serve(account));
        devices = new DeviceServer(account);
        router.route("203.0.113.20", 8089, serve(devices));
        versions = new VersionServer();
        int versionPort = serve(versions);
        for (String host : new String[]{"dev.vendor.example", "downloads.example", "update.example",
                "firmware.example", "dev.firmware.example"}) {
            router.route(host, 4543, versionPort);
        }
        router.useAsProxy();
    }

    private static int serve(okhttp3.mockwebserver.Dispatcher dispatcher) throws IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(dispatcher);
        server.start();
        return server.getPort();
    }
}
