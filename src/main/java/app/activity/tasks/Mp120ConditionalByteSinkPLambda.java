package app.activity.tasks;

import com.garveria.czi.kotlin.dev.main.Mp120Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class Mp120ConditionalByteSinkPLambda extends Lambda implements Function2<Object, Object, Unit> {
    public final Mp120Activity activity;

    public Mp120ConditionalByteSinkPLambda(Mp120Activity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public final Unit invoke(Object value, Object changing) {
        byte byteValue = ((Number) value).byteValue();
        // Forwards only when the second argument's low byte is 0, so 0 and 256 both pass; value is
        // narrowed like the other sinks.
        if (((Number) changing).byteValue() == 0) {
            int requestCode = Mp120Activity.REQUEST_CODE;
            activity.getController().breathLight.setValue(byteValue);
        }
        return Unit.INSTANCE;
    }
}
