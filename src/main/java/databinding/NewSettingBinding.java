package databinding;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

/** View binding of R.layout.activity_new_setting: the settings host, its title bar and the navigation container. */
public final class NewSettingBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout head;
    public final FragmentContainerView newSetNavigation;

    public NewSettingBinding(ConstraintLayout rootView, ConstraintLayout head, FragmentContainerView newSetNavigation) {
        this.rootView = rootView;
        this.head = head;
        this.newSetNavigation = newSetNavigation;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
