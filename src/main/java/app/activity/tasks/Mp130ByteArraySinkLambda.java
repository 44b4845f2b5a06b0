package app.activity.tasks;

import com.garveria.czi.kotlin.dev.main.Mp130v3Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class Mp130ByteArraySinkLambda extends Lambda implements Function1<Object, Unit> {
    public final Mp130v3Activity activity;

    public Mp130ByteArraySinkLambda(Mp130v3Activity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Unit invoke(Object value) {
        byte[] packet = (byte[])value;
        // A null packet throws NullPointerException here. The array itself, not a copy, goes to
        // rawPacket.k, so later writes to it show through.
        Intrinsics.checkNotNullParameter(packet, "it");
        int defaultFlag = Mp130v3Activity.DEFAULT_FLAG;
        activity.getMainViewModel().rawPacket.setValue(packet);
        return Unit.INSTANCE;
    }
}
