/*
 * Stands in for ZQVideoPlayerStandard of the zqvideolibrary module (a JiaoZiVideoPlayer fork), which
 * no registry serves: the members the app calls (setUp with url maps, thumbImageView), working with
 * the platform VideoView: a cover image and a play mark over the video; a tap starts playback of
 * the default url, a second tap pauses or resumes.
 */
package com.zhangqie.zqvideolibrary;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.LinkedHashMap;
import java.util.Map;

public class ZQVideoPlayerStandard extends FrameLayout {

    public static final String URL_KEY_DEFAULT = "URL_KEY_DEFAULT";
    public static final int SCREEN_LAYOUT_NORMAL = 0;
    public static final int SCREEN_LAYOUT_LIST = 1;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;

    public final ImageView thumbImageView;
    public final TextView startButton;
    private final VideoView videoView;
    private Object[] urlMaps;
    private int urlMapIndex;
    public int currentScreen = SCREEN_LAYOUT_NORMAL;
    public Object[] objects;
    private boolean prepared;

    public ZQVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public ZQVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        startButton = new TextView(context);
        startButton.setText("\u25B6");
        startButton.setTextColor(Color.WHITE);
        startButton.setTextSize(32);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        videoView.setOnCompletionListener(mp -> {
            thumbImageView.setVisibility(VISIBLE);
            startButton.setVisibility(VISIBLE);
            prepared = false;
        });
        setOnClickListener(v -> toggle());
    }

    /**
     * urlMaps holds LinkedHashMaps of name → url; defaultUrlMapIndex picks the map, whose
     * URL_KEY_DEFAULT (else first) url plays. screen is the layout kind (normal/list/fullscreen).
     */
    public void setUp(Object[] urlMaps, int defaultUrlMapIndex, int screen, Object... objects) {
        if (prepared) {
            videoView.stopPlayback();
            prepared = false;
        }
        this.urlMaps = urlMaps;
        this.urlMapIndex = defaultUrlMapIndex;
        this.currentScreen = screen;
        this.objects = objects;
        thumbImageView.setVisibility(VISIBLE);
        startButton.setVisibility(VISIBLE);
    }

    /** The url that plays: URL_KEY_DEFAULT of the chosen map, else its first value. */
    public String getCurrentUrl() {
        if (urlMaps == null || urlMapIndex < 0 || urlMapIndex >= urlMaps.length || !(urlMaps[urlMapIndex] instanceof Map)) {
            return null;
        }
        Map<?, ?> map = (Map<?, ?>) urlMaps[urlMapIndex];
        Object url = map.get(URL_KEY_DEFAULT);
        if (url == null && !map.isEmpty()) {
            url = new LinkedHashMap<>(map).values().iterator().next();
        }
        return url == null ? null : url.toString();
    }

    private void toggle() {
        if (!prepared) {
            String url = getCurrentUrl();
            if (url == null) {
                return;
            }
            videoView.setVideoURI(Uri.parse(url));
            prepared = true;
            thumbImageView.setVisibility(GONE);
            startButton.setVisibility(GONE);
            videoView.start();
        } else if (videoView.isPlaying()) {
            videoView.pause();
            startButton.setVisibility(VISIBLE);
        } else {
            startButton.setVisibility(GONE);
            videoView.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (prepared) {
            videoView.stopPlayback();
            prepared = false;
            thumbImageView.setVisibility(VISIBLE);
            startButton.setVisibility(VISIBLE);
        }
    }
}
