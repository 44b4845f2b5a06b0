/*
 * Binds fragment_real's button text, SampleVisibleView waveform, volume seek bar and label, tip
 * text and time text. inflate always inflates detached and adds the root to parent only when
 * attachToParent is set. bind then resolves the six ids in constructor order through
 * Bindings.require, with explicit type witnesses.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garveria.czi.R;

/** Views of fragment_real. */
public final class RealBinding {
    public final ConstraintLayout rootView;
    public final android.widget.TextView button;
    public final com.garveria.czi.kotlin.dev.main.view.SampleVisibleView waveform;
    public final android.widget.SeekBar volumeSeekBar;
    public final android.widget.TextView volumeText;
    public final android.widget.TextView tipText;
    public final android.widget.TextView timeText;

    public RealBinding(ConstraintLayout rootView, android.widget.TextView button, com.garveria.czi.kotlin.dev.main.view.SampleVisibleView waveform, android.widget.SeekBar volumeSeekBar, android.widget.TextView volumeText, android.widget.TextView tipText, android.widget.TextView timeText) {
        this.rootView = rootView;
        this.button = button;
        this.waveform = waveform;
        this.volumeSeekBar = volumeSeekBar;
        this.volumeText = volumeText;
        this.tipText = tipText;
        this.timeText = timeText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static RealBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating detached and then calling addView keeps the returned root the inflated view
        // itself. A null parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.fragment_real, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RealBinding bind(View root) {
        // Because of the cast, bind works only on a root that is a ConstraintLayout. Passing a
        // child view or a wrapping container throws ClassCastException.
        return new RealBinding((ConstraintLayout) root, Bindings.<android.widget.TextView>require(root, R.id.v2_real_btn),
                Bindings.<com.garveria.czi.kotlin.dev.main.view.SampleVisibleView>require(root, R.id.v2_real_waveform),
                Bindings.<android.widget.SeekBar>require(root, R.id.v2_real_volume_seek),
                Bindings.<android.widget.TextView>require(root, R.id.v2_real_volume),
                Bindings.<android.widget.TextView>require(root, R.id.v2_real_tip),
                Bindings.<android.widget.TextView>require(root, R.id.v2_real_time));
    }
}
