package app.activity.tasks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.CoroutineScope;

import com.garveria.czi.kotlin.dev.main.Mp120Activity;
import navigation.CoroutineHelper;

public final class Mp120ActionObserver extends Lambda implements Function1<Object, Unit> {
    public final Mp120Activity activity;

    public Mp120ActionObserver(Mp120Activity mp120Activity) {
        super(1);
        this.activity = mp120Activity;
    }

    @Override
    public final Unit invoke(Object object) {
        byte byteValue = ((Number) object).byteValue();
        // Only 0 and 3 start work; every other value returns without launching anything.
        if (byteValue == 0) {
            CoroutineHelper.launch(CoroutineHelper.getLifecycleScope(activity), null, (scope, continuation) -> new Mp120ClearLoadingTask(activity).run(continuation), 3);
        } else if (byteValue == 3) {
            // Runs on the main dispatcher
            CoroutineScope scope = CoroutineHelper.getLifecycleScope(activity);
            // Unlike the branch for 0, which passes null here, this launch names a context
            // explicitly.
            CoroutineHelper.launch(scope, Dispatchers.getMain(), (coroutineScope, continuation) -> new Mp120BusyToastTask(activity).run(continuation), 2);
        }
        return Unit.INSTANCE;
    }
}
