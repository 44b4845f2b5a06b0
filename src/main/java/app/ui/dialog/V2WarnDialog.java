/*
 * Builds a non-cancelable dialog for choosing a light mode, after checking that the inflated
 * layout has every required child. The constructor wires each mode label and the light switch to
 * small listener objects. Those listeners write the shared mode field, call highlightModel or
 * resetModelViews to restyle labels and images, and then invoke modeListener. Both styling methods
 * read the binding built in the constructor.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.Unit;

import com.garveria.czi.R;
import com.garveria.czi.activity.ClickDispatcher;
import com.garveria.czi.kotlin.common.constant.CziColor;

import app.dialog.DispatchClickListener;

import navigation.CoroutineHelper;

import databinding.V2WarnDialogBinding;

import kotlin.jvm.functions.Function1;

public final class V2WarnDialog extends Dialog {
    /**
     * Used by V2ToggleLightListener as the red-blue mode; the lights-off state in this dialog is
     * 4, not this constant.
     */
    public static final int DEFAULT_MODE = 0;

    /**
     * Starts at 4, the value V2ToggleLightListener treats as off, so the first switch tap selects
     * blue (mode 2). The constructor sets no images, so the initial look comes from the layout.
     */
    public int mode = 4;
    public final V2WarnDialogBinding binding;

    /**
     * Optional callback set by the owner; listeners invoke it with the new mode after each change
     * and skip it while it is null.
     */
    public Function1<? super Integer, ?> modeListener;

    public V2WarnDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.v2_warn_dialog, null);
        // Each required child is looked up in turn; the id of the first missing one is reported below.
        int missingId = R.id.close;
        ImageView close = (ImageView) CoroutineHelper.findChildViewById(R.id.close, view);
        if (close != null) {
            missingId = R.id.constraintLayout12;
            // constraintLayout12, light_content and title are only checked for presence; they are
            // not kept in the binding.
            if ((ConstraintLayout) CoroutineHelper.findChildViewById(R.id.constraintLayout12, view) != null) {
                missingId = R.id.light;
                ImageView light = (ImageView) CoroutineHelper.findChildViewById(R.id.light, view);
                if (light != null) {
                    missingId = R.id.light_content;
                    if ((ConstraintLayout) CoroutineHelper.findChildViewById(R.id.light_content, view) != null) {
                        missingId = R.id.light_switch;
                        ImageView lightSwitch = (ImageView) CoroutineHelper.findChildViewById(R.id.light_switch, view);
                        if (lightSwitch != null) {
                            missingId = R.id.model_blue;
                            TextView modelBlue = (TextView) CoroutineHelper.findChildViewById(R.id.model_blue, view);
                            if (modelBlue != null) {
                                missingId = R.id.model_red;
                                TextView modelRed = (TextView) CoroutineHelper.findChildViewById(R.id.model_red, view);
                                if (modelRed != null) {
                                    missingId = R.id.model_red_blue;
                                    TextView modelRedBlue = (TextView) CoroutineHelper.findChildViewById(R.id.model_red_blue, view);
                                    if (modelRedBlue != null) {
                                        missingId = R.id.model_siren;
                                        TextView modelSiren = (TextView) CoroutineHelper.findChildViewById(R.id.model_siren, view);
                                        if (modelSiren != null) {
                                            missingId = R.id.title;
                                            if ((TextView) CoroutineHelper.findChildViewById(R.id.title, view) != null) {
                                                this.binding = new V2WarnDialogBinding((ConstraintLayout) view, close, light,
                                                        lightSwitch, modelBlue, modelRed, modelRedBlue, modelSiren);
                                                // Both specs are size 0 with mode 0, which is
                                                // MeasureSpec.UNSPECIFIED, so the view is measured
                                                // at its own preferred size before being set as
                                                // content.
                                                view.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
                                                // Back presses and outside touches will not dismiss
                                                // the dialog.
                                                setCancelable(false);
                                                V2WarnDialogBinding v2WarnDialogBinding = this.binding;
                                                close.setOnClickListener(new ClickDispatcher(10, this));
                                                // Mapping: switch and red-blue use
                                                // V2ToggleLightListener 0 and 1, red and siren use
                                                // V2RedSirenListener 0 and 1, and blue goes through
                                                // DispatchClickListener with selector 6.
                                                lightSwitch.setOnClickListener(new V2ToggleLightListener(this,v2WarnDialogBinding,0));
                                                modelRed.setOnClickListener(new V2RedSirenListener(this,v2WarnDialogBinding,0));
                                                modelBlue.setOnClickListener(new DispatchClickListener(6, this, v2WarnDialogBinding));
                                                modelRedBlue.setOnClickListener(new V2ToggleLightListener(this,v2WarnDialogBinding,1));
                                                modelSiren.setOnClickListener(new V2RedSirenListener(this,v2WarnDialogBinding,1));

                                                setContentView(view);
                                                Window window = getWindow();
                                                if (window != null) {
                                                    // The default window background is replaced by a
                                                    // transparent one, leaving only the inflated
                                                    // layout's own drawing visible.
                                                    window.setBackgroundDrawableResource(android.R.color.transparent);
                                                }
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; missingId still holds that child's id, so for an
        // absent siren label the message names model_siren.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Puts the four labels back to black, regular weight and the normal background; it changes
     * neither mode nor the two images.
     */
    public final void resetModelViews() {
        TextView[] textViews = new TextView[]{
                this.binding.modelRed,
                this.binding.modelBlue,
                this.binding.modelRedBlue,
                this.binding.modelSiren
        };
        for (TextView textView : textViews) {
            textView.setTextColor(CziColor.INSTANCE.getCziBlack());
            textView.setTypeface(Typeface.DEFAULT);
            textView.setBackgroundResource(R.drawable.bg_v2_light_normal);
        }
    }

    /**
     * Callers set mode beforehand. The reset must run first, otherwise it would undo the styling
     * just applied to textView; afterwards the preview shows drawable i and the switch shows the
     * shut icon.
     */
    public final void highlightModel(TextView textView, int i) {
        resetModelViews();
        textView.setTextColor(CziColor.INSTANCE.getCziBlue());
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setBackgroundResource(R.drawable.bg_v2_light_selected);
        V2WarnDialogBinding v2WarnDialogBinding = this.binding;
        v2WarnDialogBinding.light.setImageResource(i);
        v2WarnDialogBinding.lightSwitch.setImageResource(R.drawable.icon_shut);
    }
}
