package app.activity.tasks;

import com.garveria.czi.kotlin.dev.main.Mp130v3Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class Mp130ByteSinkFLambda extends Lambda implements Function1<Object, Unit> {
    public final Mp130v3Activity activity;

    public Mp130ByteSinkFLambda(Mp130v3Activity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Unit invoke(Object value) {
        // Narrowed to byte then widened to int, so 200 reaches equalizer.k as -56, not 200.
        byte byteValue = ((Number)value).byteValue();
        int defaultFlag = Mp130v3Activity.DEFAULT_FLAG;
        activity.getMainViewModel().equalizer.setValue((int)byteValue);
        return Unit.INSTANCE;
    }
}
