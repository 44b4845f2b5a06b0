/*
 * Inflates activity_device_type_selector and checks that its pager, enter button and menu exist
 * before building the binding. The pager is exposed under four field names and the menu under two,
 * all holding the same view objects.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.garveria.czi.R;

/**
 * Views of activity_device_type_selector. The Java helpers name the pager {@code f}, {@code pager}
 * or {@code viewPager} and the menu button {@code moreButton}.
 */
public final class ActivityDeviceTypeSelectorBinding {
    public final ConstraintLayout rootView;
    public final ViewPager2 selectPager;
    public final ViewPager2 f;
    public final ViewPager2 pager;
    public final ViewPager2 viewPager;
    public final Button selectEnter;
    public final ImageView menu;
    public final ImageView moreButton;

    public ActivityDeviceTypeSelectorBinding(ConstraintLayout rootView, ViewPager2 selectPager, Button selectEnter, ImageView menu) {
        this.rootView = rootView;
        this.selectPager = selectPager;
        // f, pager and viewPager all hold the selectPager object, so a change made through one
        // name is seen through every other.
        this.f = selectPager;
        this.pager = selectPager;
        this.viewPager = selectPager;
        this.selectEnter = selectEnter;
        this.menu = menu;
        this.moreButton = menu;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityDeviceTypeSelectorBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the layout params on the layout's root element are not
        // applied to any container.
        View root = inflater.inflate(R.layout.activity_device_type_selector, null, false);
        // id is set before each look-up, so the exception below names the first view missing; a
        // layout with no enter button reports the enter button's id.
        int id = R.id.dev_type_selector_pager;
        ViewPager2 pager = root.findViewById(id);
        if (pager != null) {
            id = R.id.dev_type_selector_enter;
            Button enter = root.findViewById(id);
            if (enter != null) {
                id = R.id.dev_type_selector_menu;
                ImageView menu = root.findViewById(id);
                if (menu != null) {
                    return new ActivityDeviceTypeSelectorBinding((ConstraintLayout) root, pager, enter, menu);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
