/*
 * Acts as a function called with a recording name. It launches a SaveRecordJob for that name on
 * the main dispatcher within the fragment's lifecycle scope, so the job is cancelled together with
 * that scope.
 */
package app.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.Dispatchers;
import navigation.CoroutineHelper;

public final class SaveRecordingAction extends Lambda implements Function1 {
    public SaveRecordingAction(V2RecordFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        String name = (String) value;
        Intrinsics.checkNotNullParameter(name, "name");
        V2RecordFragment fragment = this.fragment;
        CoroutineHelper.launch(CoroutineHelper.getLifecycleScope(fragment), Dispatchers.getMain(), new SaveRecordJob(fragment, name, null), 2);
        return Unit.INSTANCE;
    }

    public final V2RecordFragment fragment;
}
