/*
 * Keeps DeviceTypeSelectorActivity.showDialog's locals across its suspension points: the version
 * string, the dialog holder, the activity, the update info, the state integer and the last result.
 * On each resumption, invokeSuspend records the result and calls showDialog again with this
 * object, passing null as the second argument.
 */
package app.device.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.internal.Ref.ObjectRef;

import com.garveria.czi.kotlin.common.entity.LatestUpdateInfo;
import com.garveria.czi.kotlin.dev.common.activity.DeviceTypeSelectorActivity;

@DebugMetadata(c = "com.garveria.czi.kotlin.dev.common.activity.DeviceTypeSelectorActivity", f = "DeviceTypeSelectorActivity.kt", l = {268, 308}, m = "showDialog")
public final class ShowDialogContinuation extends ContinuationImpl {
    public String version;
    public ObjectRef dialogRef;
    public DeviceTypeSelectorActivity activity;
    public LatestUpdateInfo info;
    public int state;
    public Object result;
    public final DeviceTypeSelectorActivity owner;

    public ShowDialogContinuation(DeviceTypeSelectorActivity activity, Continuation<? super ShowDialogContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = activity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the call as a resumption.
        this.state |= Integer.MIN_VALUE;
        return DeviceTypeSelectorActivity.showDialog(this.owner, null, this);
    }
}
