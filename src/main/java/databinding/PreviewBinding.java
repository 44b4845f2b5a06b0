/*
 * Binds the record page layout. Its views are a function panel, the RecordVisibleView waveform, a
 * split line, the record button text, a volume seek bar with its label, five action icons, and
 * play, time and preview texts. There is no inflate here, so bind takes a root that is already
 * inflated. Because the class is not final and its constructor is public, a subclass can pass
 * another instance's fields to super, giving a second object that shares the same views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garveria.czi.R;

/** Views of fragment_v2_record. */
public class PreviewBinding {
    /**
     * All fields are public and final, so callers read views directly and no view can be replaced
     * after binding.
     */
    public final ConstraintLayout rootView;
    public final android.view.View funPanel;
    public final com.garveria.czi.kotlin.dev.main.view.RecordVisibleView waveform;
    public final android.view.View splitLine;
    public final android.widget.TextView recordButton;
    public final android.widget.SeekBar volumeSeekBar;
    public final android.widget.TextView volumeText;
    public final android.widget.ImageView listenIcon;
    public final android.widget.ImageView uploadIcon;
    public final android.widget.ImageView saveIcon;
    public final android.widget.ImageView loopIcon;
    public final android.widget.ImageView playIcon;
    public final android.widget.TextView playText;
    public final android.widget.TextView timeText;
    public final android.widget.TextView previewText;

    /**
     * Fourteen child views are taken by position. Five ImageViews (listen, upload, save, loop,
     * play) sit in a row, so an order slip by a caller compiles and binds the wrong icon.
     */
    public PreviewBinding(ConstraintLayout rootView, android.view.View funPanel, com.garveria.czi.kotlin.dev.main.view.RecordVisibleView waveform, android.view.View splitLine, android.widget.TextView recordButton, android.widget.SeekBar volumeSeekBar, android.widget.TextView volumeText, android.widget.ImageView listenIcon, android.widget.ImageView uploadIcon, android.widget.ImageView saveIcon, android.widget.ImageView loopIcon, android.widget.ImageView playIcon, android.widget.TextView playText, android.widget.TextView timeText, android.widget.TextView previewText) {
        this.rootView = rootView;
        this.funPanel = funPanel;
        this.waveform = waveform;
        this.splitLine = splitLine;
        this.recordButton = recordButton;
        this.volumeSeekBar = volumeSeekBar;
        this.volumeText = volumeText;
        this.listenIcon = listenIcon;
        this.uploadIcon = uploadIcon;
        this.saveIcon = saveIcon;
        this.loopIcon = loopIcon;
        this.playIcon = playIcon;
        this.playText = playText;
        this.timeText = timeText;
        this.previewText = previewText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PreviewBinding bind(View root) {
        // Explicit type witnesses on Bindings.require fix each result type at the call rather than
        // by inference. The lookups run left to right in constructor order, so keep the id list
        // and the parameters in step.
        return new PreviewBinding((ConstraintLayout) root, Bindings.<android.view.View>require(root, R.id.v2_record_fun_panel),
                Bindings.<com.garveria.czi.kotlin.dev.main.view.RecordVisibleView>require(root, R.id.v2_record_waveform),
                Bindings.<android.view.View>require(root, R.id.v2_record_split_line),
                Bindings.<android.widget.TextView>require(root, R.id.v2_record_btn),
                Bindings.<android.widget.SeekBar>require(root, R.id.v2_record_volume_seek),
                Bindings.<android.widget.TextView>require(root, R.id.v2_record_volume),
                Bindings.<android.widget.ImageView>require(root, R.id.v2_record_listen),
                Bindings.<android.widget.ImageView>require(root, R.id.v2_record_upload),
                Bindings.<android.widget.ImageView>require(root, R.id.v2_record_save),
                Bindings.<android.widget.ImageView>require(root, R.id.v2_record_loop),
                Bindings.<android.widget.ImageView>require(root, R.id.v2_record_play),
                Bindings.<android.widget.TextView>require(root, R.id.v2_record_play_tv),
                Bindings.<android.widget.TextView>require(root, R.id.v2_record_time),
                Bindings.<android.widget.TextView>require(root, R.id.v2_record_preview));
    }
}
