package app.activity.tasks;

import com.garveria.czi.kotlin.dev.main.Mp120Activity;

public final class Mp120NamedValueObserver extends o9.m_2 implements n9.q_2 {
    public final Mp120Activity activity;

    public Mp120NamedValueObserver(Mp120Activity mp120Activity) {
        super(3);
        this.activity = mp120Activity;
    }

    @Override
    public final Object d(Object object, Object object2, Object object3) {
        byte byteValue = ((Number) object).byteValue();
        byte status = ((Number) object2).byteValue();
        String name = (String) object3;
        // Any nonzero status drops the update. With status 0 the pair holds the value first and
        // the name second, and a null name stays in it.
        if (status == 0) {
            androidx.lifecycle.t_2 namedValue = activity.getViewModel().namedValue;
            Byte value = byteValue;
            namedValue.k(new b9.f_2<>(value, name));
        }
        return b9.k_2.a;
    }
}
