/*
 * Inflates the Wi-Fi device info layout without attaching it and gathers its header, three action
 * views and four info texts into final fields. inflate looks up all eight ids in array order and
 * stops at the first missing one. It then passes the found views by position to the constructor,
 * so the order of the ids array decides which field gets which view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garveria.czi.R;

/**
 * Views of fragment_wifi_dev_info. The callers' field names do not match what the views do:
 * {@code backButton} opens the offline (local file) update, {@code selectFileButton} goes back and
 * {@code refreshButton} checks for a newer firmware online.
 */
public final class FragmentWifiDevInfoBinding {
    public final ConstraintLayout rootView;
    public final View topBar;
    public final View backButton;
    public final View selectFileButton;
    public final View refreshButton;
    public final TextView firstInfoText;
    public final TextView secondInfoText;
    public final TextView thirdInfoText;
    public final TextView fourthInfoText;

    public FragmentWifiDevInfoBinding(ConstraintLayout rootView, View topBar, View backButton, View selectFileButton,
                                      View refreshButton, TextView firstInfoText, TextView secondInfoText,
                                      TextView thirdInfoText, TextView fourthInfoText) {
        this.rootView = rootView;
        this.topBar = topBar;
        this.backButton = backButton;
        this.selectFileButton = selectFileButton;
        this.refreshButton = refreshButton;
        this.firstInfoText = firstInfoText;
        this.secondInfoText = secondInfoText;
        this.thirdInfoText = thirdInfoText;
        this.fourthInfoText = fourthInfoText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentWifiDevInfoBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.fragment_wifi_dev_info, parent, false);
        // Index 1 (local_update) becomes backButton and index 2 (back) becomes selectFileButton.
        // Reordering either this array or the constructor parameters silently rebinds the buttons.
        int[] ids = {R.id.wifi_dev_info_head, R.id.wifi_dev_info_local_update, R.id.wifi_dev_info_back,
                R.id.wifi_dev_info_online_update, R.id.wifi_dev_info_1, R.id.wifi_dev_info_2,
                R.id.wifi_dev_info_3, R.id.wifi_dev_info_4};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = root.findViewById(ids[i]);
            if (views[i] == null) {
                // getResourceName turns the int id back into its full resource name, so the
                // failure says which view the layout lacks.
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
            }
        }
        // The casts assume the root is a ConstraintLayout and indices 4 to 7 are TextViews. If the
        // layout changes either type, this line throws ClassCastException.
        return new FragmentWifiDevInfoBinding((ConstraintLayout) root, views[0], views[1], views[2], views[3],
                (TextView) views[4], (TextView) views[5], (TextView) views[6], (TextView) views[7]);
    }
}
