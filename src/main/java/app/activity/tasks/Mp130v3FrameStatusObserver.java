package app.activity.tasks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.garveria.czi.kotlin.dev.main.Mp130v3Activity;

public final class Mp130v3FrameStatusObserver extends Lambda implements Function1<Object, Unit> {
    public final Mp130v3Activity activity;

    public Mp130v3FrameStatusObserver(Mp130v3Activity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public final Unit invoke(Object object) {
        byte[] bytes = (byte[]) object;
        // An array shorter than six bytes throws ArrayIndexOutOfBoundsException here, and
        // statusFlag is left unchanged.
        byte b = bytes[5];
        // -63 in the sixth byte maps to 1, every other value to 0
        int status = b != -64 && b == -63 ? 1 : 0;
        activity.getMainViewModel().statusFlag.setValue(status);
        return Unit.INSTANCE;
    }
}
