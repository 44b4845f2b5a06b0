package com.garveria.czi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garveria.czi.activity.LoginActivity;
import com.garveria.czi.activity.MainActivity;
import com.garveria.czi.activity.SelectActivity;
import com.garveria.czi.activity.SettingActivity;
import com.garveria.czi.client.SocketClient;
import com.garveria.czi.kotlin.common.activity.CustomScanActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.LegacyDevice;
import stubs.StandIns;

/** Jobs I1–I5: the legacy settings and libraries, reached from MainActivity on a linked device. */
@RunWith(RobolectricTestRunner.class)
public class LegacySettingsTest {
    private static final String SN = StandIns.SN_MP130S;
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        LegacyControlTest.resetDebounce();
    }

    @After
    public void tearDown() throws Exception {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        opened.clear();
        SocketClient.getInstance().disconnect();
        ShadowLooper.idleMainLooper();
        LegacyControlTest.resetDebounce();
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** MainActivity as SelectActivity opens it for the device, linked. */
    private MainActivity main(String sn) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("deviceSN", sn);
        intent.putExtra("deviceModel", StandIns.legacy.device(sn).model);
        intent.putExtra("username", StandIns.MOBILE);
        MainActivity main = start(MainActivity.class, intent);
        // The device info is read before the music list, so a shown list means both arrived.
        Ui.waitFor(() -> SocketClient.getInstance().isConnect() && text(main, R.id.music_tv).equals("警报声.mp3"));
        return main;
    }

    /** The screen the activity started last, started as Android would. */
    private Activity next(Activity from, Class<? extends Activity> expected) {
        Intent intent = Ui.nextStarted(from);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, intent);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static LegacyDevice.State device() {
        return StandIns.legacyDevice.state(SN);
    }

    @Test
    public void i1_settingsUpdateAppAndFirmwareThroughTheDevice() throws Exception {
        MainActivity main = main(SN);
        Ui.click(main, R.id.more_iv);
        Activity settings = next(main, SettingActivity.class);
        assertEquals(device().softwareVersion, text(settings, R.id.firmwareVersion));

        // A newer app on the server is offered.
        Ui.click(settings, R.id.update_app);
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本\n" + StandIns.legacy.apkVersionName, text(update, R.id.versionTv));
        update.findViewById(R.id.cancelTv).performClick();

        // A newer firmware: the device downloads it, restarts on 85, and is found back online.
        String before = device().softwareVersion;
        double scale = StandIns.legacyDevice.timeScale;
        StandIns.legacyDevice.timeScale = 0.01;
        try {
            Ui.click(settings, R.id.update_firmware);
            Ui.waitFor(() -> ShadowDialog.getLatestDialog() != update && ShadowDialog.getLatestDialog().isShowing());
            Dialog firmware = ShadowDialog.getLatestDialog();
            String latest = StandIns.legacy.firmware.get("MP130 V2")[0];
            assertEquals("发现新固件" + latest, text(firmware, R.id.versionTv));
            firmware.findViewById(R.id.updateTv).performClick();
            Ui.waitFor(() -> !firmware.isShowing());
            Ui.waitFor(() -> device().updates > 0 && StandIns.legacy.device(SN).state == 2);
            assertEquals(latest, device().softwareVersion);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(42));
            Ui.waitFor(() -> "固件更新完成,请重新进入设备!".equals(text(ShadowDialog.getLatestDialog(), R.id.content)));
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_sure).performClick();
            assertEquals(SelectActivity.class.getName(), Ui.nextStarted(settings).getComponent().getClassName());
        } finally {
            StandIns.legacyDevice.timeScale = scale;
            device().softwareVersion = before;
        }
    }

    @Test
    public void i1_settingsBindHandheldMicAndLogOut() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = main(SN);
        Ui.click(main, R.id.more_iv);
        Activity settings = next(main, SettingActivity.class);
        String mic = StandIns.legacy.device(SN).mic;
        Ui.waitFor(() -> text(settings, R.id.handheldSN).equals(mic));

        // Bind another mic: confirm, tips, the scanner's result, confirm again.
        Ui.click(settings, R.id.handheldRl);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_sure).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_sure).performClick();
        Intent scan = Shadows.shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(CustomScanActivity.class.getName(), scan.getComponent().getClassName());
        Shadows.shadowOf(settings).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "HM2201777"));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否确认绑定HM2201777?", text(confirm, R.id.content));
        confirm.findViewById(R.id.dialog_confirm_sure).performClick();
        try {
            Ui.waitFor(() -> "HM2201777".equals(StandIns.legacy.device(SN).mic) && "绑定成功!".equals(Ui.toastText()));
        } finally {
            StandIns.legacy.device(SN).mic = mic;
        }

        // Log out: the link closes, the login flag is cleared, the login screen opens.
        Ui.click(settings, R.id.logout_tv);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_sure).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(SocketClient.getInstance().isConnect());
        assertFalse(settings.getSharedPreferences("userConf", Context.MODE_PRIVATE).getBoolean("login", true));
        assertEquals(LoginActivity.class.getName(), Ui.nextStarted(settings).getComponent().getClassName());
        assertTrue(settings.isFinishing() && main.isFinishing());
    }
}
