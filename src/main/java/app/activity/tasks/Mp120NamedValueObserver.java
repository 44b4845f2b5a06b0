package app.activity.tasks;

import androidx.lifecycle.MutableLiveData;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

import com.garveria.czi.kotlin.dev.main.Mp120Activity;

public final class Mp120NamedValueObserver extends Lambda implements Function3<Object, Object, Object, Unit> {
    public final Mp120Activity activity;

    public Mp120NamedValueObserver(Mp120Activity mp120Activity) {
        super(3);
        this.activity = mp120Activity;
    }

    @Override
    public final Unit invoke(Object object, Object object2, Object object3) {
        byte byteValue = ((Number) object).byteValue();
        byte status = ((Number) object2).byteValue();
        String name = (String) object3;
        // Any nonzero status drops the update. With status 0 the pair holds the value first and
        // the name second, and a null name stays in it.
        if (status == 0) {
            MutableLiveData namedValue = activity.getViewModel().namedValue;
            Byte value = byteValue;
            namedValue.setValue(new Pair<>(value, name));
        }
        return Unit.INSTANCE;
    }
}
