/*
 * Thin static wrappers that each forward a single Android notification-channel or ContentResolver
 * call.
 */
package app.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

public final class NotificationHelper {
    public static NotificationChannel createChannel(String name) {
        // The first argument becomes the channel id and the fixed string becomes its user-visible
        // name; high importance lets the channel's notifications make sound.
        return new NotificationChannel(name, "com.luck.picture.lib", NotificationManager.IMPORTANCE_HIGH);
    }

    public static Cursor queryMedia(
            ContentResolver resolver,
            Uri uri,
            String[] projection,
            Bundle args) {
        // Uses the Bundle-based query overload, so selection and sort come from args; no
        // cancellation signal is passed.
        return resolver.query(uri, projection, args, null);
    }

    public static void enableLight(NotificationChannel channel) {
        channel.setLightColor(Color.BLUE);
    }

    public static void checkBypassDnd(NotificationChannel channel) {
        channel.canBypassDnd();
    }

    public static void enableBypassDnd(NotificationChannel channel) {
        channel.setBypassDnd(true);
    }

    public static void setPrivateLockscreen(NotificationChannel channel) {
        // Private visibility shows the notification on a secure lock screen with its content
        // hidden.
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
    }
}
