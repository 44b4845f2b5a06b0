/*
 * Wraps the inflated activity_mp120 root without looking up any child view, so the root is all the
 * binding offers.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.garveria.czi.R;

/** View binding of activity_mp120: the MP120 control screen, a host of its navigation graph. */
public final class ActivityMp120Binding {
    public final ConstraintLayout rootView;

    public ActivityMp120Binding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityMp120Binding inflate(LayoutInflater inflater) {
        // Inflates with no parent and hands the view to bind; a layout root that is not a
        // ConstraintLayout throws ClassCastException there.
        return bind(inflater.inflate(R.layout.activity_mp120, null, false));
    }

    public static ActivityMp120Binding bind(View root) {
        return new ActivityMp120Binding((ConstraintLayout) root);
    }
}
