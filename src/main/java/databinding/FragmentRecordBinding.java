/*
 * Holds the views of the real-time and record broadcast tab: audio and record visualisers, mode
 * and time labels, a progress bar, a volume label, tips and four icons. inflate creates the layout
 * detached and hands it to bind. bind resolves each child through Bindings.require and passes them
 * positionally to the constructor. Unlike most bindings here, the root is a FrameLayout.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.garveria.czi.view.AudioView;
import com.garveria.czi.view.RecordView;
import com.garveria.czi.view.ScrollableSeekBar;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garveria.czi.R;

/** View binding of fragment_record: the real-time / record broadcast tab. */
public final class FragmentRecordBinding {
    /**
     * Private and typed FrameLayout; getRoot returns it with that type.
     */
    private final FrameLayout rootView;
    public final AudioView audioView;
    public final ImageView recordIv;
    public final TextView timeTv;
    public final TextView modeTv;
    public final RecordView recordView;
    public final ImageView realtimeIv;
    public final ScrollableSeekBar recordProgress;
    public final TextView recordVoiceTv;
    /**
     * A TextView despite the plain name; bind fills it from R.id.tips.
     */
    public final TextView tips;
    public final ImageView voiceIv;
    public final ImageView changeIv;

    public FragmentRecordBinding(FrameLayout rootView, AudioView audioView, ImageView recordIv, TextView timeTv, TextView modeTv, RecordView recordView, ImageView realtimeIv, ScrollableSeekBar recordProgress, TextView recordVoiceTv, TextView tips, ImageView voiceIv, ImageView changeIv) {
        this.rootView = rootView;
        this.audioView = audioView;
        this.recordIv = recordIv;
        this.timeTv = timeTv;
        this.modeTv = modeTv;
        this.recordView = recordView;
        this.realtimeIv = realtimeIv;
        this.recordProgress = recordProgress;
        this.recordVoiceTv = recordVoiceTv;
        this.tips = tips;
        this.voiceIv = voiceIv;
        this.changeIv = changeIv;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The root cast needs a FrameLayout, so reusing this with a ConstraintLayout-rooted layout
     * throws ClassCastException. Argument order is the only link between ID and field. The four
     * ImageViews (record, realtime, voice, change) and four TextViews share types, so a swap would
     * compile unnoticed.
     */
    public static FragmentRecordBinding bind(View rootView) {
        return new FragmentRecordBinding((FrameLayout) rootView,
                Bindings.require(rootView, R.id.audioView),
                Bindings.require(rootView, R.id.record_iv),
                Bindings.require(rootView, R.id.time_tv),
                Bindings.require(rootView, R.id.mode_tv),
                Bindings.require(rootView, R.id.recordView),
                Bindings.require(rootView, R.id.realtime_iv),
                Bindings.require(rootView, R.id.record_progress),
                Bindings.require(rootView, R.id.recordVoice_tv),
                Bindings.require(rootView, R.id.tips),
                Bindings.require(rootView, R.id.voiceIv),
                Bindings.require(rootView, R.id.change_iv));
    }

    /**
     * Inflates with false so the returned view is the layout root. It adds that root to parent
     * only on request, then binds it.
     */
    public static FragmentRecordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
