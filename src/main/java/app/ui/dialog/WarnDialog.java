/*
 * Builds a non-cancelable dialog for picking one of five light modes or turning the light off,
 * after confirming that the inflated layout holds every required child. Modes are plain ints
 * shared through the public mode field: 0 off, 1 red-blue, 2 red, 3 blue, 4 yellow, 5 green. Tap
 * listeners and selectMode both write mode and then use resetModelViews or highlightModel to
 * restyle the labels and images. Only the listeners call modeListener, so selectMode updates the
 * view silently.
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
import com.garveria.czi.activity.ActionClickListener;
import com.garveria.czi.kotlin.common.constant.CziColor;

import kotlin.jvm.internal.Intrinsics;

import navigation.CoroutineHelper;

import databinding.WarnDialogBinding;

import kotlin.jvm.functions.Function1;

public final class WarnDialog extends Dialog {
    /**
     * The off state: ToggleLightListener compares against it to decide whether the switch turns
     * the light off or on.
     */
    public static final int DEFAULT_MODE = 0;

    /**
     * Left at the int default 0, so the dialog starts in DEFAULT_MODE and the first switch tap
     * selects blue.
     */
    public int mode;
    public final WarnDialogBinding binding;

    /**
     * Nullable callback assigned by the owner; each listener calls it with the mode it just set,
     * and selectMode never calls it.
     */
    public Function1<? super Integer, ?> modeListener;

    /**
     * Throws NullPointerException naming the first absent child, so a layout missing any required
     * id fails at construction rather than at the first tap.
     */
    public WarnDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.new_warn_dialog, null);
        // Each required child is looked up in turn; the id of the first missing one is reported below.
        int missingId = R.id.close;
        ImageView close = (ImageView) CoroutineHelper.findChildViewById(R.id.close, view);
        if (close != null) {
            missingId = R.id.constraintLayout12;
            // constraintLayout12, light_content and title must exist but are not stored in the
            // binding.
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
                                missingId = R.id.model_green;
                                TextView modelGreen = (TextView) CoroutineHelper.findChildViewById(R.id.model_green, view);
                                if (modelGreen != null) {
                                    missingId = R.id.model_red;
                                    TextView modelRed = (TextView) CoroutineHelper.findChildViewById(R.id.model_red, view);
                                    if (modelRed != null) {
                                        missingId = R.id.model_red_blue;
                                        TextView modelRedBlue = (TextView) CoroutineHelper.findChildViewById(R.id.model_red_blue, view);
                                        if (modelRedBlue != null) {
                                            missingId = R.id.model_yellow;
                                            TextView modelYellow = (TextView) CoroutineHelper.findChildViewById(R.id.model_yellow, view);
                                            if (modelYellow != null) {
                                                missingId = R.id.title;
                                                if ((TextView) CoroutineHelper.findChildViewById(R.id.title, view) != null) {
                                                    this.binding = new WarnDialogBinding((ConstraintLayout) view, close, light,
                                                            lightSwitch, modelBlue, modelGreen, modelRed, modelRedBlue, modelYellow);
                                                    // makeMeasureSpec(0, 0) is size 0 in UNSPECIFIED
                                                    // mode, letting the root measure to its preferred
                                                    // size.
                                                    view.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
                                                    // Back and outside touches cannot dismiss it.
                                                    setCancelable(false);
                                                    WarnDialogBinding binding = this.binding;
                                                    close.setOnClickListener(new ActionClickListener(8, this));
                                                    // Listener map: switch and red-blue share
                                                    // ToggleLightListener (0, 1), red and yellow share
                                                    // RedYellowListener (0, 1), blue and green share
                                                    // BlueGreenListener (0, 1); close receives
                                                    // ActionClickListener with selector 8.
                                                    lightSwitch.setOnClickListener(new ToggleLightListener(this ,binding, 0 ));
                                                    modelRed.setOnClickListener(new RedYellowListener(this,binding,0));
                                                    modelBlue.setOnClickListener(new BlueGreenListener(this,binding,0));
                                                    modelRedBlue.setOnClickListener(new ToggleLightListener(this,binding,1));
                                                    modelYellow.setOnClickListener(new RedYellowListener(this,binding,1));
                                                    modelGreen .setOnClickListener(new BlueGreenListener(this ,binding, 1));

                                                    setContentView(view);
                                                    Window window = getWindow();
                                                    if (window != null) {
                                                        // Swaps the default window background for a
                                                        // transparent one so only the layout draws.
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
        }
        // missingId holds the id of the lookup that failed, e.g. model_yellow when only that label
        // is absent, and its resource name goes into the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Restores all five labels to black text, normal typeface and the normal background; mode and
     * both images are left as they are.
     */
    public final void resetModelViews() {
        TextView[] textViews = new TextView[]{
                this.binding.modelRed,
                this.binding.modelBlue,
                this.binding.modelRedBlue,
                this.binding.modelYellow,
                this.binding.modelGreen,
        };
        for (TextView textView : textViews) {
            textView.setTextColor(CziColor.INSTANCE.getCziBlack());
            textView.setTypeface(Typeface.DEFAULT);
            textView.setBackgroundResource(R.drawable.bg_v2_light_normal);
        }
    }

    /**
     * Programmatic counterpart to the listeners: puts the dialog into the given mode with the same
     * styling a tap would produce but without notifying modeListener. Example: selectMode(4) sets
     * mode 4 and highlights the yellow label with the yellow preview.
     */
    public final void selectMode(int mode) {
        WarnDialogBinding warnDialogBinding = this.binding;
        switch (mode) {
            case DEFAULT_MODE:
                this.mode = 0;
                resetModelViews();
                // Only this case sets both images itself, since highlightModel is what normally
                // sets them.
                warnDialogBinding.lightSwitch.setImageResource(R.drawable.icon_open);
                warnDialogBinding.light.setImageResource(R.drawable.mp130v3);
                return;
            case 1:
                this.mode = 1;
                TextView modelRedBlue = warnDialogBinding.modelRedBlue;
                Intrinsics.checkNotNullExpressionValue(modelRedBlue, "modelRedBlue");
                highlightModel(modelRedBlue, R.drawable.mp130v3_red_blue);
                return;
            case 2:
                this.mode = 2;
                TextView modelRed = warnDialogBinding.modelRed;
                Intrinsics.checkNotNullExpressionValue(modelRed, "modelRed");
                highlightModel(modelRed, R.drawable.mp130v3_red);
                return;
            case 3:
                this.mode = 3;
                TextView modelBlue = warnDialogBinding.modelBlue;
                Intrinsics.checkNotNullExpressionValue(modelBlue, "modelBlue");
                highlightModel(modelBlue, R.drawable.mp130v3_blue);
                return;
            case 4:
                this.mode = 4;
                TextView modelYellow = warnDialogBinding.modelYellow;
                Intrinsics.checkNotNullExpressionValue(modelYellow, "modelYellow");
                highlightModel(modelYellow, R.drawable.mp130v3_yellow);
                return;
            case 5:
                this.mode = 5;
                TextView modelGreen = warnDialogBinding.modelGreen;
                Intrinsics.checkNotNullExpressionValue(modelGreen, "modelGreen");
                highlightModel(modelGreen, R.drawable.mp130v3_green);
                return;
            // Values outside 0 to 5 are ignored: mode and the views stay unchanged.
            default:
                return;
        }
    }

    /**
     * Clears all labels first so only textView ends up selected, then styles it, shows drawable i
     * as the preview and the shut icon on the switch; it does not change mode.
     */
    public final void highlightModel(TextView textView, int i) {
        resetModelViews();
        textView.setTextColor(CziColor.INSTANCE.getCziBlue());
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setBackgroundResource(R.drawable.bg_v2_light_selected);
        WarnDialogBinding warnDialogBinding = this.binding;
        warnDialogBinding.light.setImageResource(i);
        warnDialogBinding.lightSwitch.setImageResource(R.drawable.icon_shut);
    }
}
