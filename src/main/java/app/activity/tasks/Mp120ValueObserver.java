package app.activity.tasks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.garveria.czi.kotlin.dev.main.Mp120Activity;

public final class Mp120ValueObserver extends Lambda implements Function1<Object, Unit> {
    public final Mp120Activity activity;

    public Mp120ValueObserver(Mp120Activity mp120Activity) {
        super(1);
        this.activity = mp120Activity;
    }

    @Override
    public final Unit invoke(Object object) {
        // byteValue narrows to eight bits, so an argument of 130 is stored as -126.
        byte byteValue = ((Number) object).byteValue();
        activity.getViewModel().value.setValue(byteValue);
        return Unit.INSTANCE;
    }
}
