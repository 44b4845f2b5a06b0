package app.callbacks;

import databinding.FragmentTtsBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Replaces the whole TTS input text with the given string.
 */
public final class TextSetCallback extends Lambda implements Function1 {
    public final FragmentTtsBinding binding;

    public TextSetCallback(FragmentTtsBinding fragmentTtsBinding) {
        super(1);
        this.binding = fragmentTtsBinding;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        String str = (String) obj;
        // Throws if a null string is passed.
        Intrinsics.checkNotNullParameter(str, "it");
        this.binding.etContent.setText(str);
        return Unit.INSTANCE;
    }
}
