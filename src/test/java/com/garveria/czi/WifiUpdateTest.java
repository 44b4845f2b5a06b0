/*
 * Robolectric tests of the Wi-Fi firmware update screen, reached from the device type selector's
 * menu. `wifiUpdate` opens the screen through the menu's last item, and `scanFinds` feeds it scan
 * results through the shadow `WifiManager` and the scan-results broadcast. Network callbacks are
 * then answered by hand to make the join fail or succeed. `joined` goes as far as a connected
 * device whose model and version are shown. From there the online update sends the server's
 * firmware and the offline update sends a file the person picks. `restarted` checks the end of
 * both: the device has received and verified every byte, has restarted once, and its offline
 * dialog leads back to the list. `setUp` and `tearDown` register and remove the firmware entry and
 * reset the `StandIns.wifiDevice` state.
 */
package com.garveria.czi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garveria.czi.kotlin.dev.common.activity.DeviceTypeSelectorActivity;
import com.garveria.czi.kotlin.dev.wifi.WifiUpdateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.dialog.UpdateDialog2;
import stubs.StandIns;
import stubs.WifiDevice;

/** The Wi-Fi firmware update from the selector's menu (MP120), to the device on its own access point. */
@RunWith(RobolectricTestRunner.class)
public class WifiUpdateTest {
    /**
     * The file name under which the firmware is registered; the online test also expects the
     * device to receive this name.
     */
    private static final String FIRMWARE = "mp120-wifi-V1.00.00.01.bin";

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        // Registers, for the model key, a version, this file name and 50000 bytes that the
        // versions service can serve.
        StandIns.versions.addFirmware("MP120", "MP120-V1.00.00.01", FIRMWARE, 50_000);
        // Clears what the device received and its verified and restart state, so each test starts
        // fresh.
        StandIns.wifiDevice.reset();
    }

    @After
    public void tearDown() {
        // Closes the activities registered through `Devices.track` and removes this model's
        // firmware entry, so other tests find none.
        Devices.close();
        StandIns.versions.firmware.remove("MP120");
    }

    private static void layout(View view) {
        // A RecyclerView creates its item views only during layout, so the list is measured and
        // laid out at a fixed 1080 × 4000 before `getChildAt` can return anything.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** The selector's MP120 page → its menu → "WiFi firmware update": the screen it starts. */
    private WifiUpdateActivity wifiUpdate() throws Exception {
        // Goes to the next page of the selector, then opens its menu as a popup.
        DeviceTypeSelectorActivity selector = Devices.selector();
        Ui.click(selector, R.id.dev_type_selector_next);
        Ui.click(selector, R.id.dev_type_selector_menu);
        // The popup's content is the menu list, which is laid out by hand as it is never attached
        // to a window here.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView items = (RecyclerView) popup.getContentView();
        layout(items);
        // The update entry must be the last item; its label is checked before it is clicked.
        TextView last = (TextView) items.getChildAt(items.getChildCount() - 1);
        assertEquals(selector.getString(R.string.wifi_firmware_update), last.getText().toString());
        last.performClick();
        ShadowLooper.idleMainLooper();
        // The selector's click must start the update screen, which is then built from that same
        // intent.
        Intent intent = Ui.waitForStarted(selector);
        assertEquals(WifiUpdateActivity.class.getName(), intent.getComponent().getClassName());
        // Registered so that `tearDown` closes it.
        return Devices.track(Robolectric.buildActivity(WifiUpdateActivity.class, intent).setup());
    }

    /** Runs the main looper, its clock going on 100 ms a turn, until [condition] holds (20 s real time at most). */
    private static void settle(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Checks the condition first and moves the looper's clock 100 ms each turn, so timers and
        // delayed posts fire while waiting in real time.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /**
     * The BSSID's last digit is the SSID length modulo 10: "HomeNet" has 7 characters and gets
     * "02:00:00:00:00:07".
     */
    private static ScanResult accessPoint(String ssid) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = "02:00:00:00:00:0" + ssid.length() % 10;
        return result;
    }

    /** The phone's scan finishes with these access points, as Android tells the app. */
    private static void scanFinds(Activity activity, String... ssids) {
        // One scan result per SSID, in the order given.
        List<ScanResult> results = new ArrayList<>();
        for (String ssid : ssids) {
            results.add(accessPoint(ssid));
        }
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The results must be on the shadow manager before the broadcast, because the app's
        // receiver reads them when it gets it.
        Shadows.shadowOf(wifi).setScanResults(results);
        // `EXTRA_RESULTS_UPDATED` is true, as Android sends it after a successful scan; the idle
        // runs the receiver.
        activity.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
                .putExtra(WifiManager.EXTRA_RESULTS_UPDATED, true));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void wifiOffAsksToTurnItOn() throws Exception {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // With Wi-Fi off, opening the screen must ask to turn it on before anything else.
        wifi.setWifiEnabled(false);
        // Android returns scan results only with fine location permission, so it is granted before
        // the screen opens.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        try {
            WifiUpdateActivity activity = wifiUpdate();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(activity.getString(R.string.open_wifi_tip),
                    ((TextView) dialog.findViewById(R.id.v2_op_content)).getText().toString());
            // Confirming must send the person to the system Wi-Fi settings.
            dialog.findViewById(R.id.v2_op_sure).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(Settings.ACTION_WIFI_SETTINGS, Ui.waitForStarted(activity).getAction());
        } finally {
            // Turned back on even when an assertion fails.
            wifi.setWifiEnabled(true);
        }
    }

    @Test
    public void failedJoinShowsItsMessage() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        WifiUpdateActivity activity = wifiUpdate();
        // A scan that finds only the device's access point.
        scanFinds(activity, "CZI-" + StandIns.MP120);
        RecyclerView list = activity.findViewById(R.id.wifi_dev_list_rec);
        // The list gets its adapter once the scan results have been handled.
        Ui.waitFor(() -> list.getAdapter() != null);
        layout(list);
        // Tapping the access point asks to join it and registers network callbacks with the
        // connectivity manager.
        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every registered callback is told the network is unavailable, as when the platform
        // cannot join.
        for (ConnectivityManager.NetworkCallback callback : Shadows.shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onUnavailable();
        }
        ShadowLooper.idleMainLooper();
        // The failure toast shows, and the screen stays on the list.
        assertEquals(activity.getString(R.string.wifi_connect_failure), Ui.toastText());
        assertTrue(activity.findViewById(R.id.wifi_dev_list_rec) != null);
    }

    /** The scan lists the device's access point, the latest firmware is fetched, joining it shows the device's info. */
    private WifiUpdateActivity joined() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        WifiUpdateActivity activity = wifiUpdate();
        // Only the device's access point should be listed; "HomeNet" is filtered out, so the
        // adapter holds one item.
        scanFinds(activity, "HomeNet", "CZI-" + StandIns.MP120);
        RecyclerView list = activity.findViewById(R.id.wifi_dev_list_rec);
        Ui.waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        // The screen fetches the latest firmware for the model and confirms with this toast.
        settle(() -> activity.getString(R.string.firmware_ready).equals(Ui.toastText()));
        assertTrue(StandIns.versions.requests.contains("GET /firmwareVersionInfo/query/latest?model=MP120"));

        layout(list);
        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every registered callback gets the same joined network.
        Network network = ShadowNetwork.newInstance(7);
        for (ConnectivityManager.NetworkCallback callback : Shadows.shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(network);
        }
        // The device info views exist only after the join; the wait ends when the third one shows
        // the device's software version.
        Ui.waitFor(() -> activity.findViewById(R.id.wifi_dev_info_3) != null
                && StandIns.wifiDevice.softwareVersion.equals(((TextView) activity.findViewById(R.id.wifi_dev_info_3)).getText().toString()));
        assertEquals(StandIns.wifiDevice.model, ((TextView) activity.findViewById(R.id.wifi_dev_info_1)).getText().toString());
        return activity;
    }

    /** The update's end: the whole firmware verified by the device, which restarts; the restart tip. */
    private static void restarted(WifiUpdateActivity activity, byte[] firmware) throws Exception {
        WifiDevice device = StandIns.wifiDevice;
        // `verified` is compared with `Boolean.TRUE`, so both null and false keep the wait going.
        Ui.waitFor(() -> Boolean.TRUE.equals(device.verified));
        // The device must hold exactly the firmware bytes it was sent.
        assertTrue(Arrays.equals(firmware, device.received()));
        // Exactly one restart.
        Ui.waitFor(() -> device.restarts == 1);
        // The restart tip: the device's offline dialog, whose button leaves the device screen.
        settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.v2_offline_dialog_btn) != null);
        // Tapping the offline dialog's button leaves the device screen and returns to the list.
        ShadowDialog.getLatestDialog().findViewById(R.id.v2_offline_dialog_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.findViewById(R.id.wifi_dev_list_rec) != null);
    }

    @Test
    public void scanJoinAndUpdateOnline() throws Exception {
        WifiUpdateActivity activity = joined();
        // The online update opens an `UpdateDialog2`; its download button sends the server's
        // firmware.
        Ui.click(activity, R.id.wifi_dev_info_online_update);
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog2 && ShadowDialog.getLatestDialog().isShowing());
        // The button reads 升级完成 once the firmware is through.
        assertEquals("升级完成", ((UpdateDialog2) ShadowDialog.getLatestDialog()).downloadButton.completeText);
        ((UpdateDialog2) ShadowDialog.getLatestDialog()).downloadButton.performClick();
        // The device must end up with the bytes of the registered file, under its file name.
        restarted(activity, StandIns.versions.files.get(FIRMWARE));
        assertEquals(FIRMWARE, StandIns.wifiDevice.fileName);
    }

    /** A server version shorter than the 11 characters compared still offers the update. */
    @Test
    public void shortServerVersionOffersOnlineUpdate() throws Exception {
        // Registers version "V9.1", four characters long, for the same model before joining.
        StandIns.versions.addFirmware("MP120", "V9.1", FIRMWARE, 50_000);
        WifiUpdateActivity activity = joined();
        Ui.click(activity, R.id.wifi_dev_info_online_update);
        // The update dialog still opens for this version.
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog2 && ShadowDialog.getLatestDialog().isShowing());
    }

    /** The offline update: the person picks a firmware file; one too big for the device fails with its message first. */
    @Test
    public void offlineUpdateOfAPickedFile() throws Exception {
        WifiUpdateActivity activity = joined();
        // A 30000-byte file written to the app's external Download folder and picked from there.
        byte[] firmware = StandIns.versions.made("picked.bin", 30_000);
        java.io.File picked = new java.io.File(activity.getExternalFilesDir("Download"), "picked.bin");
        java.nio.file.Files.write(picked.toPath(), firmware);
        // Saved so that it can be restored in the `finally` block.
        int max = StandIns.wifiDevice.maxFirmwareSize;
        // 1000 bytes is less than the 30000-byte file, so the first upload must fail with its
        // toast.
        StandIns.wifiDevice.maxFirmwareSize = 1000;
        try {
            pick(activity, picked);
            settle(() -> activity.getString(R.string.firmware_upload_failure).equals(Ui.toastText()));
        } finally {
            // Restored even on failure, so the second pick and other tests use the usual limit.
            StandIns.wifiDevice.maxFirmwareSize = max;
        }
        // The same file picked again now fits and goes through to a restart.
        pick(activity, picked);
        restarted(activity, firmware);
    }

    /** Local update → its dialog's button → the file picker Android opens → the person's file comes back. */
    private static void pick(WifiUpdateActivity activity, java.io.File file) {
        // The local update opens an `UpdateDialog2` whose button asks Android for a file.
        Ui.click(activity, R.id.wifi_dev_info_local_update);
        ((UpdateDialog2) ShadowDialog.getLatestDialog()).downloadButton.performClick();
        ShadowLooper.idleMainLooper();
        // Takes the request the activity started for a result; it must be a `GET_CONTENT` picker.
        org.robolectric.shadows.ShadowActivity.IntentForResult request = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        // Answers that request with `RESULT_OK` and the file's Uri, as the picker would, then runs
        // what the screen does with it.
        Shadows.shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(file)));
        ShadowLooper.idleMainLooper();
    }
}
