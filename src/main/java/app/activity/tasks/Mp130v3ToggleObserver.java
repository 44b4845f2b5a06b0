package app.activity.tasks;

import com.garveria.czi.kotlin.dev.main.Mp130v3Activity;

public final class Mp130v3ToggleObserver extends o9.m_2 implements n9.l_2 {
    public final Mp130v3Activity activity;

    public Mp130v3ToggleObserver(Mp130v3Activity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object object) {
        // Narrowing comes before the -95 test, so an argument of 161 also counts as inactive.
        int byteValue = ((Number) object).byteValue();
        // -95 marks the inactive state; any other value is stored one higher as the active index
        if (byteValue == -95) {
            activity.getViewModel().active.k(Boolean.FALSE);
        } else {
            activity.getViewModel().active.k(Boolean.TRUE);
            androidx.lifecycle.t_2<Integer> activeIndex = activity.getViewModel().activeIndex;
            // The value is an int here, so 127 becomes 128 rather than wrapping; 4 is stored as 5.
            byteValue++;
            activeIndex.k(byteValue);
        }
        return b9.k_2.a;
    }
}
