package app.activity.tasks;

import com.garveria.czi.kotlin.dev.main.Mp120Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class Mp120ByteSinkVLambda extends Lambda implements Function1<Object, Unit> {
    public final Mp120Activity activity;

    public Mp120ByteSinkVLambda(Mp120Activity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Unit invoke(Object value) {
        // Only the low eight bits are kept, so 200 reaches balance.k as -56 and 256 as 0.
        byte byteValue = ((Number) value).byteValue();
        int requestCode = Mp120Activity.REQUEST_CODE;
        activity.getController().balance.setValue(byteValue);
        return Unit.INSTANCE;
    }
}
