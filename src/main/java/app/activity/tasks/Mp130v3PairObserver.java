package app.activity.tasks;

import com.garveria.czi.kotlin.dev.main.Mp130v3Activity;

public final class Mp130v3PairObserver extends o9.m_2 implements n9.p_2 {
    public final Mp130v3Activity activity;

    public Mp130v3PairObserver(Mp130v3Activity mainActivity) {
        // The 2 matches the two parameters of invoke below.
        super(2);
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        byte byteValue = ((Number) object).byteValue();
        // A nonzero second argument drops the update, and selected keeps its previous value.
        if (((Number) object2).byteValue() == 0) {
            activity.getViewModel().selected.k(byteValue);
        }
        return b9.k_2.a;
    }
}
