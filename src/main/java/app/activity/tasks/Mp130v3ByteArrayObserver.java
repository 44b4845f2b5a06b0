package app.activity.tasks;

import com.garveria.czi.kotlin.dev.main.Mp130v3Activity;

public final class Mp130v3ByteArrayObserver extends o9.m_2 implements n9.l_2 {
    public final Mp130v3Activity activity;

    public Mp130v3ByteArrayObserver(Mp130v3Activity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object object) {
        byte[] bytes = (byte[]) object;
        // There is no length or null check, so the array reaches rawData exactly as received.
        activity.getViewModel().rawData.k(bytes);
        return b9.k_2.a;
    }
}
