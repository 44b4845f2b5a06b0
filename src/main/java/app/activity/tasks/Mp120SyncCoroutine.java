/*
 * Runs as a coroutine body that calls sendLoopMode(1) on the Mp120 controller. Mp120SyncInfoLambda
 * launches it on the IO dispatcher when a sync reports loop model 197. create builds a fresh
 * instance for each completion, and invoke chains create with invokeSuspend. invokeSuspend
 * finishes in one step, with no suspension point.
 */
package app.activity.tasks;

import com.garveria.czi.kotlin.dev.main.Mp120Activity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * This metadata lets Kotlin coroutine debugging map the body back to its source file and method.
 */
@DebugMetadata(
        f = "Mp120Activity.kt",
        l = {},
        m = "invokeSuspend",
        c = "com.garveria.czi.kotlin.dev.main.Mp120Activity$initServiceCallback$1$11$1"
)
public final class Mp120SyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Mp120Activity activity;

    public Mp120SyncCoroutine(Mp120Activity activity, Continuation<? super Mp120SyncCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.activity = activity;
    }


    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return (Continuation) (new Mp120SyncCoroutine(activity, completion));
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((Mp120SyncCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown here, before any command is sent.
        ResultKt.throwOnFailure(result);
        int requestCode = Mp120Activity.REQUEST_CODE;
        activity.getController().sendLoopMode(1);
        return Unit.INSTANCE;
    }
}
