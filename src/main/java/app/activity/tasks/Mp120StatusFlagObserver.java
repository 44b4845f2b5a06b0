package app.activity.tasks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.garveria.czi.kotlin.dev.main.Mp120Activity;

public final class Mp120StatusFlagObserver extends Lambda implements Function1<Object, Unit> {
    public final Mp120Activity activity;

    public Mp120StatusFlagObserver(Mp120Activity mp120Activity) {
        super(1);
        this.activity = mp120Activity;
    }

    @Override
    public final Unit invoke(Object object) {
        // Narrowing happens before the comparison, so an argument of 193 also yields 1.
        byte byteValue = ((Number) object).byteValue();
        // -63 maps to 1, every other value to 0
        int status = byteValue != -64 && byteValue == -63 ? 1 : 0;
        activity.getViewModel().statusFlag.setValue(status);
        return Unit.INSTANCE;
    }
}
