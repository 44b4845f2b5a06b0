/*
 * Coroutine body run after a failed firmware download: it closes the fragment's download dialog if
 * one exists and shows an "更新失败" (update failed) toast. FirmwareDownloadCallback launches it on
 * the main dispatcher, which the dialog and toast calls require.
 */
package com.garveria.czi.kotlin.setting.fragment;

import android.app.Dialog;

import com.garveria.czi.kotlin.common.ext.ToastExtKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.garveria.czi.kotlin.setting.fragment.SettingDevFragment$initViewModelObserver$3$1$1$1$error$1", f = "SettingDevFragment.kt", l = {}, m = "invokeSuspend")
public final class UpdateFailedToastCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final SettingDevFragment fragment;

    public UpdateFailedToastCoroutine(SettingDevFragment fragment, Continuation<? super UpdateFailedToastCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each start gets a fresh instance bound to the same fragment, and the scope value is not
        // used.
        return (Continuation<Unit>) (Continuation) new UpdateFailedToastCoroutine(fragment, (Continuation) completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        // invoke builds a new instance and runs its body directly, with Unit as the resumed value.
        return ((UpdateFailedToastCoroutine) (Object) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any UI is touched.
        ResultKt.throwOnFailure(result);
        SettingDevFragment settingDevFragment = fragment;
        Dialog dialog = settingDevFragment.downloadDialog;
        // downloadDialog may never have been created, so a null dialog is skipped and the toast
        // still appears.
        if (dialog != null) {
            dialog.dismiss();
        }
        ToastExtKt.showShortToast(settingDevFragment, "更新失败");
        return Unit.INSTANCE;
    }
}
