package app.activity.tasks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.garveria.czi.kotlin.dev.main.Mp120Activity;

public final class Mp120FlagObserver extends Lambda implements Function1<Object, Unit> {
    public final Mp120Activity activity;

    public Mp120FlagObserver(Mp120Activity mp120Activity) {
        super(1);
        this.activity = mp120Activity;
    }

    @Override
    public final Unit invoke(Object object) {
        // Unboxing throws NullPointerException on null, so flag never receives null from this
        // path.
        boolean booleanValue = (Boolean) object;
        activity.getViewModel().flag.setValue(booleanValue);
        return Unit.INSTANCE;
    }
}
