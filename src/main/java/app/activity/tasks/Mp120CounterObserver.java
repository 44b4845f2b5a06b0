package app.activity.tasks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.garveria.czi.kotlin.dev.main.Mp120Activity;

public final class Mp120CounterObserver extends Lambda implements Function1<Object, Unit> {
    public final Mp120Activity activity;

    public Mp120CounterObserver(Mp120Activity mp120Activity) {
        super(1);
        this.activity = mp120Activity;
    }

    @Override
    public final Unit invoke(Object object) {
        // A long beyond the int range is truncated to its low 32 bits before storing.
        int intValue = ((Number) object).intValue();
        activity.getViewModel().counter.setValue(intValue);
        return Unit.INSTANCE;
    }
}
