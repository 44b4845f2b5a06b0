package app.activity.tasks;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import com.garveria.czi.kotlin.dev.main.Mp120Activity;
import navigation.CoroutineHelper;

public final class Mp120ActionObserver extends o9.m_2 implements n9.l_2 {
    public final Mp120Activity activity;

    public Mp120ActionObserver(Mp120Activity mp120Activity) {
        super(1);
        this.activity = mp120Activity;
    }

    @Override
    public final Object invoke(Object object) {
        byte byteValue = ((Number) object).byteValue();
        // Only 0 and 3 start work; every other value returns without launching anything.
        if (byteValue == 0) {
            CoroutineHelper.launch(CoroutineHelper.getLifecycleScope(activity), null, new Mp120LaunchTask(activity, null), 3);
        } else if (byteValue == 3) {
            // Runs on the main dispatcher
            LifecycleCoroutineScopeImpl scope = CoroutineHelper.getLifecycleScope(activity);
            // Unlike the branch for 0, which passes null here, this launch names a context
            // explicitly.
            CoroutineHelper.launch(scope, kotlinx.coroutines.internal.l_2.a, new Mp120MainThreadTask(activity, null), 2);
        }
        return b9.k_2.a;
    }
}
