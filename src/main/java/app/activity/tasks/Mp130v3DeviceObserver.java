package app.activity.tasks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.garveria.czi.kotlin.dev.main.Mp130v3Activity;
import app.mp120.SocketViewModel;

public final class Mp130v3DeviceObserver extends Lambda implements Function1<Object, Unit> {
    public final Mp130v3Activity activity;

    public Mp130v3DeviceObserver(Mp130v3Activity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public final Unit invoke(Object object) {
        // The value goes to deviceState on the socket view model, not to the activity's own view
        // model.
        byte byteValue = ((Number) object).byteValue();
        ((SocketViewModel) activity.deviceViewModel.getValue()).deviceState.setValue(byteValue);
        return Unit.INSTANCE;
    }
}
