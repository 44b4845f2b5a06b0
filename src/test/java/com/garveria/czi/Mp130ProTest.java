package com.garveria.czi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.garveria.czi.kotlin.common.custom.GimbalView;
import com.garveria.czi.kotlin.dev.main.Mp130v3Activity;
import com.garveria.czi.kotlin.dev.main.fragment.Mp130v3HomeFragment;
import com.garveria.czi.kotlin.dev.service.V2CommandHandlerService;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;

import stubs.Relay;
import stubs.ShadowMyPlayer;
import stubs.StandIns;

/** The MP130Pro home's colour mode dialog, real-listen toggle and gimbal pitch dialog. */
@RunWith(RobolectricTestRunner.class)
public class Mp130ProTest {
    @Before
    public void setUp() throws Exception {
        // Runs before every test, so StandIns.relay, which the test reads, exists and starts fresh
        // each time.
        StandIns.start();
    }

    @After
    public void tearDown() {
        Devices.close();
        // Idling runs anything the close posted to the main thread now, so it cannot spill into
        // the next test.
        ShadowLooper.idleMainLooper();
    }

    /** The MP130Pro's control screen, opened from its row in the selector's first page's device list. */
    private Mp130v3Activity openMp130Pro() throws Exception {
        Mp130v3Activity activity = Devices.control(0, StandIns.MP130PRO);
        // The home's views depend on the player state, so nothing is clicked until the view model
        // has one.
        Ui.waitFor(() -> activity.getMainViewModel().playerState != null);
        return activity;
    }

    private static Mp130v3HomeFragment home(Mp130v3Activity activity) {
        // The home is taken as the first child of the primary navigation fragment; a different
        // first fragment fails the cast with ClassCastException.
        return (Mp130v3HomeFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getFragments().get(0);
    }

    private static void touch(GimbalView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, and x and y are offsets from the gimbal
        // image's getX/getY position, so (100, 100) lies down and to the right of its corner.
        MotionEvent event = MotionEvent.obtain(now, now, action, view.gimbalIv.getX() + x, view.gimbalIv.getY() + y, 0);
        view.dispatchTouchEvent(event);
        // MotionEvent.obtain takes from a pool, so the event is handed back once dispatched.
        event.recycle();
    }

    @Test
    public void colourModeListenAndGimbalPitchHeldToTheDeviceLimits() throws Exception {
        Relay.DeviceState device = StandIns.relay.state(StandIns.MP130PRO);
        device.angleMin = 10;
        device.angleMax = 80;
        Mp130v3Activity activity = openMp130Pro();
        Mp130v3HomeFragment home = home(activity);

        Ui.click(activity, R.id.dev_warn_layout);
        assertTrue(home.getSignalDialog().isShowing());
        home.getSignalDialog().binding.modelYellow.performClick();
        // Yellow is light code 4 on the device, and the view model's lightMode must report the
        // same 4.
        Ui.waitFor(() -> device.lightCode == 4);
        Ui.waitFor(() -> Integer.valueOf(4).equals(activity.getMainViewModel().lightMode.getValue()));
        assertEquals(R.drawable.mp130v3_yellow,
                Shadows.shadowOf(((ImageView) activity.findViewById(R.id.dev_icon)).getDrawable()).getCreatedFromResId());

        // Real listen on a device that was not streaming: it is asked to (40 F1, not the gimbal's 41 F1).
        ShadowMyPlayer player = Shadow.extract(playerOf(activity.getCommandBinder().getService()));
        // Only messages after this index are checked, so earlier traffic cannot match "41F1".
        int before = StandIns.relay.received.size();
        Ui.click(activity, R.id.dev_listen_layout);
        assertFalse(player.muted);
        // The device must report 0xF1 (listening) and the player must have played at least 72
        // entries.
        Ui.waitFor(() -> device.listening == 0xF1 && player.played.size() >= 72);
        // A second click on the same layout mutes the player and sets the device back to 0xF0.
        Ui.click(activity, R.id.dev_listen_layout);
        assertTrue(player.muted);
        Ui.waitFor(() -> device.listening == 0xF0);
        assertFalse(StandIns.relay.received.subList(before, StandIns.relay.received.size()).contains("41F1"));

        Ui.click(activity, R.id.gimbal_angle_layout);
        GimbalView gimbal = home.getGimbalDialog().gimbalView;
        assertTrue(home.getGimbalDialog().isShowing());
        // Straight down-right at 45 degrees: within the limits, sent as 63 D0 (angle + 90).
        touch(gimbal, MotionEvent.ACTION_DOWN, 100, 100);
        touch(gimbal, MotionEvent.ACTION_UP, 100, 100);
        // (100, 100) is 45 degrees below level, within -80..-10, so it arrives unchanged.
        Ui.waitFor(() -> device.gimbalAngle == -45);
        // Straight down (-90 degrees) is past the device's lowest pitch (10 → -80): held to it.
        touch(gimbal, MotionEvent.ACTION_DOWN, 0, 100);
        // (0, 100) points straight down at -90, below -80, so it is held at -80.
        Ui.waitFor(() -> device.gimbalAngle == -80);
        // The label shows the pitch, -80 + 90 = 10.
        assertEquals("10°", gimbal.angleTv.getText().toString());
        // Level (0 degrees) is past the highest (80 → -10).
        touch(gimbal, MotionEvent.ACTION_MOVE, 100, 1);
        Ui.waitFor(() -> device.gimbalAngle == -10);
        // -10 + 90 = 80 = 0x50, hence "63D050".
        assertTrue(StandIns.relay.received.contains("63D050"));
    }

    /** The native player behind the service's listen player. */
    private static Object playerOf(V2CommandHandlerService service) throws ReflectiveOperationException {
        // Reads the private field myPlayer of the service's player by reflection. A player class
        // without that field throws NoSuchFieldException.
        java.lang.reflect.Field field = service.getPlayer().getClass().getDeclaredField("myPlayer");
        field.setAccessible(true);
        return field.get(service.getPlayer());
    }
}
