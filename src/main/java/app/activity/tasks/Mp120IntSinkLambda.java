package app.activity.tasks;

import com.garveria.czi.kotlin.dev.main.Mp120Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class Mp120IntSinkLambda extends Lambda implements Function1<Object, Unit> {
    public final Mp120Activity activity;

    public Mp120IntSinkLambda(Mp120Activity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Unit invoke(Object value) {
        // Taken as int with no byte narrowing, so 200 reaches errorCode.k unchanged; fractional
        // values are truncated.
        int intValue = ((Number)value).intValue();
        int requestCode = Mp120Activity.REQUEST_CODE;
        activity.getController().errorCode.setValue(intValue);
        return Unit.INSTANCE;
    }
}
