/*
 * Robolectric tests of `ConfigActivity`, started by component name, against the `UsbConsole` from
 * `StandIns`. The main test plugs the console in, connects and waits for the console login. It
 * then refreshes and compares the shown model, id and version with the console's device map. It
 * submits a server address and port, toggles the GPI switch and picks the TTS and system language
 * from spinners, waiting each time for the console's config to change. Finally it closes the
 * device until the console halts. The second test connects with nothing plugged in and expects the
 * no-device toast. `tearDown` destroys the activity and unplugs the console after each test.
 */
package com.garveria.czi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.Switch;
import android.widget.TextView;

import com.garveria.czi.activity.ConfigActivity;
import com.garveria.czi.view.SegmentControlView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.StandIns;
import stubs.UsbConsole;

/** ConfigActivity, started by name as Android starts it, over the CH340 adapter to the device's console. */
@RunWith(RobolectricTestRunner.class)
public class UsbConfigTest {
    /**
     * Kept so that `tearDown` can destroy the activity the test started; null when a test never
     * started one.
     */
    private ActivityController<ConfigActivity> controller;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    /**
     * Winds the activity down and unplugs the console, so no open connection or plugged device
     * carries into the next test.
     */
    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (StandIns.usbConsole.isPlugged()) {
            StandIns.usbConsole.unplug();
        }
        ShadowLooper.idleMainLooper();
    }

    private ConfigActivity start() {
        // The intent names the class by a string component, the way Android starts it from
        // outside.
        Intent intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(),
                "com.garveria.czi.activity.ConfigActivity"));
        // `setup()` runs create, start and resume; the controller is kept for `tearDown`.
        controller = Robolectric.buildActivity(ConfigActivity.class, intent).setup();
        return controller.get();
    }

    /** Runs the main looper, its clock going on 100 ms a turn, until [condition] holds (20 s real time at most). */
    private static void settle(BooleanSupplier condition) throws InterruptedException {
        // Unlike `Ui.waitFor`, the condition is checked first and the looper's clock moves 100 ms
        // each turn, so delayed posts and timers fire.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Advancing the clock is what lets the screen's delayed reads and retries run at all.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    private static String text(ConfigActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void connectLogInReadAndChangeTheConfig() throws Exception {
        UsbConsole console = StandIns.usbConsole;
        // Plugged in before the activity starts, so it is attached when connect is tapped.
        console.plugIn();
        ConfigActivity activity = start();
        Ui.click(activity, R.id.connectBtn);
        // Checked right after the tap: the connected label is set while the click is handled.
        assertEquals("设备已连接", text(activity, R.id.connectTv));
        settle(console::isLoggedIn);
        // What the shell printed after the login is shown before a person taps refresh.
        settle(() -> !console.hasOutput());
        // Gives the port's read thread real time to pass on the last bytes, then one more idle
        // shows them.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();

        Ui.click(activity, R.id.refresh);
        // Refreshing ends with this toast once the console has answered every query.
        settle(() -> "刷新成功!".equals(Ui.toastText()));
        assertEquals(console.device.get("model"), text(activity, R.id.modelTv));
        assertEquals(console.device.get("mega_id"), text(activity, R.id.snTv));
        assertEquals(console.device.get("version"), text(activity, R.id.softwareTv));
        // The GPI state starts off, and the IP field shows the masked text.
        assertEquals("Off", text(activity, R.id.GPIStateTv));
        assertEquals("******", text(activity, R.id.ipTv));

        ((SegmentControlView) activity.findViewById(R.id.scv)).setSelectedIndex(1);
        // With segment index 1 selected above, the address and port fields are filled before
        // submitting.
        Ui.type(activity, R.id.ipEt, "10.1.2.3");
        Ui.type(activity, R.id.portEt, "9000");
        Ui.click(activity, R.id.submit);
        // The port is the last value awaited; the address must be set by then as well.
        settle(() -> "9000".equals(console.config.get("server_port")));
        assertEquals("10.1.2.3", console.config.get("server_ip"));

        // The switch starts unchecked, so one click turns GPI on.
        assertTrue(!((Switch) activity.findViewById(R.id.gpiSwitch)).isChecked());
        Ui.click(activity, R.id.gpiSwitch);
        settle(() -> "On".equals(console.config.get("gpiOnOff")));
        // The console's state changes first; the screen's label follows after it reads the state
        // back.
        settle(() -> "On".equals(text(activity, R.id.GPIStateTv)));

        ((android.widget.Spinner) activity.findViewById(R.id.ttsSpinner)).setSelection(0);
        // Spinner item 0 sets the console's TTS to "FESTIVAL", and the screen then confirms with a
        // toast.
        settle(() -> "FESTIVAL".equals(console.config.get("ttsSelect")));
        settle(() -> "设置Festival语言成功".equals(Ui.toastText()));
        ((android.widget.Spinner) activity.findViewById(R.id.systemSpinner)).setSelection(1);
        // Spinner item 1 of the system list sets the console language to "english".
        settle(() -> "english".equals(console.config.get("language")));

        Ui.click(activity, R.id.closeDevice);
        // Closing the device from the screen must halt the console.
        settle(console::isHalted);
    }

    @Test
    public void noAdapterSaysSo() throws Exception {
        // Reports USB host support, so the screen goes on to search for an adapter even though
        // none is plugged in.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_USB_HOST, true);
        ConfigActivity activity = start();
        Ui.click(activity, R.id.connectBtn);
        // With no matching device the screen shows this toast and keeps its connect button.
        assertEquals("No matching device found", Ui.toastText());
        assertTrue(activity.findViewById(R.id.connectBtn).isShown());
    }
}
