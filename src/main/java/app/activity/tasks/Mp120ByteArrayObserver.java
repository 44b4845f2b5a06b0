package app.activity.tasks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.garveria.czi.kotlin.dev.main.Mp120Activity;

public final class Mp120ByteArrayObserver extends Lambda implements Function1<Object, Unit> {
    public final Mp120Activity activity;

    public Mp120ByteArrayObserver(Mp120Activity mp120Activity) {
        super(1);
        this.activity = mp120Activity;
    }

    @Override
    public final Unit invoke(Object object) {
        byte[] bytes = (byte[]) object;
        // There is no length or null check, so the array reaches rawData exactly as received.
        activity.getViewModel().rawData.postValue(bytes);
        return Unit.INSTANCE;
    }
}
