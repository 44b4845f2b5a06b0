package app.activity.tasks;

import com.garveria.czi.kotlin.dev.main.Mp120Activity;

public final class Mp120CounterObserver extends o9.m_2 implements n9.l_2 {
    public final Mp120Activity activity;

    public Mp120CounterObserver(Mp120Activity mp120Activity) {
        super(1);
        this.activity = mp120Activity;
    }

    @Override
    public final Object invoke(Object object) {
        // A long beyond the int range is truncated to its low 32 bits before storing.
        int intValue = ((Number) object).intValue();
        activity.getViewModel().counter.k(intValue);
        return b9.k_2.a;
    }
}
