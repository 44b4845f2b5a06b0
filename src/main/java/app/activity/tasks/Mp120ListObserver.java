package app.activity.tasks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.garveria.czi.kotlin.dev.main.Mp120Activity;
import java.util.List;

public final class Mp120ListObserver extends Lambda implements Function1<Object, Unit> {
    public final Mp120Activity activity;

    public Mp120ListObserver(Mp120Activity mp120Activity) {
        super(1);
        this.activity = mp120Activity;
    }

    @Override
    public final Unit invoke(Object object) {
        // This is a raw cast, so element types are not checked, and a null list passes through
        // unchanged.
        List list = (List) object;
        activity.getViewModel().items.setValue(list);
        return Unit.INSTANCE;
    }
}
