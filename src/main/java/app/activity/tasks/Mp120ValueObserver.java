package app.activity.tasks;

import com.garveria.czi.kotlin.dev.main.Mp120Activity;

public final class Mp120ValueObserver extends o9.m_2 implements n9.l_2 {
    public final Mp120Activity activity;

    public Mp120ValueObserver(Mp120Activity mp120Activity) {
        super(1);
        this.activity = mp120Activity;
    }

    @Override
    public final Object invoke(Object object) {
        // byteValue narrows to eight bits, so an argument of 130 is stored as -126.
        byte byteValue = ((Number) object).byteValue();
        activity.getViewModel().value.k(byteValue);
        return b9.k_2.a;
    }
}
