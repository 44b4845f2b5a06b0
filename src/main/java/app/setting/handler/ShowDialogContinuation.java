/*
 * Holds the suspended state of SettingCziFragment.showDialog so that call can pick up where it
 * stopped. The fields fragment, latestInfo, downloadUrl and reference keep values across the
 * suspension. When resumed, invokeSuspend stores the delivered value and marks state. It then
 * calls showDialog again with this object and null as the second argument.
 */
package app.setting.handler;

import com.garveria.czi.kotlin.common.entity.LatestUpdateInfo;
import com.garveria.czi.kotlin.setting.fragment.SettingCziFragment;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.internal.Ref;

@DebugMetadata(c = "com.garveria.czi.kotlin.setting.fragment.SettingCziFragment", f = "SettingCziFragment.kt", l = {119, 162}, m = "showDialog")
public final class ShowDialogContinuation extends ContinuationImpl {
    public SettingCziFragment fragment;
    public LatestUpdateInfo latestInfo;
    public String downloadUrl;
    public Ref.ObjectRef reference;
    // Value or failure delivered on resume, left for showDialog to read.
    public Object result;
    public int state;
    // The fragment showDialog is re-entered on, fixed at construction.
    public final SettingCziFragment outerFragment;

    public ShowDialogContinuation(SettingCziFragment fragment, Continuation<? super ShowDialogContinuation> continuation) {
        super((Continuation) continuation);
        this.outerFragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks a resumed call
        this.state |= Integer.MIN_VALUE;
        return SettingCziFragment.showDialog(this.outerFragment, null, this);
    }
}
