package app.activity.tasks;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import com.garveria.czi.kotlin.dev.main.Mp130v3Activity;

public final class Mp130v3PairObserver extends Lambda implements Function2<Object, Object, Unit> {
    public final Mp130v3Activity activity;

    public Mp130v3PairObserver(Mp130v3Activity mainActivity) {
        // The 2 matches the two parameters of invoke below.
        super(2);
        this.activity = mainActivity;
    }

    @Override
    public final Unit invoke(Object object, Object object2) {
        byte byteValue = ((Number) object).byteValue();
        // A nonzero second argument drops the update, and selected keeps its previous value.
        if (((Number) object2).byteValue() == 0) {
            activity.getMainViewModel().selected.setValue(byteValue);
        }
        return Unit.INSTANCE;
    }
}
