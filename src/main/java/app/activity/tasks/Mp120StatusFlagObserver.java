package app.activity.tasks;

import com.garveria.czi.kotlin.dev.main.Mp120Activity;

public final class Mp120StatusFlagObserver extends o9.m_2 implements n9.l_2 {
    public final Mp120Activity activity;

    public Mp120StatusFlagObserver(Mp120Activity mp120Activity) {
        super(1);
        this.activity = mp120Activity;
    }

    @Override
    public final Object invoke(Object object) {
        // Narrowing happens before the comparison, so an argument of 193 also yields 1.
        byte byteValue = ((Number) object).byteValue();
        // -63 maps to 1, every other value to 0
        int status = byteValue != -64 && byteValue == -63 ? 1 : 0;
        activity.getViewModel().statusFlag.k(status);
        return b9.k_2.a;
    }
}
