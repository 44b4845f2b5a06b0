package app.activity.tasks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.garveria.czi.kotlin.dev.main.Mp130v3Activity;

public final class Mp130v3LevelObserver extends Lambda implements Function1<Object, Unit> {
    public final Mp130v3Activity activity;

    public Mp130v3LevelObserver(Mp130v3Activity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public final Unit invoke(Object object) {
        // intValue truncates a fractional Number, so 2.9 is stored as 2; a null argument throws
        // first.
        int intValue = ((Number) object).intValue();
        activity.getMainViewModel().level.setValue(intValue);
        return Unit.INSTANCE;
    }
}
