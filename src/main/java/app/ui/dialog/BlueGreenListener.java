/*
 * Handles taps on WarnDialog's blue and green mode labels. The index fixed at construction selects
 * the branch. Each branch writes the dialog's mode and lets highlightModel restyle all labels and
 * swap the preview and switch images. It then passes the new mode to the dialog's modeListener
 * when one is set.
 */
package app.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.garveria.czi.R;

import kotlin.jvm.internal.Intrinsics;

import databinding.WarnDialogBinding;

import kotlin.jvm.functions.Function1;

public final class BlueGreenListener implements View.OnClickListener {
    /**
     * Branch selector: 0 handles the blue label and sets mode 3; every other value falls to the
     * green branch and sets mode 5.
     */
    public final int index;
    public final WarnDialog dialog;
    public final WarnDialogBinding binding;

    public BlueGreenListener(WarnDialog dialog, WarnDialogBinding binding, int i) {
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
                // Mode is written before highlightModel and the callback, so a listener that reads
                // dialog.mode sees 3, the same value it receives.
                this$0.mode = 3;
                TextView modelBlue = this_apply.modelBlue;
                Intrinsics.checkNotNullExpressionValue(modelBlue, "modelBlue");
                this$0.highlightModel(modelBlue, R.drawable.mp130v3_blue);
                Function1 function1 = this$0.modeListener;
                // A null modeListener is allowed; the tap then changes only the dialog's state and
                // views.
                if (function1 != null) {
                    function1.invoke(3);
                    return;
                }
                return;
            default:
                WarnDialog this$02 = this.dialog;
                WarnDialogBinding this_apply2 = this.binding;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullParameter(this_apply2, "$this_apply");
                this$02.mode = 5;
                TextView modelGreen = this_apply2.modelGreen;
                Intrinsics.checkNotNullExpressionValue(modelGreen, "modelGreen");
                this$02.highlightModel(modelGreen, R.drawable.mp130v3_green);
                Function1 function12 = this$02.modeListener;
                if (function12 != null) {
                    function12.invoke(5);
                    return;
                }
                return;
        }
    }
}
