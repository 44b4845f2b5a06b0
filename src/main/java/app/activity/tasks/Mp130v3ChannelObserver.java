package app.activity.tasks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.garveria.czi.kotlin.dev.main.Mp130v3Activity;

public final class Mp130v3ChannelObserver extends Lambda implements Function1<Object, Unit> {
    public final Mp130v3Activity activity;

    public Mp130v3ChannelObserver(Mp130v3Activity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public final Unit invoke(Object object) {
        // An argument outside -128..127 is cut to its low eight bits, so 384 becomes -128.
        byte byteValue = ((Number) object).byteValue();
        activity.getMainViewModel().channel.setValue(byteValue);
        return Unit.INSTANCE;
    }
}
