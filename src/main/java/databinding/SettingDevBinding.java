/*
 * Holds the views of the about-device layout and finds them in one pass. inflate builds the layout
 * without attaching it and passes the result to bind. bind looks up each required view by id and
 * stops at the first missing one, so a binding is only created when all seven child views and the
 * root are present. The screen that owns the binding then reads the public fields directly.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.garveria.czi.R;

/** View binding of R.layout.fragment_setting_dev: the about-device screen: model, extra text, hardware and software versions. */
public final class SettingDevBinding {
    public final ConstraintLayout rootView;
    public final TextView modelText;
    public final TextView extraTextView;
    public final TextView hardwareVersionText;
    public final TextView softwareVersionText;
    public final LinearLayout extraLayout;
    /**
     * Found under the set_dev_back id, so this is the back arrow.
     */
    public final ImageView navigateButton;
    /**
     * Found under the set_dev_check_update id, so this TextView is the update-check button.
     */
    public final TextView actionButton;

    public SettingDevBinding(ConstraintLayout rootView, TextView modelText, TextView extraTextView, TextView hardwareVersionText, TextView softwareVersionText, LinearLayout extraLayout, ImageView navigateButton, TextView actionButton) {
        this.rootView = rootView;
        this.modelText = modelText;
        this.extraTextView = extraTextView;
        this.hardwareVersionText = hardwareVersionText;
        this.softwareVersionText = softwareVersionText;
        this.extraLayout = extraLayout;
        this.navigateButton = navigateButton;
        this.actionButton = actionButton;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passing false as attachToRoot lets parent supply layout parameters without adding the view
     * to it, so the caller must place getRoot() in its container itself.
     */
    public static SettingDevBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return bind(inflater.inflate(R.layout.fragment_setting_dev, parent, false));
    }

    /**
     * Each lookup is followed by a null check that throws NullPointerException carrying the full
     * resource name, in the package:id/set_dev_model form. A layout missing a view therefore fails
     * here, at bind time, rather than at first use of the field.
     */
    public static SettingDevBinding bind(View root) {
        TextView modelText = root.findViewById(R.id.set_dev_model);
        if (modelText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.set_dev_model)));
        }
        TextView extraTextView = root.findViewById(R.id.set_dev_extra_text);
        if (extraTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.set_dev_extra_text)));
        }
        TextView hardwareVersionText = root.findViewById(R.id.set_dev_hardware_version);
        if (hardwareVersionText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.set_dev_hardware_version)));
        }
        TextView softwareVersionText = root.findViewById(R.id.set_dev_software_version);
        if (softwareVersionText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.set_dev_software_version)));
        }
        LinearLayout extraLayout = root.findViewById(R.id.set_dev_extra);
        if (extraLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.set_dev_extra)));
        }
        ImageView navigateButton = root.findViewById(R.id.set_dev_back);
        if (navigateButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.set_dev_back)));
        }
        TextView actionButton = root.findViewById(R.id.set_dev_check_update);
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.set_dev_check_update)));
        }
        // The root itself is cast only after all seven children were found, so a layout whose top
        // element is not a ConstraintLayout ends in ClassCastException at this point.
        return new SettingDevBinding((ConstraintLayout) root, modelText, extraTextView, hardwareVersionText, softwareVersionText, extraLayout, navigateButton, actionButton);
    }
}
