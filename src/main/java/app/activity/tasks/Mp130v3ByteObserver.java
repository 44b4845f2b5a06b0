package app.activity.tasks;

import com.garveria.czi.kotlin.dev.main.Mp130v3Activity;

public final class Mp130v3ByteObserver extends o9.m_2 implements n9.l_2 {
    public final Mp130v3Activity activity;

    public Mp130v3ByteObserver(Mp130v3Activity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object object) {
        byte byteValue = ((Number) object).byteValue();
        // There is no status check here, so every value reaches selected.
        activity.getViewModel().selected.k(byteValue);
        return b9.k_2.a;
    }
}
