package app.activity.tasks;

import com.garveria.czi.kotlin.dev.main.Mp130v3Activity;

public final class Mp130v3FrameStatusObserver extends o9.m_2 implements n9.l_2 {
    public final Mp130v3Activity activity;

    public Mp130v3FrameStatusObserver(Mp130v3Activity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object object) {
        byte[] bytes = (byte[]) object;
        // An array shorter than six bytes throws ArrayIndexOutOfBoundsException here, and
        // statusFlag is left unchanged.
        byte b = bytes[5];
        // -63 in the sixth byte maps to 1, every other value to 0
        int status = b != -64 && b == -63 ? 1 : 0;
        activity.getViewModel().statusFlag.k(status);
        return b9.k_2.a;
    }
}
