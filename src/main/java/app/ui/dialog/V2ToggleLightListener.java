/*
 * Handles V2WarnDialog's light switch (index 0) and its red-blue label (other indexes). Here mode
 * 4 is the lights-off state, matching the dialog's initial value, while DEFAULT_MODE (0) is the
 * red-blue selection. The switch turns any lit mode off and turns the off state into blue (mode
 * 2). Each path reports the resulting mode to modeListener if set.
 */
package app.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.garveria.czi.R;

import kotlin.jvm.internal.Intrinsics;

import databinding.V2WarnDialogBinding;

import kotlin.jvm.functions.Function1;

public final class V2ToggleLightListener implements View.OnClickListener {
    public final int index;
    public final V2WarnDialog dialog;
    public final V2WarnDialogBinding binding;

    public V2ToggleLightListener(V2WarnDialog dialog, V2WarnDialogBinding binding, int i) {
        this.index = i;
        this.dialog = dialog;
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                V2WarnDialog this$0 = this.dialog;
                V2WarnDialogBinding this_apply = this.binding;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(this_apply, "$this_apply");
                // Example: after the red-blue tap mode is 0, so a switch tap sets 4, clears every
                // label, shows the open icon and base image, and reports 4; a second tap sees 4
                // and selects blue, reporting 2.
                if (this$0.mode != 4) {
                    this$0.mode = 4;
                    // The images are set by hand because resetModelViews leaves them alone and
                    // highlightModel is skipped on this path.
                    this$0.resetModelViews();
                    this_apply.lightSwitch.setImageResource(R.drawable.icon_open);
                    this_apply.light.setImageResource(R.drawable.product_mp120);
                    Function1 function1 = this$0.modeListener;
                    if (function1 != null) {
                        function1.invoke(Integer.valueOf(this$0.mode));
                        return;
                    }
                    return;
                }
                this$0.mode = 2;
                TextView modelBlue = this_apply.modelBlue;
                Intrinsics.checkNotNullExpressionValue(modelBlue, "modelBlue");
                this$0.highlightModel(modelBlue, R.drawable.product_mp120_blue);
                Function1 function12 = this$0.modeListener;
                if (function12 != null) {
                    function12.invoke(Integer.valueOf(this$0.mode));
                    return;
                }
                return;
            default:
                V2WarnDialog this$02 = this.dialog;
                V2WarnDialogBinding this_apply2 = this.binding;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullParameter(this_apply2, "$this_apply");
                // DEFAULT_MODE is 0, so this branch and the callback both carry 0.
                this$02.mode = V2WarnDialog.DEFAULT_MODE;
                TextView modelRedBlue = this_apply2.modelRedBlue;
                Intrinsics.checkNotNullExpressionValue(modelRedBlue, "modelRedBlue");
                this$02.highlightModel(modelRedBlue, R.drawable.product_mp120_red_blue);
                Function1 function13 = this$02.modeListener;
                if (function13 != null) {
                    function13.invoke(Integer.valueOf(V2WarnDialog.DEFAULT_MODE));
                    return;
                }
                return;
        }
    }
}
