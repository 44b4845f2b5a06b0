package app.activity.tasks;

import com.garveria.czi.kotlin.dev.main.Mp120Activity;

public final class Mp120ToggleObserver extends o9.m_2 implements n9.l_2 {
    public final Mp120Activity activity;

    public Mp120ToggleObserver(Mp120Activity mp120Activity) {
        super(1);
        this.activity = mp120Activity;
    }

    @Override
    public final Object invoke(Object object) {
        // A null argument fails at unboxing and a non-Boolean fails at the cast; either leaves
        // toggle unchanged.
        boolean booleanValue = (Boolean) object;
        activity.getViewModel().toggle.k(booleanValue);
        return b9.k_2.a;
    }
}
