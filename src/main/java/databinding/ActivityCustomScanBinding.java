/*
 * Inflates activity_custom_scan and collects its root and five child views by id. The constructor
 * is private, so instances come only from inflate or bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garveria.czi.R;

/** View binding of layout activity_custom_scan. */
public final class ActivityCustomScanBinding {
    private final FrameLayout rootView;
    public final FrameLayout rim;
    public final TextView scanEdit;
    public final ImageView backImg;
    public final ImageView imgBtn;
    public final TextView scanArea;

    private ActivityCustomScanBinding(FrameLayout rootView, FrameLayout rim, TextView scanEdit, ImageView backImg,
                                      ImageView imgBtn, TextView scanArea) {
        this.rootView = rootView;
        this.rim = rim;
        this.scanEdit = scanEdit;
        this.backImg = backImg;
        this.imgBtn = imgBtn;
        this.scanArea = scanArea;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityCustomScanBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCustomScanBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so that the returned view is the layout's own
        // FrameLayout, which bind casts; attaching is done by hand below.
        View root = inflater.inflate(R.layout.activity_custom_scan, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true; the one-argument inflate passes
            // null with false, so this branch is skipped there.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityCustomScanBinding bind(View rootView) {
        // findViewById results are passed without checks, so a missing id leaves a null field
        // instead of throwing, and a root that is not a FrameLayout throws ClassCastException.
        return new ActivityCustomScanBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.rim),
                rootView.findViewById(R.id.scan_edit),
                rootView.findViewById(R.id.back_img),
                rootView.findViewById(R.id.img_btn),
                rootView.findViewById(R.id.scan_area));
    }
}
