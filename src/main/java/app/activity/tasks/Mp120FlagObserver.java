package app.activity.tasks;

import com.garveria.czi.kotlin.dev.main.Mp120Activity;

public final class Mp120FlagObserver extends o9.m_2 implements n9.l_2 {
    public final Mp120Activity activity;

    public Mp120FlagObserver(Mp120Activity mp120Activity) {
        super(1);
        this.activity = mp120Activity;
    }

    @Override
    public final Object invoke(Object object) {
        // Unboxing throws NullPointerException on null, so flag never receives null from this
        // path.
        boolean booleanValue = (Boolean) object;
        activity.getViewModel().flag.k(booleanValue);
        return b9.k_2.a;
    }
}
