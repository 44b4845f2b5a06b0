/*
 * Handles taps on WarnDialog's red and yellow mode labels. The constructor's index picks one of
 * two branches. Each branch sets the dialog's mode and calls highlightModel to select the tapped
 * label and show its preview image. It then reports the mode to modeListener if the dialog has
 * one.
 */
package app.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.garveria.czi.R;

import kotlin.jvm.internal.Intrinsics;

import databinding.WarnDialogBinding;

import kotlin.jvm.functions.Function1;

public final class RedYellowListener implements View.OnClickListener {
    /**
     * 0 selects the red branch (mode 2); any other index, such as the 1 WarnDialog passes for the
     * yellow label, selects mode 4.
     */
    public final int index;
    public final WarnDialog dialog;
    public final WarnDialogBinding binding;

    public RedYellowListener(WarnDialog dialog, WarnDialogBinding binding, int i) {
        this.index = i;
        this.dialog = dialog;
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                WarnDialog this$0 = this.dialog;
                WarnDialogBinding this_apply = this.binding;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(this_apply, "$this_apply");
                // Assigned first so that highlightModel and the listener run against the updated
                // state.
                this$0.mode = 2;
                TextView modelRed = this_apply.modelRed;
                Intrinsics.checkNotNullExpressionValue(modelRed, "modelRed");
                this$0.highlightModel(modelRed, R.drawable.mp130v3_red);
                Function1 function1 = this$0.modeListener;
                // Without a modeListener the tap still restyles the labels but notifies nobody.
                if (function1 != null) {
                    function1.invoke(2);
                    return;
                }
                return;
            default:
                WarnDialog this$02 = this.dialog;
                WarnDialogBinding this_apply2 = this.binding;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullParameter(this_apply2, "$this_apply");
                this$02.mode = 4;
                TextView modelYellow = this_apply2.modelYellow;
                Intrinsics.checkNotNullExpressionValue(modelYellow, "modelYellow");
                this$02.highlightModel(modelYellow, R.drawable.mp130v3_yellow);
                Function1 function12 = this$02.modeListener;
                if (function12 != null) {
                    function12.invoke(4);
                    return;
                }
                return;
        }
    }
}
