package app.activity.tasks;

import com.garveria.czi.kotlin.dev.main.Mp130v3Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * No-argument callback that always passes true to the captured activity's connectedState.postValue (the watchdog calls it on an IO thread) and
 * returns Unit.
 */
public final class Mp130SetFlagTrueLambda extends Lambda implements Function0<Unit> {
    public final Mp130v3Activity activity;

    public Mp130SetFlagTrueLambda(Mp130v3Activity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Unit invoke() {
        activity.connectedState.postValue(true);
        return Unit.INSTANCE;
    }
}
