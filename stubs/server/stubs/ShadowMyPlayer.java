package stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the player's native library libnative-lib.so (com.evsaVan.player.MyPlayer), as a
 * Robolectric shadow: prepare hands out a handle and reports "prepared"; the pushed audio is kept
 * (what the phone would play), with the pause and mute states.
 */
@Implements(className = "com.evsaVan.player.MyPlayer")
public class ShadowMyPlayer {
    private static long nextHandle = 1;

    @RealObject
    private Object player;
    public final ByteArrayOutputStream played = new ByteArrayOutputStream();
    public boolean paused;
    public boolean muted;
    public boolean stopped;

    @Implementation
    protected static void __staticInitializer__() {
        // No native library to load.
    }

    @Implementation
    protected long prepareNative(String dataSource, float volume, boolean mute, int pitch) {
        muted = mute;
        stopped = false;
        try {
            player.getClass().getMethod("onPrepared").invoke(player);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return nextHandle++;
    }

    @Implementation
    protected void pushData(long nativeObj, byte[] data, int length) {
        if (!paused && !muted) {
            played.write(data, 0, length);
        }
    }

    @Implementation
    protected void pauseNative(long nativeObj) {
        paused = true;
    }

    @Implementation
    protected void resumeNative(long nativeObj) {
        paused = false;
    }

    @Implementation
    protected void setMute(long nativeObj, boolean mute) {
        muted = mute;
    }

    @Implementation
    protected void stopNative(long nativeObj) {
        stopped = true;
    }
}
