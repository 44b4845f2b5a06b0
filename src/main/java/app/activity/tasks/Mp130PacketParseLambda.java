package app.activity.tasks;

import com.garveria.czi.kotlin.dev.main.Mp130v3Activity;

import command.CommandEncoder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class Mp130PacketParseLambda extends Lambda implements Function1<Object, Unit> {
    public final Mp130v3Activity activity;

    public Mp130PacketParseLambda(Mp130v3Activity activity) {
        super(1);
        this.activity = activity;
    }


    @Override
    public final Unit invoke(Object value) {
        byte[] packet = (byte[])value;
        Intrinsics.checkNotNullParameter(packet, "it");
        // Needs at least six bytes, and eight when packet[5] is -14; shorter packets throw
        // ArrayIndexOutOfBoundsException.
        if (packet[4] == 32) {
            int defaultFlag = Mp130v3Activity.DEFAULT_FLAG;
            activity.getMainViewModel().playing.setValue(false);
        }

        if (packet[5] == -14 && packet[7] == 0) {
            int defaultFlag = Mp130v3Activity.DEFAULT_FLAG;
            // Sent only while isBusy is true; isBusy is cleared below, so it goes out once until
            // set again.
            if (activity.getMainViewModel().isBusy) {
                byte command = -13;
                activity.getMainViewModel().getClient().send(CommandEncoder.encode((byte)16, command));
            }

            activity.getMainViewModel().playing.setValue(true);
            activity.getMainViewModel().isBusy = false;
        }

        return Unit.INSTANCE;
    }
}
