package utils;

import com.zhangqie.zqvideolibrary.ZQVideoPlayer;

/**
 * The video player's screen-wide calls that GuideActivity makes for the academy's video lists.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /**
     * Leaves a full-screen video first; true when the back press was used for that.
     */
    public static boolean handleBack() {
        return ZQVideoPlayer.backPress();
    }

    /**
     * Stops and releases every playing video.
     */
    public static void release() {
        ZQVideoPlayer.releaseAllVideos();
    }
}
