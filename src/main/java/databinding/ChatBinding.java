/*
 * Inflates fragment_chat and binds seven views through Bindings.require, which throws a
 * NullPointerException naming the first id it cannot find. Two views are also exposed under a
 * second name each, so the ten public view fields rest on eight objects, the root included.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garveria.czi.R;

/** Views of fragment_chat. */
public final class ChatBinding {
    public final ConstraintLayout rootView;
    public final com.garveria.czi.kotlin.dev.main.view.SampleVisibleView waveform;
    public final android.widget.TextView chatBtn;
    public final android.widget.TextView chatShot;
    public final android.widget.TextView landingBroadcastText;
    public final android.widget.SeekBar volumeSeek;
    public final android.widget.TextView volumeText;
    public final android.widget.TextView timeText;
    public final android.widget.TextView durationText;
    public final android.widget.TextView statusText;

    public ChatBinding(ConstraintLayout rootView, com.garveria.czi.kotlin.dev.main.view.SampleVisibleView waveform, android.widget.TextView chatBtn, android.widget.TextView chatShot, android.widget.SeekBar volumeSeek, android.widget.TextView volumeText, android.widget.TextView timeText, android.widget.TextView statusText) {
        this.rootView = rootView;
        this.waveform = waveform;
        this.chatBtn = chatBtn;
        this.chatShot = chatShot;
        // landingBroadcastText is the same TextView as chatShot, the one found by id v2_chat_shot.
        this.landingBroadcastText = chatShot;
        this.volumeSeek = volumeSeek;
        this.volumeText = volumeText;
        this.timeText = timeText;
        // durationText is the same TextView as timeText, so text set through one replaces text set
        // through the other.
        this.durationText = timeText;
        this.statusText = statusText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ChatBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so that bind gets the fragment's own root; it is added
        // to parent only on request, and parent must then be non-null.
        View root = inflater.inflate(R.layout.fragment_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatBinding bind(View root) {
        // Arguments follow the constructor order; require runs left to right, so the earliest
        // missing id in this list is the one reported.
        return new ChatBinding((ConstraintLayout) root, Bindings.<com.garveria.czi.kotlin.dev.main.view.SampleVisibleView>require(root, R.id.v2_chat_waveform),
                Bindings.<android.widget.TextView>require(root, R.id.v2_chat_btn),
                Bindings.<android.widget.TextView>require(root, R.id.v2_chat_shot),
                Bindings.<android.widget.SeekBar>require(root, R.id.v2_chat_volume_seek),
                Bindings.<android.widget.TextView>require(root, R.id.v2_chat_volume),
                Bindings.<android.widget.TextView>require(root, R.id.v2_chat_time),
                Bindings.<android.widget.TextView>require(root, R.id.v2_chat_status));
    }
}
