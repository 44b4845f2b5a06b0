package app.activity.tasks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.garveria.czi.kotlin.dev.main.Mp120Activity;
import command.CommandEncoder;

public final class Mp120FrameObserver extends Lambda implements Function1<Object, Unit> {
    public final Mp120Activity activity;

    public Mp120FrameObserver(Mp120Activity mp120Activity) {
        super(1);
        this.activity = mp120Activity;
    }

    @Override
    public final Unit invoke(Object object) {
        byte[] bytes = (byte[]) object;
        // Indexes 4, 5 and 7 are read, so a frame shorter than eight bytes throws before anything
        // is updated.
        byte b = bytes[4];
        if (b == 32) {
            activity.getViewModel().playing.setValue(Boolean.FALSE);
        }
        // Sends the reply command once after a frame with code -14 and a zero status byte
        if (bytes[5] == -14 && bytes[7] == 0) {
            if (activity.getViewModel().isBusy) {
                activity.getViewModel().getClient().send(CommandEncoder.encode((byte) 16, (byte) -13));
                // The flag is cleared only after send returns, so a send that throws leaves it set
                // for the next matching frame.
                activity.getViewModel().isBusy = false;
            }
        }
        return Unit.INSTANCE;
    }
}
