/*
 * Helpers that act as a person would on a Robolectric activity: tap a view, type into a field,
 * wait for a condition, take the next started intent and read the last toast. `click` and `type`
 * idle the main looper after acting, so the work the app posts in response has run before the
 * caller checks anything. `waitFor` keeps idling the looper while sleeping in real time, so
 * results that come from background threads reach the main thread. The other test classes build
 * their whole flows on these calls.
 */
package com.garveria.czi;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** What a person does on a screen: tap, type, wait for the answer. */
public final class Ui {
    /**
     * Only static helpers; no instances.
     */
    private Ui() {
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Fails with the resource name of the id instead of a null pointer error, which shows
        // which view was missing.
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        }
        view.performClick();
        // Runs the handlers and posts that the click triggered before returning.
        ShadowLooper.idleMainLooper();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        // Lets listeners on the text, and anything they post, run before the next step.
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until [condition] holds, for up to 20 s of real time. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The limit is in wall-clock time, because the awaited work often runs on other threads
        // that the looper does not drive.
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            // Idles before each check, so a condition met by already-posted work is seen on the
            // first pass.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Gives background threads time to progress between turns of the looper.
            Thread.sleep(20);
        }
    }

    public static Intent nextStarted(Activity activity) {
        // Robolectric removes the intent from the application's queue when it is returned, so each
        // started intent is seen once.
        return Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    public static Intent waitForStarted(Activity activity) throws InterruptedException {
        Intent[] started = new Intent[1];
        // The array holds the intent from the same call that found it, because calling
        // `nextStarted` again would take the next intent instead.
        waitFor(() -> (started[0] = nextStarted(activity)) != null);
        return started[0];
    }

    /** The text of the last toast: the app's own toast view, or the plain text. */
    public static String toastText() {
        // Null when no toast has been shown.
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        // The app's custom toast carries its text in `toast_msg`; a plain toast has no such view
        // and falls back to Robolectric's recorded text.
        TextView message = view == null ? null : view.findViewById(R.id.toast_msg);
        return message != null ? message.getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
