package app.activity.tasks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.garveria.czi.kotlin.dev.main.Mp120Activity;

public final class Mp120ToggleObserver extends Lambda implements Function1<Object, Unit> {
    public final Mp120Activity activity;

    public Mp120ToggleObserver(Mp120Activity mp120Activity) {
        super(1);
        this.activity = mp120Activity;
    }

    @Override
    public final Unit invoke(Object object) {
        // A null argument fails at unboxing and a non-Boolean fails at the cast; either leaves
        // toggle unchanged.
        boolean booleanValue = (Boolean) object;
        activity.getViewModel().toggle.setValue(booleanValue);
        return Unit.INSTANCE;
    }
}
