/*
 * Coroutine body tied to the view model's confirm request. It logs the message string it receives
 * under the tag "mp10v2", prefixed with "网络出错" (network error). It then passes the pair (1, 503)
 * and the view model's result LiveData to RetrofitHelper.postPair. create binds a fresh copy to
 * the same view model and stores the argument; invoke runs that copy at once. invokeSuspend
 * completes without suspending.
 */
package app.lanrazo;

import helper.RetrofitHelper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import navigation.CoroutineHelper;

@DebugMetadata(c = "com.garveria.czi.kotlin.dev.common.vm.DeviceForgetPwdVm$confirm$1", f = "DeviceForgetPwdVm.kt", l = {}, m = "invokeSuspend")
public final class ConfirmPwdCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object message;
    public final DeviceForgetPwdVm viewModel;

    public ConfirmPwdCoroutine(DeviceForgetPwdVm vm, Continuation<? super ConfirmPwdCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = vm;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        ConfirmPwdCoroutine ct = new ConfirmPwdCoroutine(this.viewModel, (Continuation) completion);
        // Stored untyped; invokeSuspend casts it to String when building the log line.
        ct.message = obj;
        return (Continuation<Unit>) (Continuation) ct;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to String, so any other type fails with ClassCastException
        // before the body runs.
        return ((ConfirmPwdCoroutine) (Object) create((String) obj, (Continuation<?>) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the result carries a failure. On the invoke path it is Unit, which passes.
        ResultKt.throwOnFailure(result);
        CoroutineHelper.log("mp10v2", "网络出错: " + (String) message);
        RetrofitHelper.postPair(new Integer(1), new Integer(503), viewModel.result);
        return Unit.INSTANCE;
    }
}
