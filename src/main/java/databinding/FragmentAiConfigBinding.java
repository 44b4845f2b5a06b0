/*
 * Finds and holds the three views of the AI scene grid. inflate builds the layout and hands it to
 * bind. bind looks up each child by ID, stops at the first one missing, and wraps the found views
 * in this class.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.garveria.czi.R;

/** View binding of R.layout.fragment_ai_config: the AI scene grid. */
public final class FragmentAiConfigBinding {
    public final ConstraintLayout rootView;
    public final TextView aiConfig;
    public final ImageView aiBack;
    public final RecyclerView aiContent;

    public FragmentAiConfigBinding(ConstraintLayout rootView, TextView aiConfig, ImageView aiBack, RecyclerView aiContent) {
        this.rootView = rootView;
        this.aiConfig = aiConfig;
        this.aiBack = aiBack;
        this.aiContent = aiContent;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToParent false, so the returned view is the layout root rather than the
     * parent, then adds it by hand if asked. This way bind always receives the fragment's own
     * root.
     */
    public static FragmentAiConfigBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_ai_config, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks run in the order title, back, list. The exception carries the full resource name of
     * the first ID not found, so a later missing view goes unreported until the earlier one
     * exists.
     */
    public static FragmentAiConfigBinding bind(View root) {
        TextView aiConfig = root.findViewById(R.id.ai_config);
        if (aiConfig == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.ai_config)));
        }
        ImageView aiBack = root.findViewById(R.id.ai_back);
        if (aiBack == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.ai_back)));
        }
        RecyclerView aiContent = root.findViewById(R.id.ai_content);
        if (aiContent == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.ai_content)));
        }
        // The cast requires the layout root to be a ConstraintLayout; any other root type throws
        // ClassCastException here.
        return new FragmentAiConfigBinding((ConstraintLayout) root, aiConfig, aiBack, aiContent);
    }
}
