/*
 * Stands in for ZQVideoPlayer of the zqvideolibrary module (a JiaoZiVideoPlayer fork), which no
 * registry serves: the screen-wide statics the app calls (backPress, releaseAllVideos). A player
 * registers itself with setCurrent while it plays and answers through the two hooks.
 */
package com.zhangqie.zqvideolibrary;

public final class ZQVideoPlayer {
    /**
     * What a player does for the statics: leave full screen (true when it was full screen), and
     * stop and release its video.
     */
    public interface Player {
        boolean leaveFullScreen();

        void release();
    }

    private static Player current;

    private ZQVideoPlayer() {
    }

    /** The player now playing, or null when it stopped. */
    public static void setCurrent(Player player) {
        current = player;
    }

    /** A back press first leaves a full-screen video; true when it was used for that. */
    public static boolean backPress() {
        Player player = current;
        return player != null && player.leaveFullScreen();
    }

    /** Stops and releases the video that plays. */
    public static void releaseAllVideos() {
        Player player = current;
        current = null;
        if (player != null) {
            player.release();
        }
    }
}
