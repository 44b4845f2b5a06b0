package app.activity.tasks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.garveria.czi.kotlin.dev.main.Mp130v3Activity;

public final class Mp130v3FlagObserver extends Lambda implements Function1<Object, Unit> {
    public final Mp130v3Activity activity;

    public Mp130v3FlagObserver(Mp130v3Activity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public final Unit invoke(Object object) {
        // Unboxing throws NullPointerException on null, so flag never receives null from here.
        boolean booleanValue = (Boolean) object;
        activity.getMainViewModel().flag.setValue(booleanValue);
        return Unit.INSTANCE;
    }
}
