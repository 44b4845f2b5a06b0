package app.activity.tasks;

import androidx.lifecycle.MutableLiveData;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

import com.garveria.czi.kotlin.dev.main.Mp130v3Activity;

public final class Mp130v3NamedPairObserver extends Lambda implements Function3<Object, Object, Object, Unit> {
    public final Mp130v3Activity activity;

    public Mp130v3NamedPairObserver(Mp130v3Activity mainActivity) {
        super(3);
        this.activity = mainActivity;
    }

    @Override
    public final Unit invoke(Object object, Object object2, Object object3) {
        byte byteValue = ((Number) object).byteValue();
        byte status = ((Number) object2).byteValue();
        // Status 0 is the only case that updates namedValue. The pair is built value first, then
        // name, and the name may be null.
        String name = (String) object3;
        if (status == 0) {
            MutableLiveData namedValue = activity.getMainViewModel().namedValue;
            Byte value = byteValue;
            namedValue.setValue(new Pair<>(value, name));
        }
        return Unit.INSTANCE;
    }
}
