package app.mp120;

import com.garveria.czi.kotlin.common.entity.Content;

import kotlin.coroutines.Continuation;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.List;

import navigation.CoroutineHelper;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "com.garveria.czi.kotlin.dev.main.vm.Mp120Vm$getTextLibContentByTitle$1", f = "Mp120Vm.kt", l = {}, m = "invokeSuspend")
public final class TextLibContentErrorTask extends SuspendLambda implements Function2 {
    public final Function1<List<Content>, Unit> callback;
    public Object errorMessage;

    public TextLibContentErrorTask(Function1<? super List<Content>, Unit> function1, Continuation<? super TextLibContentErrorTask> continuation) {
        super(2, (Continuation) continuation);
        this.callback = (Function1<List<Content>, Unit>) (Function1) function1;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        TextLibContentErrorTask textLibContentErrorTask = new TextLibContentErrorTask(this.callback, (Continuation) continuation);
        // The first argument is kept on the new copy, so each launch carries its own message.
        textLibContentErrorTask.errorMessage = obj;
        return (Continuation<Unit>) (Continuation) textLibContentErrorTask;
    }

    @Override // function.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a String, or the cast throws ClassCastException.
        return ((TextLibContentErrorTask) (Object) create((String) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        String str = (String) this.errorMessage;
        CoroutineHelper.log("mp10v2", "request text lib content error: " + str);
        // The failure is passed as null, not as an empty list, so the callback must accept null.
        this.callback.invoke(null);
        return Unit.INSTANCE;
    }
}
