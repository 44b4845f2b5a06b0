/*
 * Holds the views of the recording files tab: a pull-to-refresh list, a playback progress bar, a
 * volume label, a count label and the play, voice, upload, cycle and delete icons. bind fetches
 * each child through Bindings.require and passes them in constructor order. Callers then read the
 * public fields, with the root kept private behind getRoot.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.garveria.czi.view.ScrollableSeekBar;

import com.garveria.czi.R;

/** View binding of fragment_file: the device recording files tab. */
public final class FragmentFileBinding {
    /**
     * Private, unlike the other fields; read it through getRoot.
     */
    private final ConstraintLayout rootView;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView fileList;
    public final ImageView playIv;
    public final ScrollableSeekBar fileProgress;
    public final ImageView voiceIv;
    public final TextView fileVoiceTv;
    public final ImageView uploadIv;
    public final ImageView cycleIv;
    public final TextView sumTv;
    public final ImageView delIv;

    public FragmentFileBinding(ConstraintLayout rootView, SwipeRefreshLayout swipeRefresh, RecyclerView fileList, ImageView playIv, ScrollableSeekBar fileProgress, ImageView voiceIv, TextView fileVoiceTv, ImageView uploadIv, ImageView cycleIv, TextView sumTv, ImageView delIv) {
        this.rootView = rootView;
        this.swipeRefresh = swipeRefresh;
        this.fileList = fileList;
        this.playIv = playIv;
        this.fileProgress = fileProgress;
        this.voiceIv = voiceIv;
        this.fileVoiceTv = fileVoiceTv;
        this.uploadIv = uploadIv;
        this.cycleIv = cycleIv;
        this.sumTv = sumTv;
        this.delIv = delIv;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No explicit type arguments: each require call takes its type from the constructor parameter
     * it fills, so call order alone ties an ID to a field. Five ImageViews share a type. Swapping
     * upload_iv and del_iv, for example, would compile and wire the wrong icons.
     */
    public static FragmentFileBinding bind(View rootView) {
        return new FragmentFileBinding((ConstraintLayout) rootView,
                Bindings.require(rootView, R.id.swipe_refresh),
                Bindings.require(rootView, R.id.fileList),
                Bindings.require(rootView, R.id.play_iv),
                Bindings.require(rootView, R.id.file_progress),
                Bindings.require(rootView, R.id.voiceIv),
                Bindings.require(rootView, R.id.fileVoice_tv),
                Bindings.require(rootView, R.id.upload_iv),
                Bindings.require(rootView, R.id.cycle_iv),
                Bindings.require(rootView, R.id.sum_tv),
                Bindings.require(rootView, R.id.del_iv));
    }
}
