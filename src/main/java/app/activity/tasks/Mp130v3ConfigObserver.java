package app.activity.tasks;

import com.garveria.czi.kotlin.common.entity.AiConfigEntity;
import com.garveria.czi.kotlin.dev.main.Mp130v3Activity;

public final class Mp130v3ConfigObserver extends o9.m_2 implements n9.l_2 {
    public final Mp130v3Activity activity;

    public Mp130v3ConfigObserver(Mp130v3Activity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object object) {
        // A null entity passes the cast unchanged, and any other type throws before aiConfig is
        // touched.
        AiConfigEntity entity = (AiConfigEntity) object;
        activity.getViewModel().aiConfig.k(entity);
        return b9.k_2.a;
    }
}
