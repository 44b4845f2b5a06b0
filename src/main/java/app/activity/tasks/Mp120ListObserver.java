package app.activity.tasks;

import com.garveria.czi.kotlin.dev.main.Mp120Activity;
import java.util.List;

public final class Mp120ListObserver extends o9.m_2 implements n9.l_2 {
    public final Mp120Activity activity;

    public Mp120ListObserver(Mp120Activity mp120Activity) {
        super(1);
        this.activity = mp120Activity;
    }

    @Override
    public final Object invoke(Object object) {
        // This is a raw cast, so element types are not checked, and a null list passes through
        // unchanged.
        List list = (List) object;
        activity.getViewModel().items.k(list);
        return b9.k_2.a;
    }
}
