package app.activity.tasks;

import com.garveria.czi.kotlin.dev.main.Mp120Activity;
import app.command.CommandEncoder;

public final class Mp120FrameObserver extends o9.m_2 implements n9.l_2 {
    public final Mp120Activity activity;

    public Mp120FrameObserver(Mp120Activity mp120Activity) {
        super(1);
        this.activity = mp120Activity;
    }

    @Override
    public final Object invoke(Object object) {
        byte[] bytes = (byte[]) object;
        // Indexes 4, 5 and 7 are read, so a frame shorter than eight bytes throws before anything
        // is updated.
        byte b = bytes[4];
        if (b == 32) {
            activity.getViewModel().pending.k(Boolean.FALSE);
        }
        // Sends the reply command once after a frame with code -14 and a zero status byte
        if (bytes[5] == -14 && bytes[7] == 0) {
            if (activity.getViewModel().shouldSendReply) {
                activity.getViewModel().getSocket().send(CommandEncoder.encode((byte) 16, (byte) -13));
                // The flag is cleared only after send returns, so a send that throws leaves it set
                // for the next matching frame.
                activity.getViewModel().shouldSendReply = false;
            }
        }
        return b9.k_2.a;
    }
}
