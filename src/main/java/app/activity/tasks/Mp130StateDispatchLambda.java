package app.activity.tasks;

import com.garveria.czi.kotlin.dev.main.Mp130v3Activity;

import navigation.CoroutineHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.Dispatchers;

public final class Mp130StateDispatchLambda extends Lambda implements Function1<Object, Unit> {
    public final Mp130v3Activity activity;

    public Mp130StateDispatchLambda(Mp130v3Activity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Unit invoke(Object dataState) {
        // Only state 0 and state 3 start work; any other byte is ignored.
        byte state = ((Number) dataState).byteValue();
        if (state == 0) {
            // State 0 launches with no dispatcher given; state 3 below launches on the main
            // dispatcher.
            CoroutineHelper.launch(CoroutineHelper.lifecycleScope(activity), null, (scope, continuation) -> new Mp130v3ClearLoadingTask(activity).run(continuation), 3);
        } else if (state == 3) {
            CoroutineHelper.launch(CoroutineHelper.lifecycleScope(activity), Dispatchers.getMain(), (scope, continuation) -> new Mp130v3BusyToastTask(activity).run(continuation), 2);
        }

        return Unit.INSTANCE;
    }
}
