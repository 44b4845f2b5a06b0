/*
 * A coroutine body that shows the fragment's update dialog if one exists. create makes a fresh
 * instance bound to the same fragment for each launch, invoke runs that instance with Unit, and
 * invokeSuspend does the work without ever suspending.
 */
package app.setting.handler;

import com.garveria.czi.kotlin.setting.fragment.SettingCziFragment;

import app.dialog.UpdateDialog2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.garveria.czi.kotlin.setting.fragment.SettingCziFragment$showDialog$4", f = "SettingCziFragment.kt", l = {}, m = "invokeSuspend")
public final class ShowDialogCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final SettingCziFragment fragment;

    public ShowDialogCoroutine(SettingCziFragment fragment, Continuation<? super ShowDialogCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // A new instance per call keeps each run's continuation separate; the scope argument is
        // not kept.
        return (Continuation<Unit>) (Continuation) new ShowDialogCoroutine(this.fragment, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope obj, Continuation<? super Unit> obj2) {
        return ((ShowDialogCoroutine) (Object) create(obj, obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the value passed in is a failed Result, before the dialog is touched.
        ResultKt.throwOnFailure(obj);
        UpdateDialog2 updateDialog2 = this.fragment.updateDialog;
        // Returns Unit after show(), or null when updateDialog is unset and nothing is shown.
        if (updateDialog2 != null) {
            updateDialog2.show();
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        return unit;
    }
}
