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
    /** The legacy API server (Constant.URL) and its test environment (Constant.TEST_URL). */
    public static LegacyServer legacy;
    public static LegacyServer legacyTest;
    /** The MP120 on its own Wi-Fi access point (firmware update), at the address the app names. */
    public static WifiDevice wifiDevice;
    /** A legacy account of level 4 (staff: test hosts, environment switch). */
    public static final String STAFF_MOBILE = "13900000000";
    /** Legacy devices bound to MOBILE, and one bound by nobody (to bind). */
    public static final String SN_MP130S = "30S2201001";
    public static final String SN_MP130C = "30C2201002";
    public static final String SN_MP140C = "40C2201003";
    public static final String SN_MP140S = "4MCU220104";
    public static final String SN_FREE = "30S2201005";
    /** The legacy devices behind the legacy TCP link (SocketClient), on each environment. */
    public static LegacyDevice legacyDevice;
    public static LegacyDevice legacyTestDevice;
    /** The device's serial console on a CH340 adapter; a test plugs it in (usbConsole.plugIn()). */
    public static UsbConsole usbConsole;
    /** The feedback server (HTTPS, its CA trusted by the run). */
    public static FeedbackServer feedback;

    /** This copy's router. Each Robolectric sandbox (another graphics mode, SDK...) loads its own copy of this class. */
    private static Router router;

    private StandIns() {
    }

    public static synchronized void start() throws IOException {
        if (account != null) {
            // The proxy is the JVM's: another sandbox's copy may have pointed it at its own router.
            router.useAsProxy();
            // Each test meets the relay's devices as if switched on anew.
            relay.states.clear();
            return;
        }
        router = new Router();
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
        devices.toDevice = relay::upload;
        int relayPort = serve(relay);
        router.route("203.0.113.10", 9887, relayPort);
        router.route("203.0.113.20", 9887, relayPort);
        legacy = seeded(new LegacyServer());
        router.route("203.0.113.10", 4543, serve(legacy));
        legacyTest = seeded(new LegacyServer());
        legacyTest.apkVersion = 59;
        legacyTest.apkVersionName = "v2.1.5-beta";
        legacyTest.apkFile = "czi-v2.1.5-beta.apk";
        legacyTest.files.put("apk/" + legacyTest.apkFile, VersionServer.made(legacyTest.apkFile, 150_000));
        legacyTest.addFirmware("MP130 V2", "V02.01.03.00", 40_000);
        int legacyTestPort = serve(legacyTest);
        router.route("203.0.113.10", 4201, legacyTestPort);
        router.route("203.0.113.1", 4201, legacyTestPort);
        wifiDevice = new WifiDevice(MP120);
        router.route("192.168.88.1", 8080, wifiDevice.commandPort());
        router.route("192.168.88.1", 9001, wifiDevice.dataPort());
        legacyDevice = new LegacyDevice(legacy);
        router.route("203.0.113.10", 7376, legacyDevice.port());
        legacyTestDevice = new LegacyDevice(legacyTest);
        router.route("203.0.113.10", 1988, legacyTestDevice.port());
        router.route("203.0.113.1", 1988, legacyTestDevice.port());
        usbConsole = new UsbConsole();
        feedback = new FeedbackServer();
        router.route(FeedbackServer.HOST, 443, feedback.serve());
        router.useAsProxy();
    }

    /** The same accounts and devices on each legacy environment. */
    private static LegacyServer seeded(LegacyServer server) {
        server.addAccount(MOBILE, PASSWORD, 0);
        server.addAccount(STAFF_MOBILE, PASSWORD, 4);
        server.addDevice(SN_MP130S, "MP130 V2", 2, MOBILE, STAFF_MOBILE).mic = "HM2201001";
        server.addDevice(SN_MP130C, "MP130 V2", 1, MOBILE);
        server.addDevice(SN_MP140C, "MP140 V2", 0, MOBILE);
        server.addDevice(SN_MP140S, "MP140 V2", 2, MOBILE).signal = "12";
        server.addDevice(SN_FREE, "MP130 V2", 2);
        return server;
    }

    private static int serve(okhttp3.mockwebserver.Dispatcher dispatcher) throws IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(dispatcher);
        server.start();
        return server.getPort();
    }
}
