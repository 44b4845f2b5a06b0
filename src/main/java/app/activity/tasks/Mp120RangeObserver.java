package app.activity.tasks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.garveria.czi.kotlin.dev.main.Mp120Activity;

public final class Mp120RangeObserver extends Lambda implements Function1<Object, Unit> {
    public final Mp120Activity activity;

    public Mp120RangeObserver(Mp120Activity mp120Activity) {
        super(1);
        this.activity = mp120Activity;
    }

    @Override
    public final Unit invoke(Object object) {
        // Only the low eight bits survive the narrowing, so 256 is stored as 0.
        byte byteValue = ((Number) object).byteValue();
        activity.getViewModel().range.setValue(byteValue);
        return Unit.INSTANCE;
    }
}
