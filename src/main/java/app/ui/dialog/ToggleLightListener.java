/*
 * Handles WarnDialog's light switch (index 0) and its red-blue label (any other index). From any
 * lit mode the switch returns to DEFAULT_MODE, clears every label and shows the open-switch and
 * base preview images. From DEFAULT_MODE the switch lights the blue mode instead. Every path ends
 * by passing the resulting mode to modeListener when it is set.
 */
package app.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.garveria.czi.R;

import kotlin.jvm.internal.Intrinsics;

import databinding.WarnDialogBinding;

import kotlin.jvm.functions.Function1;

public final class ToggleLightListener implements View.OnClickListener {
    public final int index;
    public final WarnDialog dialog;
    public final WarnDialogBinding binding;

    public ToggleLightListener(WarnDialog dialog, WarnDialogBinding binding, int i) {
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
                // Example: with mode 4 (yellow) a tap sets mode 0 and reports 0; the next tap
                // finds mode 0, goes below and selects blue, reporting 3.
                if (this$0.mode != WarnDialog.DEFAULT_MODE) {
                    this$0.mode = WarnDialog.DEFAULT_MODE;
                    // resetModelViews only restyles labels; the two images are set here because
                    // highlightModel, which normally sets them, is not called on this path.
                    this$0.resetModelViews();
                    this_apply.lightSwitch.setImageResource(R.drawable.icon_open);
                    this_apply.light.setImageResource(R.drawable.mp130v3);
                    Function1 function1 = this$0.modeListener;
                    if (function1 != null) {
                        function1.invoke(Integer.valueOf(this$0.mode));
                        return;
                    }
                    return;
                }
                this$0.mode = 3;
                TextView modelBlue = this_apply.modelBlue;
                Intrinsics.checkNotNullExpressionValue(modelBlue, "modelBlue");
                this$0.highlightModel(modelBlue, R.drawable.mp130v3_blue);
                Function1 function12 = this$0.modeListener;
                if (function12 != null) {
                    function12.invoke(Integer.valueOf(this$0.mode));
                    return;
                }
                return;
            default:
                WarnDialog this$02 = this.dialog;
                WarnDialogBinding this_apply2 = this.binding;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullParameter(this_apply2, "$this_apply");
                // Red-blue is chosen unconditionally, so tapping it while already in mode 1
                // repeats the same styling and callback.
                this$02.mode = 1;
                TextView modelRedBlue = this_apply2.modelRedBlue;
                Intrinsics.checkNotNullExpressionValue(modelRedBlue, "modelRedBlue");
                this$02.highlightModel(modelRedBlue, R.drawable.mp130v3_red_blue);
                Function1 function13 = this$02.modeListener;
                if (function13 != null) {
                    function13.invoke(1);
                    return;
                }
                return;
        }
    }
}
