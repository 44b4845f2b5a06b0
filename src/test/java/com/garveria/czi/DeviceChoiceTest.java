/*
 * Checks the screens between login and a device's control: the product selector and the device
 * list it opens. These run against the device server and the relay that StandIns starts. Selector
 * and list come from the Devices helpers, and row finds a row by serial, giving null when there is
 * none. Server records are checked besides the views, and Devices.close runs after each test.
 */
package com.garveria.czi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.garveria.czi.Devices.*;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garveria.czi.kotlin.dev.common.activity.DeviceListActivity;
import com.garveria.czi.kotlin.dev.common.activity.DeviceTypeSelectorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.StandIns;

/** Choosing a device after the login, against the device server and relay stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class DeviceChoiceTest {
    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    @After
    public void tearDown() {
        Devices.close();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void selectorPagesWithEndToastsAndEntersTheChosenProduct() throws Exception {
        // The selector starts at its first product, so pre shows first_one. Three nexts reach the
        // last, where a fourth shows last_one: four products. One back gives the third, which
        // opens SelectActivity. One more back gives the second, which opens the list for MP120
        // with prefix 2MNS.
        DeviceTypeSelectorActivity activity = selector();
        Ui.click(activity, R.id.dev_type_selector_pre);
        assertEquals(activity.getString(R.string.first_one), Ui.toastText());
        for (int i = 0; i < 3; i++) {
            Ui.click(activity, R.id.dev_type_selector_next);
        }
        Ui.click(activity, R.id.dev_type_selector_next);
        assertEquals(activity.getString(R.string.last_one), Ui.toastText());
        Ui.click(activity, R.id.dev_type_selector_pre);
        Ui.click(activity, R.id.dev_type_selector_enter);
        Intent next = Ui.nextStarted(activity);
        assertEquals("com.garveria.czi.activity.SelectActivity", next.getComponent().getClassName());

        Ui.click(activity, R.id.dev_type_selector_pre);
        Ui.click(activity, R.id.dev_type_selector_enter);
        next = Ui.nextStarted(activity);
        assertEquals(DeviceListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("MP120", next.getStringExtra("product"));
        assertEquals("2MNS", next.getStringExtra("snPer"));
    }

    @Test
    public void deviceListShowsTheAccountsDevicesOverTheRelay() throws Exception {
        // The list asks the server only for devices owned under prefix 2MNS; each row's status
        // comes from the relay, and the MP130PRO is expected to have no row here.
        DeviceListActivity activity = mp120List();
        View online = row(activity, StandIns.MP120);
        assertNotNull(online);
        assertEquals("2MNS", text(online, R.id.dev_list_item_name));
        assertEquals(activity.getString(R.string.signal_low), text(online, R.id.dev_list_item_single_level));
        assertEquals(activity.getString(R.string.online), text(online, R.id.dev_list_item_status));
        assertEquals(activity.getString(R.string.offline), text(row(activity, StandIns.OFFLINE), R.id.dev_list_item_status));
        assertEquals(activity.getString(R.string.busy), text(row(activity, StandIns.BUSY), R.id.dev_list_item_status));
        assertNull(row(activity, StandIns.MP130PRO));
        assertTrue(StandIns.devices.requests.contains("GET /app-api/v1/pcs/device/owned/2MNS"));
    }

    @Test
    public void tappingOnlineRowBindsAndOpensControlOfflineRowToasts() throws Exception {
        DeviceListActivity activity = mp120List();
        // An offline row only toasts; an online row opens the control screen with the serial as
        // "sn", and the relay has then received a message starting "03" plus the serial in hex.
        row(activity, StandIns.OFFLINE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("设备离线", Ui.toastText());

        row(activity, StandIns.MP120).performClick();
        Intent control = Ui.waitForStarted(activity);
        assertEquals("com.garveria.czi.kotlin.dev.main.Mp120Activity", control.getComponent().getClassName());
        assertEquals(StandIns.MP120, control.getStringExtra("sn"));
        assertTrue(StandIns.relay.received.stream().anyMatch(b -> b.startsWith("03" + hex(StandIns.MP120))));
    }

    @Test
    public void longPressConfirmDeletesTheDevice() throws Exception {
        String sn = "2MNS00000077";
        // A device added to the account under prefix 2MNS shows in the list; confirming the
        // long-press dialog sends DELETE, removes the row and leaves the device without owner.
        StandIns.devices.addDevice(sn, StandIns.MOBILE, StandIns.MOBILE, 0);
        DeviceListActivity activity = mp120List();
        Ui.waitFor(() -> row(activity, sn) != null);
        row(activity, sn).performLongClick();
        ShadowLooper.idleMainLooper();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.v2_op_sure).performClick();
        Ui.waitFor(() -> StandIns.devices.requests.contains("DELETE /app-api/v1/pcs/device/" + sn));
        Ui.waitFor(() -> row(activity, sn) == null);
        assertNull(StandIns.devices.device(sn).owner);
    }

    /**
     * Upper-case hex of the bytes in the platform charset, two digits each: "2M" gives "324D".
     */
    private static String hex(String s) {
        StringBuilder out = new StringBuilder();
        for (byte b : s.getBytes()) {
            out.append(String.format("%02X", b));
        }
        return out.toString();
    }
}
