/*
 * Turns a picked pause value into a tag in the TTS text field, inserted at the start of the
 * current selection, so any text after the cursor moves to the right.
 */
package app.callbacks;

import databinding.FragmentTtsBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PauseInsertCallback extends Lambda<Unit> implements Function1<Float, Unit> {
    public final FragmentTtsBinding binding;

    public PauseInsertCallback(FragmentTtsBinding fragmentTtsBinding) {
        super(1);
        this.binding = fragmentTtsBinding;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(Float obj) {
        float floatValue = ((Number) obj).floatValue();
        FragmentTtsBinding fragmentTtsBinding = this.binding;
        // Values are matched exactly; anything other than 0.5, 1 or 2, such as 1.5, inserts
        // nothing but still returns Unit.
        if (floatValue == 0.5f) {
            fragmentTtsBinding.etContent.getText().insert(fragmentTtsBinding.etContent.getSelectionStart(), "[p500]");
        } else if (floatValue == 1.0f) {
            fragmentTtsBinding.etContent.getText().insert(fragmentTtsBinding.etContent.getSelectionStart(), "[p1000]");
        } else if (floatValue == 2.0f) {
            fragmentTtsBinding.etContent.getText().insert(fragmentTtsBinding.etContent.getSelectionStart(), "[p2000]");
        }
        return Unit.INSTANCE;
    }
}
