package app.activity.tasks;

import com.garveria.czi.kotlin.dev.main.Mp130v3Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * No-argument callback that always passes true to the captured activity's connectedState.k and
 * returns Unit.
 */
public final class Mp130SetFlagTrueLambda extends Lambda implements Function0 {
    public final Mp130v3Activity activity;

    public Mp130SetFlagTrueLambda(Mp130v3Activity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        activity.connectedState.k(true);
        return Unit.INSTANCE;
    }
}
