package app.activity.tasks;

import androidx.lifecycle.MutableLiveData;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.garveria.czi.kotlin.dev.main.Mp130v3Activity;

public final class Mp130v3ToggleObserver extends Lambda<Unit> implements Function1<Object, Unit> {
    public final Mp130v3Activity activity;

    public Mp130v3ToggleObserver(Mp130v3Activity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public final Unit invoke(Object object) {
        // Narrowing comes before the -95 test, so an argument of 161 also counts as off.
        int byteValue = ((Number) object).byteValue();
        // -95 (0xA1) marks the light off; any other mode is stored one higher, as the status reports
        // the light (lightOn / lightMode)
        if (byteValue == -95) {
            activity.getMainViewModel().lightOn.setValue(Boolean.FALSE);
        } else {
            activity.getMainViewModel().lightOn.setValue(Boolean.TRUE);
            MutableLiveData<Integer> activeIndex = activity.getMainViewModel().lightMode;
            // The value is an int here, so 127 becomes 128 rather than wrapping; 4 is stored as 5.
            byteValue++;
            activeIndex.setValue(byteValue);
        }
        return Unit.INSTANCE;
    }
}
