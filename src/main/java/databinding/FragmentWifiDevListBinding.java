/*
 * Binds the Wi-Fi device list layout: a back icon, an empty-state panel and the RecyclerView of
 * found devices. inflate always inflates detached and adds the root to parent itself when asked,
 * then bind resolves the three views in a fixed order and throws on the first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.garveria.czi.R;

/** Views of fragment_wifi_dev_list: the device access points found by the scan. */
public final class FragmentWifiDevListBinding {
    public final ConstraintLayout rootView;
    public final ImageView back;
    public final ConstraintLayout emptyContent;
    public final RecyclerView rec;

    public FragmentWifiDevListBinding(ConstraintLayout rootView, ImageView back, ConstraintLayout emptyContent, RecyclerView rec) {
        this.rootView = rootView;
        this.back = back;
        this.emptyContent = emptyContent;
        this.rec = rec;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentWifiDevListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating detached and then calling addView keeps the returned root the inflated view
        // itself. With attachToParent true, parent must be non-null or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_wifi_dev_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentWifiDevListBinding bind(View root) {
        // id is reassigned before each lookup. When a lookup fails and the nested ifs fall
        // through, the exception below names exactly the first missing view, for example the
        // RecyclerView id if back and emptyContent were both found.
        int id = R.id.wifi_dev_list_back;
        ImageView back = root.findViewById(id);
        if (back != null) {
            id = R.id.wifi_dev_list_empty_content;
            ConstraintLayout emptyContent = root.findViewById(id);
            if (emptyContent != null) {
                id = R.id.wifi_dev_list_rec;
                RecyclerView rec = root.findViewById(id);
                if (rec != null) {
                    return new FragmentWifiDevListBinding((ConstraintLayout) root, back, emptyContent, rec);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
