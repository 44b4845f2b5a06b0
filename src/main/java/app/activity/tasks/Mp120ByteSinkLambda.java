package app.activity.tasks;

import com.garveria.czi.kotlin.dev.main.Mp120Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class Mp120ByteSinkLambda extends Lambda implements Function1<Object, Unit> {
    public final Mp120Activity activity;

    public Mp120ByteSinkLambda(Mp120Activity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Unit invoke(Object mode) {
        // Narrowed to byte then widened to int, so 200 arrives at equalizer.k as -56, not 200.
        byte byteMode = ((Number) mode).byteValue();
        int requestCode = Mp120Activity.REQUEST_CODE;
        activity.getController().equalizer.setValue((int)byteMode);
        return Unit.INSTANCE;
    }
}
