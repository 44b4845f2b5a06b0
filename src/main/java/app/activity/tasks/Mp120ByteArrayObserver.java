package app.activity.tasks;

import com.garveria.czi.kotlin.dev.main.Mp120Activity;

public final class Mp120ByteArrayObserver extends o9.m_2 implements n9.l_2 {
    public final Mp120Activity activity;

    public Mp120ByteArrayObserver(Mp120Activity mp120Activity) {
        super(1);
        this.activity = mp120Activity;
    }

    @Override
    public final Object invoke(Object object) {
        byte[] bytes = (byte[]) object;
        // There is no length or null check, so the array reaches rawData exactly as received.
        activity.getViewModel().rawData.k(bytes);
        return b9.k_2.a;
    }
}
