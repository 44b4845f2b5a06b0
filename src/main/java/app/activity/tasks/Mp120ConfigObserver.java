package app.activity.tasks;

import com.garveria.czi.kotlin.common.entity.AiConfigEntity;
import com.garveria.czi.kotlin.dev.main.Mp120Activity;

public final class Mp120ConfigObserver extends o9.m_2 implements n9.l_2 {
    public final Mp120Activity activity;

    public Mp120ConfigObserver(Mp120Activity mp120Activity) {
        super(1);
        this.activity = mp120Activity;
    }

    @Override
    public final Object invoke(Object object) {
        // A null entity passes the cast and goes straight to aiConfig, while any other type throws
        // ClassCastException.
        AiConfigEntity entity = (AiConfigEntity) object;
        activity.getViewModel().aiConfig.k(entity);
        return b9.k_2.a;
    }
}
