package app.activity.tasks;

import com.garveria.czi.kotlin.dev.main.Mp130v3Activity;

public final class Mp130v3LevelObserver extends o9.m_2 implements n9.l_2 {
    public final Mp130v3Activity activity;

    public Mp130v3LevelObserver(Mp130v3Activity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object object) {
        // intValue truncates a fractional Number, so 2.9 is stored as 2; a null argument throws
        // first.
        int intValue = ((Number) object).intValue();
        activity.getViewModel().level.k(intValue);
        return b9.k_2.a;
    }
}
