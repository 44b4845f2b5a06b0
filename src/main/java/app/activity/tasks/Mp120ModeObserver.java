package app.activity.tasks;

import com.garveria.czi.kotlin.dev.main.Mp120Activity;

public final class Mp120ModeObserver extends o9.m_2 implements n9.l_2 {
    public final Mp120Activity activity;

    public Mp120ModeObserver(Mp120Activity mp120Activity) {
        super(1);
        this.activity = mp120Activity;
    }

    @Override
    public final Object invoke(Object object) {
        // byteValue keeps only the low eight bits, so an argument of 200 is stored as -56.
        byte byteValue = ((Number) object).byteValue();
        activity.getViewModel().mode.k(byteValue);
        return b9.k_2.a;
    }
}
