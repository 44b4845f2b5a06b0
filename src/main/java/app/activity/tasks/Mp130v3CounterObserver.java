package app.activity.tasks;

import com.garveria.czi.kotlin.dev.main.Mp130v3Activity;

public final class Mp130v3CounterObserver extends o9.m_2 implements n9.l_2 {
    public final Mp130v3Activity activity;

    public Mp130v3CounterObserver(Mp130v3Activity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object object) {
        // A fractional Number such as 7.8 is truncated to 7 before storing.
        int intValue = ((Number) object).intValue();
        activity.getViewModel().counter.k(intValue);
        return b9.k_2.a;
    }
}
