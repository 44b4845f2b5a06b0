package app.activity.tasks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.garveria.czi.kotlin.dev.main.Mp130v3Activity;

public final class Mp130v3CounterObserver extends Lambda implements Function1<Object, Unit> {
    public final Mp130v3Activity activity;

    public Mp130v3CounterObserver(Mp130v3Activity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public final Unit invoke(Object object) {
        // A fractional Number such as 7.8 is truncated to 7 before storing.
        int intValue = ((Number) object).intValue();
        activity.getMainViewModel().counter.setValue(intValue);
        return Unit.INSTANCE;
    }
}
