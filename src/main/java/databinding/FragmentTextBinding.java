/*
 * Holds the views of the TTS tab: the text input with its count, a progress bar, a volume label
 * and icons and labels for send, clear, speed, speaker, cycle, record and save. bind resolves each
 * child through Bindings.require and passes them positionally to the constructor. Callers read the
 * public fields, with the root kept private behind getRoot.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.garveria.czi.view.ScrollableSeekBar;

import com.garveria.czi.R;

/** View binding of fragment_text: the TTS tab. */
public final class FragmentTextBinding {
    /**
     * Private, unlike the other fields; read it through getRoot.
     */
    private final ConstraintLayout rootView;
    public final EditText textEt;
    public final TextView sum;
    public final ScrollableSeekBar textProgress;
    /**
     * Filled from R.id.voiceIV, with a capital V at the end.
     */
    public final ImageView voiceIv;
    public final TextView textVoiceTv;
    public final ImageView sendIv;
    /**
     * Filled from R.id.clear, not an _iv ID like its neighbours.
     */
    public final ImageView clearIv;
    public final ImageView speedIv;
    public final ImageView speakerIv;
    public final ImageView textCycleIv;
    public final ImageView textRecordIv;
    public final ImageView saveIv;
    public final TextView speedTv;
    public final TextView speakerTv;
    public final TextView textCycleTv;

    public FragmentTextBinding(ConstraintLayout rootView, EditText textEt, TextView sum, ScrollableSeekBar textProgress, ImageView voiceIv, TextView textVoiceTv, ImageView sendIv, ImageView clearIv, ImageView speedIv, ImageView speakerIv, ImageView textCycleIv, ImageView textRecordIv, ImageView saveIv, TextView speedTv, TextView speakerTv, TextView textCycleTv) {
        this.rootView = rootView;
        this.textEt = textEt;
        this.sum = sum;
        this.textProgress = textProgress;
        this.voiceIv = voiceIv;
        this.textVoiceTv = textVoiceTv;
        this.sendIv = sendIv;
        this.clearIv = clearIv;
        this.speedIv = speedIv;
        this.speakerIv = speakerIv;
        this.textCycleIv = textCycleIv;
        this.textRecordIv = textRecordIv;
        this.saveIv = saveIv;
        this.speedTv = speedTv;
        this.speakerTv = speakerTv;
        this.textCycleTv = textCycleTv;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No explicit type arguments: each require call takes its type from the constructor parameter
     * it fills. Fifteen lookups must keep the constructor's order. Eight ImageViews and five
     * TextViews share types, so moving speed_tv and speaker_tv past each other, for example, would
     * compile and mislabel both. The root must be a ConstraintLayout, or the cast throws
     * ClassCastException.
     */
    public static FragmentTextBinding bind(View rootView) {
        return new FragmentTextBinding((ConstraintLayout) rootView,
                Bindings.require(rootView, R.id.text_et),
                Bindings.require(rootView, R.id.sum),
                Bindings.require(rootView, R.id.text_progress),
                Bindings.require(rootView, R.id.voiceIV),
                Bindings.require(rootView, R.id.textVoice_tv),
                Bindings.require(rootView, R.id.send_iv),
                Bindings.require(rootView, R.id.clear),
                Bindings.require(rootView, R.id.speed_iv),
                Bindings.require(rootView, R.id.speaker_iv),
                Bindings.require(rootView, R.id.textCycle_iv),
                Bindings.require(rootView, R.id.textRecord_iv),
                Bindings.require(rootView, R.id.save_iv),
                Bindings.require(rootView, R.id.speed_tv),
                Bindings.require(rootView, R.id.speaker_tv),
                Bindings.require(rootView, R.id.textCycle_tv));
    }
}
