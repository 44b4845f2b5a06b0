/*
 * Keeps the back arrow and the RecyclerView of the text library screen, passed in ready-made. The
 * RecyclerView shows nothing until a caller gives it an adapter and a layout manager.
 */
package databinding;

import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/** View binding of fragment_text_lib: the text library's cover grid. */
public final class TextLibBinding {
    public final ConstraintLayout rootView;
    public final ImageView back;
    public final RecyclerView contentRec;

    public TextLibBinding(ConstraintLayout rootView, ImageView back, RecyclerView contentRec) {
        this.rootView = rootView;
        this.back = back;
        this.contentRec = contentRec;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
