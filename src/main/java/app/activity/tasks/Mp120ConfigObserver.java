package app.activity.tasks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.garveria.czi.kotlin.common.entity.AiConfigEntity;
import com.garveria.czi.kotlin.dev.main.Mp120Activity;

public final class Mp120ConfigObserver extends Lambda implements Function1<Object, Unit> {
    public final Mp120Activity activity;

    public Mp120ConfigObserver(Mp120Activity mp120Activity) {
        super(1);
        this.activity = mp120Activity;
    }

    @Override
    public final Unit invoke(Object object) {
        // A null entity passes the cast and goes straight to aiConfig, while any other type throws
        // ClassCastException.
        AiConfigEntity entity = (AiConfigEntity) object;
        activity.getViewModel().aiConfig.setValue(entity);
        return Unit.INSTANCE;
    }
}
