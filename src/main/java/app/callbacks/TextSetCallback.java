/*
 * Replaces everything in the TTS text field with the string it receives, rather than inserting at
 * the cursor; a null string throws before the field is touched.
 */
package app.callbacks;

import databinding.FragmentTtsBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TextSetCallback extends Lambda<Unit> implements Function1<String, Unit> {
    public final FragmentTtsBinding binding;

    public TextSetCallback(FragmentTtsBinding fragmentTtsBinding) {
        super(1);
        this.binding = fragmentTtsBinding;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(String obj) {
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(str, "it");
        this.binding.etContent.setText(str);
        return Unit.INSTANCE;
    }
}
