package app.activity.tasks;

import com.garveria.czi.kotlin.dev.main.Mp120Activity;

public final class Mp120RangeObserver extends o9.m_2 implements n9.l_2 {
    public final Mp120Activity activity;

    public Mp120RangeObserver(Mp120Activity mp120Activity) {
        super(1);
        this.activity = mp120Activity;
    }

    @Override
    public final Object invoke(Object object) {
        // Only the low eight bits survive the narrowing, so 256 is stored as 0.
        byte byteValue = ((Number) object).byteValue();
        activity.getViewModel().range.k(byteValue);
        return b9.k_2.a;
    }
}
