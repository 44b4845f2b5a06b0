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

    /** The account's devices: an online MP120 and MP130Pro, an offline and a busy MP120; one unbound. */
    public static final String MP120 = "2MNS00000001";
    public static final String MP130PRO = "3MSR00000001";
    public static final String OFFLINE = "2MNS00000002";
    public static final String BUSY = "2MNS00000003";
    public static final String UNBOUND = "2MNS00000009";

    public static AccountServer account;
    public static DeviceServer devices;
    public static VersionServer versions;
    public static Relay relay;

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
        devices.addDevice(MP120, MOBILE, MOBILE, 0);
        devices.addDevice(MP130PRO, MOBILE, MOBILE, 0);
        devices.addDevice(OFFLINE, MOBILE, MOBILE, 1);
        devices.addDevice(BUSY, MOBILE, MOBILE, 2);
        devices.addDevice(UNBOUND, null, MOBILE, 0);
        router.route("203.0.113.20", 8089, serve(devices));
        versions = new VersionServer();
        int versionPort = serve(versions);
        for (String host : new String[]{"dev.vendor.example", "downloads.example", "update.example",
                "firmware.example", "dev.firmware.example"}) {
            router.route(host, 4543, versionPort);
        }
        relay = new Relay(account, devices);
        int relayPort = serve(relay);
        router.route("203.0.113.10", 9887, relayPort);
        router.route("203.0.113.20", 9887, relayPort);
        router.useAsProxy();
    }

    private static int serve(okhttp3.mockwebserver.Dispatcher dispatcher) throws IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(dispatcher);
        server.start();
        return server.getPort();
    }
}
