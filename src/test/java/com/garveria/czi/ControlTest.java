package com.garveria.czi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.garveria.czi.Devices.*;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.widget.ImageView;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.garveria.czi.kotlin.dev.common.activity.DeviceListActivity;
import com.garveria.czi.kotlin.dev.common.activity.DeviceTypeSelectorActivity;
import com.garveria.czi.kotlin.dev.main.Mp120Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubs.Relay;
import stubs.StandIns;

/** Jobs C1, C2, D1: opening a device's control screen from the device list, over the relay stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ControlTest {
    /** The screens a test opened, closed after it as a person leaving them would. */
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    @After
    public void tearDown() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        opened.clear();
        Devices.close();
        ShadowLooper.idleMainLooper();
    }

    /** Logs in (password), opens the selector, goes [next] pages on and enters the device list. */
    private static DeviceListActivity deviceList(int next) throws Exception {
        Activity home = Screen.launch();
        ((CheckBox) home.findViewById(R.id.user_home_check_box)).setChecked(true);
        Ui.click(home, R.id.user_home_login_pwd_tv);
        Ui.type(home, R.id.user_login_pwd_account, StandIns.MOBILE);
        Ui.type(home, R.id.user_login_pwd_password, StandIns.PASSWORD);
        Ui.click(home, R.id.user_login_pwd_btn);
        Ui.waitForStarted(home);
        DeviceTypeSelectorActivity selector = Robolectric.buildActivity(DeviceTypeSelectorActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < next; i++) {
            Ui.click(selector, R.id.dev_type_selector_next);
        }
        Ui.click(selector, R.id.dev_type_selector_enter);
        Intent list = Ui.nextStarted(selector);
        Devices.service();
        ActivityController<DeviceListActivity> controller = Robolectric.buildActivity(DeviceListActivity.class, list).setup();
        opened.add(controller);
        DeviceListActivity activity = controller.get();
        Ui.waitFor(() -> rows(activity).getAdapter() != null && rows(activity).getChildCount() > 0);
        return activity;
    }

    /** Taps the device's row and starts the control screen the bind answer opens. */
    private static Activity open(int next, String sn) throws Exception {
        DeviceListActivity list = deviceList(next);
        Ui.waitFor(() -> row(list, sn) != null);
        row(list, sn).performClick();
        Intent control = Ui.waitForStarted(list);
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(Class.forName(control.getComponent().getClassName()).asSubclass(Activity.class), control).setup();
        opened.add(controller);
        return controller.get();
    }

    @Test
    public void mp120OpensBindsAndShowsItsStatus() throws Exception {
        Relay.DeviceState device = StandIns.relay.state(StandIns.MP120);
        device.lightSwitch = 0xA0;
        device.lightCode = 1;
        int before = StandIns.relay.received.size();
        Mp120Activity activity = (Mp120Activity) open(1, StandIns.MP120);
        Ui.waitFor(() -> StandIns.relay.received.subList(before, StandIns.relay.received.size()).contains("0100"));
        Ui.waitFor(() -> Boolean.TRUE.equals(activity.getController().lightOn.getValue()));
        assertEquals("MP120", ((com.google.protobuf.ByteString) activity.getController().playerState.model).toStringUtf8());
        assertEquals(R.drawable.product_mp120_red_blue, Shadows.shadowOf(((ImageView) activity.findViewById(R.id.dev_icon)).getDrawable()).getCreatedFromResId());
        assertEquals("SN: " + StandIns.MP120, ((TextView) activity.findViewById(R.id.sn)).getText().toString());
    }

    @Test
    public void mp120WithoutDataFor30sShowsOfflineDialogThatClosesTheScreen() throws Exception {
        Mp120Activity activity = (Mp120Activity) open(1, StandIns.MP120);
        Ui.waitFor(() -> activity.getController().playerState != null);
        long end = System.currentTimeMillis() + 75_000;
        while (!(activity.dataHelper != null && activity.dataHelper.isShowing()) && System.currentTimeMillis() < end) {
            Thread.sleep(200);
            ShadowLooper.idleMainLooper();
        }
        Dialog offline = activity.dataHelper;
        assertTrue(offline != null && offline.isShowing());
        offline.findViewById(R.id.v2_offline_dialog_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mp130ProOpensWithItsSettingsStatus() throws Exception {
        Relay.DeviceState device = StandIns.relay.state(StandIns.MP130PRO);
        device.masterVolume = 11;
        Activity activity = open(0, StandIns.MP130PRO);
        assertEquals("com.garveria.czi.kotlin.dev.main.Mp130v3Activity", activity.getClass().getName());
        Ui.waitFor(() -> "11".equals(((TextView) activity.findViewById(R.id.v2_tts_volume)).getText().toString()));
        assertEquals("SN: " + StandIns.MP130PRO, ((TextView) activity.findViewById(R.id.sn_text)).getText().toString());
    }
}
