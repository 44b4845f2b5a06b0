/*
 * Finds and holds the views of the local audio page: back, refresh, search box, count label and
 * list. inflate creates the layout and calls bind. bind resolves each ID through the private
 * required helper and passes the views positionally to the constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.garveria.czi.R;

/** View binding of fragment_local_music: the phone's audio files, searchable, to play or upload. */
public final class FragmentLocalMusicBinding {
    public final ConstraintLayout rootView;
    public final ImageView localUploadBack;
    public final ImageView localUploadRefresh;
    public final EditText localUploadSearchEdt;
    public final TextView localUploadCount;
    public final RecyclerView localUploadList;

    public FragmentLocalMusicBinding(ConstraintLayout rootView, ImageView localUploadBack, ImageView localUploadRefresh,
                                     EditText localUploadSearchEdt, TextView localUploadCount, RecyclerView localUploadList) {
        this.rootView = rootView;
        this.localUploadBack = localUploadBack;
        this.localUploadRefresh = localUploadRefresh;
        this.localUploadSearchEdt = localUploadSearchEdt;
        this.localUploadCount = localUploadCount;
        this.localUploadList = localUploadList;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached so the returned view is the layout root. It adds that root to parent only
     * when asked, then binds it.
     */
    public static FragmentLocalMusicBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_local_music, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each required call is typed by the constructor parameter it fills. The two ImageViews, back
     * and refresh, must stay in that order or they swap without a compile error.
     */
    public static FragmentLocalMusicBinding bind(View root) {
        return new FragmentLocalMusicBinding((ConstraintLayout) root,
                required(root, R.id.local_upload_back), required(root, R.id.local_upload_refresh),
                required(root, R.id.local_upload_search_edt), required(root, R.id.local_upload_count),
                required(root, R.id.local_upload_list));
    }

    /**
     * Finds a child by ID and throws NullPointerException with the resource name when it is
     * absent. The cast to T is unchecked and erased, so it does not catch a view of the wrong
     * class. The ClassCastException instead comes from the cast Java inserts where the result
     * meets its constructor parameter in bind.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T required(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return (T) view;
    }
}
