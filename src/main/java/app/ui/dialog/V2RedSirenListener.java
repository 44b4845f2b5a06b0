/*
 * Handles taps on V2WarnDialog's red and siren labels. Index 0 sets mode 1 with the red preview;
 * any other index sets mode 3 and shows the red-blue preview drawable. Each branch updates mode
 * before highlightModel restyles the labels and images, then hands the same number to modeListener
 * if one is set.
 */
package app.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.garveria.czi.R;

import kotlin.jvm.internal.Intrinsics;

import databinding.V2WarnDialogBinding;

import kotlin.jvm.functions.Function1;

public final class V2RedSirenListener implements View.OnClickListener {
    /**
     * V2WarnDialog builds one instance with 0 for the red label and one with 1 for the siren
     * label.
     */
    public final int index;
    public final V2WarnDialog dialog;
    public final V2WarnDialogBinding binding;

    public V2RedSirenListener(V2WarnDialog dialog, V2WarnDialogBinding binding, int i) {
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
                this$0.mode = 1;
                TextView modelRed = this_apply.modelRed;
                Intrinsics.checkNotNullExpressionValue(modelRed, "modelRed");
                this$0.highlightModel(modelRed, R.drawable.product_mp120_red);
                Function1 function1 = this$0.modeListener;
                if (function1 != null) {
                    function1.invoke(1);
                    return;
                }
                return;
            default:
                V2WarnDialog this$02 = this.dialog;
                V2WarnDialogBinding this_apply2 = this.binding;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullParameter(this_apply2, "$this_apply");
                // Mode 3 reuses the product_mp120_red_blue image, the same drawable the red-blue
                // label (mode 0) shows, so only the highlighted label tells the two apart.
                this$02.mode = 3;
                TextView modelSiren = this_apply2.modelSiren;
                Intrinsics.checkNotNullExpressionValue(modelSiren, "modelSiren");
                this$02.highlightModel(modelSiren, R.drawable.product_mp120_red_blue);
                Function1 function12 = this$02.modeListener;
                // A null modeListener skips the notification only.
                if (function12 != null) {
                    function12.invoke(3);
                    return;
                }
                return;
        }
    }
}
