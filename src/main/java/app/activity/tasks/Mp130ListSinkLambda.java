package app.activity.tasks;

import com.garveria.czi.kotlin.dev.main.Mp130v3Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class Mp130ListSinkLambda extends Lambda<Unit> implements Function1<Object, Unit> {
    public final Mp130v3Activity activity;

    public Mp130ListSinkLambda(Mp130v3Activity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Unit invoke(Object value) {
        List list = (List)value;
        // A null list throws NullPointerException here. The same list object, not a copy, is
        // passed to items, the list the music tab shows.
        Intrinsics.checkNotNullParameter(list, "it");
        int defaultFlag = Mp130v3Activity.DEFAULT_FLAG;
        activity.getMainViewModel().items.setValue(list);
        return Unit.INSTANCE;
    }
}
