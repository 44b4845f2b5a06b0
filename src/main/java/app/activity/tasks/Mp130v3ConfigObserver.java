package app.activity.tasks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.garveria.czi.kotlin.common.entity.AiConfigEntity;
import com.garveria.czi.kotlin.dev.main.Mp130v3Activity;

public final class Mp130v3ConfigObserver extends Lambda implements Function1<Object, Unit> {
    public final Mp130v3Activity activity;

    public Mp130v3ConfigObserver(Mp130v3Activity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public final Unit invoke(Object object) {
        // A null entity passes the cast unchanged, and any other type throws before aiConfig is
        // touched.
        AiConfigEntity entity = (AiConfigEntity) object;
        activity.getMainViewModel().aiConfig.setValue(entity);
        return Unit.INSTANCE;
    }
}
