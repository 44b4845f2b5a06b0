/*
 * Opens device control screens through Devices.control and checks what they show from the state
 * the relay keeps per device. Each test first sets fields of that device's Relay.DeviceState, so
 * the data the screen receives after opening carries them. The controller, views and drawables are
 * then awaited. After each test Devices.close runs and the main looper is idled, so work the
 * closed screen posted runs now.
 */
package com.garveria.czi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.garveria.czi.Devices.*;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;


import com.garveria.czi.kotlin.dev.main.Mp120Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import stubs.Relay;
import stubs.StandIns;

/** Opening a device's control screen from the device list, over the relay stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ControlTest {
    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    @After
    public void tearDown() {
        Devices.close();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void mp120OpensBindsAndShowsItsStatusAndSignal() throws Exception {
        Relay.DeviceState device = StandIns.relay.state(StandIns.MP120);
        device.lightSwitch = 0xA0;
        device.lightCode = 1;
        device.signal = 20;
        // Counting before opening limits the search to messages this screen sent, matched as hex
        // text; lightOn is compared with Boolean.TRUE because it may hold null until data arrives.
        int before = StandIns.relay.received.size();
        Mp120Activity activity = (Mp120Activity) Devices.control(1, StandIns.MP120);
        Ui.waitFor(() -> StandIns.relay.received.subList(before, StandIns.relay.received.size()).contains("0100"));
        Ui.waitFor(() -> Boolean.TRUE.equals(activity.getController().lightOn.getValue()));
        assertEquals("MP120", ((com.google.protobuf.ByteString) activity.getController().playerState.model).toStringUtf8());
        assertEquals(R.drawable.product_mp120_red_blue, drawableOf(activity, R.id.dev_icon));
        assertEquals("SN: " + StandIns.MP120, ((TextView) activity.findViewById(R.id.sn)).getText().toString());
        // The signal 20 set above is expected to show as icon_signal_50; it is awaited because it
        // may arrive after the first status.
        Ui.waitFor(() -> drawableOf(activity, R.id.signal) == R.drawable.icon_signal_50);
    }

    @Test
    public void mp120WithoutDataFor30sShowsOfflineDialogThatClosesTheScreen() throws Exception {
        Mp120Activity activity = (Mp120Activity) Devices.control(1, StandIns.MP120);
        // Waits for data once, then polls in real time for up to 75 s. Each round sleeps 200 ms
        // and idles the main looper so the screen's delayed checks run. The offline dialog is
        // expected after 30 s without data, and its button finishes the screen.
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
    public void mp130ProOpensWithItsSettingsStatusLightAndFiles() throws Exception {
        Relay.DeviceState device = StandIns.relay.state(StandIns.MP130PRO);
        // masterVolume 11 should appear as "11" and lightCode 4 as the mp130v3_yellow icon; the
        // file list is expected to count 3 tracks.
        device.masterVolume = 11;
        device.lightCode = 4;
        Activity activity = Devices.control(0, StandIns.MP130PRO);
        assertEquals("com.garveria.czi.kotlin.dev.main.Mp130v3Activity", activity.getClass().getName());
        Ui.waitFor(() -> "11".equals(((TextView) activity.findViewById(R.id.v2_tts_volume)).getText().toString()));
        assertEquals("SN: " + StandIns.MP130PRO, ((TextView) activity.findViewById(R.id.sn_text)).getText().toString());
        Ui.waitFor(() -> drawableOf(activity, R.id.dev_icon) == R.drawable.mp130v3_yellow);
        Ui.click(activity, R.id.file_list_text);
        Ui.waitFor(() -> activity.findViewById(R.id.v2_music_count) != null
                && "全部音频(共3首)".equals(((TextView) activity.findViewById(R.id.v2_music_count)).getText().toString()));
    }

    /**
     * Resource id the view's drawable was created from, or 0 for none, so a missing image fails
     * the comparison instead of throwing.
     */
    private static int drawableOf(Activity activity, int id) {
        Drawable drawable = ((ImageView) activity.findViewById(id)).getDrawable();
        return drawable == null ? 0 : Shadows.shadowOf(drawable).getCreatedFromResId();
    }
}
