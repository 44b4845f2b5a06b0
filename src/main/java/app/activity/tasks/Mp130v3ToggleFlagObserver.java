package app.activity.tasks;

import com.garveria.czi.kotlin.dev.main.Mp130v3Activity;

public final class Mp130v3ToggleFlagObserver extends o9.m_2 implements n9.l_2 {
    public final Mp130v3Activity activity;

    public Mp130v3ToggleFlagObserver(Mp130v3Activity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object object) {
        // A null argument throws at unboxing before toggle is updated.
        boolean booleanValue = (Boolean) object;
        activity.getViewModel().toggle.k(booleanValue);
        return b9.k_2.a;
    }
}
