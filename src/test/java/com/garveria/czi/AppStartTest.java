package com.garveria.czi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.garveria.czi.kotlin.user.UserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stubs.StandIns;

/**
 * The README's start command: starts the stand-ins and the manifest's launcher activity, prints
 * what its screen shows and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    @Test
    public void launcherActivityStarts() throws Exception {
        StandIns.start();
        Activity activity = Screen.launch();
        System.out.println(Screen.describe(activity));
        Screen.screenshot(activity, new File("target/screen.png"));
        assertEquals(UserActivity.class, activity.getClass());
        assertTrue(activity.findViewById(R.id.user_nav_controller).isShown());
    }
}
