/*
 * Holds the select screen's root, add row, menu icon, list and pull-to-refresh container, all
 * passed in by the caller.
 */
package databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Views of activity_select that SelectActivity keeps.
 */
public final class ActivitySelectBinding {
    public final ConstraintLayout rootView;
    public final RelativeLayout addRl;
    public final ImageView menu;
    public final RecyclerView recycleView;
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Nothing here looks views up or checks them, so a null passed in stays null in its field.
     */
    public ActivitySelectBinding(ConstraintLayout rootView, RelativeLayout addRl, ImageView menu,
                                 RecyclerView recycleView, SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.addRl = addRl;
        this.menu = menu;
        this.recycleView = recycleView;
        this.swipeRefresh = swipeRefresh;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
