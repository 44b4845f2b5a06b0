package app.activity.tasks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.garveria.czi.kotlin.dev.main.Mp130v3Activity;

public final class Mp130v3ReadingObserver extends Lambda implements Function1<Object, Unit> {
    public final Mp130v3Activity activity;

    public Mp130v3ReadingObserver(Mp130v3Activity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public final Unit invoke(Object object) {
        // A null or non-Number argument throws here, and reading is left unchanged.
        byte byteValue = ((Number) object).byteValue();
        activity.getMainViewModel().reading.setValue(byteValue);
        return Unit.INSTANCE;
    }
}
