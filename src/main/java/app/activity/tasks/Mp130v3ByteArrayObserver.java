package app.activity.tasks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.garveria.czi.kotlin.dev.main.Mp130v3Activity;

public final class Mp130v3ByteArrayObserver extends Lambda implements Function1<Object, Unit> {
    public final Mp130v3Activity activity;

    public Mp130v3ByteArrayObserver(Mp130v3Activity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public final Unit invoke(Object object) {
        byte[] bytes = (byte[]) object;
        // There is no length or null check, so the array reaches rawData exactly as received.
        activity.getMainViewModel().rawData.postValue(bytes);
        return Unit.INSTANCE;
    }
}
