package app.activity.tasks;

import com.garveria.czi.kotlin.dev.main.Mp130v3Activity;
import app.mp120.SocketViewModel;

public final class Mp130v3DeviceObserver extends o9.m_2 implements n9.l_2 {
    public final Mp130v3Activity activity;

    public Mp130v3DeviceObserver(Mp130v3Activity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object object) {
        // The value goes to deviceState on the socket view model, not to the activity's own view
        // model.
        byte byteValue = ((Number) object).byteValue();
        ((SocketViewModel) activity.socketViewModelLazy.getValue()).deviceState.k(byteValue);
        return b9.k_2.a;
    }
}
