/*
 * Holds the views of the music screen so callers read fields instead of searching the view tree.
 * bind looks up each child by ID through Bindings.require and passes the results positionally to
 * the constructor, which stores them in final fields. Two of the fields are second names for views
 * already held.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garveria.czi.R;

/** Views of fragment_dev_music. */
public final class DevMusicBinding {
    public final ConstraintLayout rootView;
    public final android.widget.SeekBar volumeSeekBar;
    public final android.widget.TextView volumeText;
    public final android.widget.ImageView looperIcon;
    public final android.widget.TextView playButton;
    /**
     * Not a separate view: the constructor fills it from the playButton argument, so it always
     * holds the same TextView as playButton.
     */
    public final android.widget.TextView playText;
    public final android.view.View localView;
    public final androidx.recyclerview.widget.RecyclerView audioList;
    public final android.widget.TextView audioCount;
    /**
     * Likewise an alias, filled from the audioCount argument.
     */
    public final android.widget.TextView countText;

    public DevMusicBinding(ConstraintLayout rootView, android.widget.SeekBar volumeSeekBar, android.widget.TextView volumeText, android.widget.ImageView looperIcon, android.widget.TextView playButton, android.view.View localView, androidx.recyclerview.widget.RecyclerView audioList, android.widget.TextView audioCount) {
        this.rootView = rootView;
        this.volumeSeekBar = volumeSeekBar;
        this.volumeText = volumeText;
        this.looperIcon = looperIcon;
        this.playButton = playButton;
        this.playText = playButton;
        this.localView = localView;
        this.audioList = audioList;
        this.audioCount = audioCount;
        this.countText = audioCount;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DevMusicBinding bind(View root) {
        // The arguments follow the constructor's parameter order, and the explicit type arguments
        // give each lookup its parameter's type. The root must be a ConstraintLayout, or the cast
        // throws ClassCastException before any lookup runs.
        return new DevMusicBinding((ConstraintLayout) root, Bindings.<android.widget.SeekBar>require(root, R.id.v2_music_volume_seek),
                Bindings.<android.widget.TextView>require(root, R.id.v2_music_volume),
                Bindings.<android.widget.ImageView>require(root, R.id.v2_music_looper),
                Bindings.<android.widget.TextView>require(root, R.id.v2_music_play),
                Bindings.<android.view.View>require(root, R.id.v2_music_local),
                Bindings.<androidx.recyclerview.widget.RecyclerView>require(root, R.id.v2_music_list),
                Bindings.<android.widget.TextView>require(root, R.id.v2_music_count));
    }
}
