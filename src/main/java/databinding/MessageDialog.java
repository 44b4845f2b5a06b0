/*
 * Inflates activity_mp130v3 with no parent and keeps only its root ConstraintLayout. No child view
 * is looked up, so bind never fails on a missing id, only on a root of another type.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.garveria.czi.R;

/** View binding of activity_mp130v3: the MP130Pro control screen, a host of its navigation graph. */
public final class MessageDialog {
    public final ConstraintLayout rootView;

    public MessageDialog(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MessageDialog inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_mp130v3, null, false));
    }

    public static MessageDialog bind(View root) {
        return new MessageDialog((ConstraintLayout) root);
    }
}
