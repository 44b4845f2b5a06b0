/*
 * Holds the views of one inflated TTS tab layout so callers reach them as fields instead of
 * repeated lookups. The constructor receives fifteen views. The root and cleanUp are stored once,
 * content and edt under three field names each, and every other view under two. So code reading
 * pauseView and code reading pause get the very same object. Nothing here finds or checks views:
 * whoever calls the constructor must pass views from one inflated tree, and getRoot returns that
 * root for a fragment to use as its view.
 */
package databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garveria.czi.kotlin.dev.main.view.TtsPauseView;

/**
 * Views of fragment_tts (the TTS tab). The Kotlin fragment and the Java helpers name several views
 * differently, so those have aliases.
 */
public final class FragmentTtsBinding {
    public final ConstraintLayout rootView;
    public final ImageView cleanUp;
    /**
     * content is also exposed as contentLayout and anchorView. All three are final and set from
     * the one argument, so a listener or layout change made through any alias affects the same
     * layout.
     */
    public final ConstraintLayout content;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout anchorView;
    public final EditText edt;
    public final EditText contentEdit;
    public final EditText etContent;
    public final ImageView lib;
    public final ImageView libIcon;
    public final ImageView looper;
    public final ImageView loopIcon;
    public final TtsPauseView pause;
    public final TtsPauseView pauseView;
    public final Button playBtn;
    public final Button playButton;
    public final ImageView record;
    public final ImageView recordIcon;
    public final TextView save;
    public final TextView saveText;
    public final ImageView speaker;
    public final ImageView speakerIcon;
    public final ImageView speed;
    public final ImageView speedIcon;
    public final TextView volume;
    public final TextView volumeText;
    public final SeekBar volumeSeekBar;
    public final SeekBar volumeSeek;
    public final TextView wordsCount;
    public final TextView tvCount;

    /**
     * Views are passed by position. Swapping two of the same type, such as the ImageViews lib,
     * looper, record, speaker and speed, still compiles but binds the wrong view with no error.
     */
    public FragmentTtsBinding(ConstraintLayout rootView, ImageView cleanUp, ConstraintLayout content, EditText edt,
                              ImageView lib, ImageView looper, TtsPauseView pause, Button playBtn, ImageView record,
                              TextView save, ImageView speaker, ImageView speed, TextView volume,
                              SeekBar volumeSeekBar, TextView wordsCount) {
        this.rootView = rootView;
        this.cleanUp = cleanUp;
        this.content = content;
        this.contentLayout = content;
        this.anchorView = content;
        this.edt = edt;
        this.contentEdit = edt;
        this.etContent = edt;
        this.lib = lib;
        this.libIcon = lib;
        this.looper = looper;
        this.loopIcon = looper;
        this.pause = pause;
        this.pauseView = pause;
        this.playBtn = playBtn;
        this.playButton = playBtn;
        this.record = record;
        this.recordIcon = record;
        this.save = save;
        this.saveText = save;
        this.speaker = speaker;
        this.speakerIcon = speaker;
        this.speed = speed;
        this.speedIcon = speed;
        this.volume = volume;
        this.volumeText = volume;
        this.volumeSeekBar = volumeSeekBar;
        this.volumeSeek = volumeSeekBar;
        this.wordsCount = wordsCount;
        this.tvCount = wordsCount;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
