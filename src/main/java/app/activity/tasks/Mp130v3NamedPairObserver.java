package app.activity.tasks;

import com.garveria.czi.kotlin.dev.main.Mp130v3Activity;

public final class Mp130v3NamedPairObserver extends o9.m_2 implements n9.q_2 {
    public final Mp130v3Activity activity;

    public Mp130v3NamedPairObserver(Mp130v3Activity mainActivity) {
        super(3);
        this.activity = mainActivity;
    }

    @Override
    public final Object d(Object object, Object object2, Object object3) {
        byte byteValue = ((Number) object).byteValue();
        byte status = ((Number) object2).byteValue();
        // Status 0 is the only case that updates namedValue. The pair is built value first, then
        // name, and the name may be null.
        String name = (String) object3;
        if (status == 0) {
            androidx.lifecycle.t_2 namedValue = activity.getViewModel().namedValue;
            Byte value = byteValue;
            namedValue.k(new b9.f_2<>(value, name));
        }
        return b9.k_2.a;
    }
}
