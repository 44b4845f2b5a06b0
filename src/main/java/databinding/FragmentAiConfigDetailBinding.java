/*
 * Finds and holds the back button, save action and list of the AI scene detail page. inflate
 * creates the layout detached and passes it to bind, which resolves each child by ID before
 * building the binding. Missing views surface as a NullPointerException naming the resource.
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

/** View binding of R.layout.fragment_ai_config_detail: the AI scene detail list. */
public final class FragmentAiConfigDetailBinding {
    public final ConstraintLayout rootView;
    public final ImageView aiBack;
    public final TextView aiSave;
    public final RecyclerView aiContentRec;

    public FragmentAiConfigDetailBinding(ConstraintLayout rootView, ImageView aiBack, TextView aiSave, RecyclerView aiContentRec) {
        this.rootView = rootView;
        this.aiBack = aiBack;
        this.aiSave = aiSave;
        this.aiContentRec = aiContentRec;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating with false makes inflate return the inflated root itself, not parent. The optional
     * addView afterwards attaches it, and bind still gets the right view to search.
     */
    public static FragmentAiConfigDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_ai_config_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run back, save, list. If ai_back is absent, the exception names it even when ai_save
     * is also absent, because the method throws on the first miss.
     */
    public static FragmentAiConfigDetailBinding bind(View root) {
        ImageView aiBack = root.findViewById(R.id.ai_back);
        if (aiBack == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.ai_back)));
        }
        TextView aiSave = root.findViewById(R.id.ai_save);
        if (aiSave == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.ai_save)));
        }
        RecyclerView aiContentRec = root.findViewById(R.id.ai_content_rec);
        if (aiContentRec == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.ai_content_rec)));
        }
        // root must be a ConstraintLayout, or this cast throws ClassCastException after all three
        // lookups have succeeded.
        return new FragmentAiConfigDetailBinding((ConstraintLayout) root, aiBack, aiSave, aiContentRec);
    }
}
