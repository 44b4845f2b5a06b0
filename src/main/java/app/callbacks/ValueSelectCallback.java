/*
 * Stores the index picked in a two-argument selection as the view model's repeatMode. The label
 * string must be non-null but is otherwise ignored.
 */
package app.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ValueSelectCallback extends Lambda<Unit> implements Function2<String, Integer, Unit> {
    public final TtsFragment fragment;

    public ValueSelectCallback(TtsFragment ttsFragment) {
        super(2);
        this.fragment = ttsFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(String obj, Integer obj2) {
        String str = (String) obj;
        int intValue = ((Number) obj2).intValue();
        Intrinsics.checkNotNullParameter(str, "<anonymous parameter 0>");
        // The index is stored as given: a pick at position 2 sets repeatMode to 2, with no range
        // check.
        this.fragment.getViewModel().repeatMode = intValue;
        return Unit.INSTANCE;
    }
}
