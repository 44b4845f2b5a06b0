package app.activity.tasks;

import com.garveria.czi.kotlin.dev.main.Mp130v3Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class Mp130ByteSinkULambda extends Lambda implements Function1<Object, Unit> {
    public final Mp130v3Activity activity;

    public Mp130ByteSinkULambda(Mp130v3Activity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Unit invoke(Object value) {
        // Only the low eight bits are kept, so 200 reaches pitch.k as -56 and 256 as 0.
        byte byteValue = ((Number)value).byteValue();
        int defaultFlag = Mp130v3Activity.DEFAULT_FLAG;
        activity.getMainViewModel().pitch.setValue(byteValue);
        return Unit.INSTANCE;
    }
}
