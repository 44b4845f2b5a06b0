package app.activity.tasks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.garveria.czi.kotlin.dev.main.Mp120Activity;

public final class Mp120PacketObserver extends Lambda<Unit> implements Function1<Object, Unit> {
    public final Mp120Activity activity;

    public Mp120PacketObserver(Mp120Activity mp120Activity) {
        super(1);
        this.activity = mp120Activity;
    }

    @Override
    public final Unit invoke(Object object) {
        // There is no length or null check, so the array reaches packet exactly as received.
        // Posted: the recorder reports its spectrum on its own thread.
        byte[] bytes = (byte[]) object;
        activity.getViewModel().packet.postValue(bytes);
        return Unit.INSTANCE;
    }
}
