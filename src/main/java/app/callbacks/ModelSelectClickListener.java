/*
 * Handles two clicks on the device home screen, and the constructor used picks which. The
 * (fragment, binding) constructor sets mode 0, which switches to the audio tab on page 1. The
 * (binding, fragment) constructor sets mode 1, which opens the fragment's settings dialog with the
 * device's current light mode already selected. That mode is read from the view model's lightMode,
 * lightOn and redBlueMode values.
 */
package app.callbacks;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import app.ui.dialog.V2WarnDialog;
import com.garveria.czi.R;
import com.garveria.czi.kotlin.dev.main.fragment.DevHomeFragment;
import databinding.DevHomeBinding;
import databinding.V2WarnDialogBinding;
import kotlin.jvm.internal.Intrinsics;

public final class ModelSelectClickListener implements View.OnClickListener {
    public ModelSelectClickListener(DevHomeFragment fragment, DevHomeBinding binding) {
        this.mode = 0;
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final void onClick(View v) {
        int flag;
        DevHomeFragment fragment;
        DevHomeBinding binding;
        // Any mode other than 0 runs the dialog branch.
        switch (this.mode) {
            case 0:
                fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                binding = this.binding;
                Intrinsics.checkNotNullParameter(binding, "$this_apply");
                // The typefaces are reset first, so only the audio tab stays bold.
                fragment.resetTypefaces();
                binding.audioTxt.setTypeface(Typeface.DEFAULT_BOLD);
                binding.audioIcon.setVisibility(View.VISIBLE);
                binding.pager.setCurrentItem(1, false);
                return;
            default:
                binding = this.binding;
                Intrinsics.checkNotNullParameter(binding, "$this_apply");
                fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The warn button shows the in-use background as soon as it is clicked, even if
                // the dialog is already open.
                binding.devWarn.setBackgroundResource(R.drawable.bg_fun_using);
                Integer savedModel = fragment.getViewModel().lightMode.getValue();
                // Starts from the device's reported light: its mode, or 4 (off) while the light is
                // off or not reported yet. Red-blue mode forces 3.
                int model = savedModel != null ? savedModel : 4;
                if (!Intrinsics.areEqual(fragment.getViewModel().lightOn.getValue(), true)) {
                    model = 4;
                }

                // Example: lightMode 2 with lightOn true keeps 2; the same with lightOn false
                // gives 4; redBlueMode true gives 3 whatever came before.
                if (Intrinsics.areEqual(fragment.getViewModel().redBlueMode.getValue(), true)) {
                    model = 3;
                }

                V2WarnDialog dialog = fragment.settingsDialog;
                // settingsDialog must be set before the first click; otherwise this throws, naming
                // "warnDialog".
                if (dialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("warnDialog");
                }

                // A click while the dialog is showing does nothing further.
                if (dialog.isShowing()) {
                    return;
                }

                // The field is read and checked again each time it is used.
                dialog = fragment.settingsDialog;
                if (dialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("warnDialog");
                }

                V2WarnDialogBinding dialogBinding = dialog.binding;
                TextView modelView;
                // Each case stores the mode in the dialog and highlights that mode's text view and
                // product image; 0 and 3 both highlight the red-blue view and image. A value
                // outside 0 to 4 leaves the dialog's selection unchanged.
                switch (model) {
                    case 0:
                        dialog.mode = 0;
                        modelView = dialogBinding.modelRedBlue;
                        Intrinsics.checkNotNullExpressionValue(modelView, "modelRedBlue");
                        dialog.highlightModel(modelView, R.drawable.product_mp120_red_blue);
                        break;
                    case 1:
                        dialog.mode = 1;
                        modelView = dialogBinding.modelRed;
                        Intrinsics.checkNotNullExpressionValue(modelView, "modelRed");
                        dialog.highlightModel(modelView, R.drawable.product_mp120_red);
                        break;
                    case 2:
                        dialog.mode = 2;
                        modelView = dialogBinding.modelBlue;
                        Intrinsics.checkNotNullExpressionValue(modelView, "modelBlue");
                        dialog.highlightModel(modelView, R.drawable.product_mp120_blue);
                        break;
                    case 3:
                        dialog.mode = 3;
                        modelView = dialogBinding.modelRedBlue;
                        Intrinsics.checkNotNullExpressionValue(modelView, "modelRedBlue");
                        dialog.highlightModel(modelView, R.drawable.product_mp120_red_blue);
                        break;
                    case 4:
                        dialog.mode = 4;
                        // Mode 4 clears every highlight, shows the switch as icon_open and shows
                        // the plain product image.
                        dialog.resetModelViews();
                        dialogBinding.lightSwitch.setImageResource(R.drawable.icon_open);
                        dialogBinding.light.setImageResource(R.drawable.product_mp120);
                }

                // Nothing is sent until a mode is chosen in the dialog.
                dialog = fragment.settingsDialog;
                if (dialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("warnDialog");
                }

                dialog.show();
        }

    }

    /**
     * 0 or 1, depending on which constructor was used.
     */
    public final int mode;
    public final DevHomeBinding binding;
    public final DevHomeFragment fragment;

    /**
     * Only the parameter order tells this constructor (mode 1) apart from the other one (mode 0).
     */
    public ModelSelectClickListener(DevHomeBinding binding, DevHomeFragment fragment) {
        this.mode = 1;
        this.binding = binding;
        this.fragment = fragment;
    }
}
