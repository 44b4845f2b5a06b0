package app.activity.tasks;

import com.garveria.czi.kotlin.dev.main.Mp130v3Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Given to the offline dialog as onCancel in Mp130OfflineDialogLambda; calling it finishes the
 * activity.
 */
public final class Mp130FinishLambda extends Lambda implements Function0<Unit> {
    public final Mp130v3Activity activity;

    public Mp130FinishLambda(Mp130v3Activity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Unit invoke() {
        activity.finish();
        return Unit.INSTANCE;
    }
}
