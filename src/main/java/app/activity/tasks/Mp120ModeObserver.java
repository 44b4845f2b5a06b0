package app.activity.tasks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.garveria.czi.kotlin.dev.main.Mp120Activity;

public final class Mp120ModeObserver extends Lambda implements Function1<Object, Unit> {
    public final Mp120Activity activity;

    public Mp120ModeObserver(Mp120Activity mp120Activity) {
        super(1);
        this.activity = mp120Activity;
    }

    @Override
    public final Unit invoke(Object object) {
        // byteValue keeps only the low eight bits, so an argument of 200 is stored as -56.
        byte byteValue = ((Number) object).byteValue();
        activity.getViewModel().mode.setValue(byteValue);
        return Unit.INSTANCE;
    }
}
