package app.activity.tasks;

import com.garveria.czi.kotlin.dev.main.Mp120Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class Mp120ByteStateLambda extends Lambda<Unit> implements Function1<Object, Unit> {
    public final Mp120Activity activity;

    public Mp120ByteStateLambda(Mp120Activity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Unit invoke(Object value) {
        byte byteValue = ((Number) value).byteValue();
        // (byte)161 is -95, so an input of 161 or -95 means light off; any other value turns the
        // light on and becomes lightMode.
        if (byteValue == (byte) 161) {
            int requestCode = Mp120Activity.REQUEST_CODE;
            activity.getController().lightOn.setValue(false);
        } else {
            int requestCode = Mp120Activity.REQUEST_CODE;
            activity.getController().lightOn.setValue(true);
            activity.getController().lightMode.setValue((int)byteValue);
        }
        return Unit.INSTANCE;
    }
}
