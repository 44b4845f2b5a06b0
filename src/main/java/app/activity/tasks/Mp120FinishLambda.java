package app.activity.tasks;

import com.garveria.czi.kotlin.dev.main.Mp120Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Given to the offline dialog as onCancel in Mp120OfflineDialogLambda; calling it finishes the
 * activity.
 */
public final class Mp120FinishLambda extends Lambda implements Function0<Unit> {
    public final Mp120Activity activity;

    public Mp120FinishLambda(Mp120Activity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Unit invoke() {
        activity.finish();
        return Unit.INSTANCE;
    }
}
