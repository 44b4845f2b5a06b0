/*
 * Holds DeviceListActivity.bindDev's state between its suspension points: the activity, a name,
 * the last result and the state integer. On each resumption, invokeSuspend stores the incoming
 * result and calls bindDev again with this object, passing null as its second argument.
 */
package app.device.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import com.garveria.czi.kotlin.dev.common.activity.DeviceListActivity;

@DebugMetadata(c = "com.garveria.czi.kotlin.dev.common.activity.DeviceListActivity", f = "DeviceListActivity.kt", l = {340, 346, 353, 354}, m = "bindDev")
public final class BindDevContinuation extends ContinuationImpl {
    public DeviceListActivity activity;
    public int state;
    public String name;
    public Object result;
    public final DeviceListActivity owner;

    public BindDevContinuation(DeviceListActivity deviceListActivity, Continuation<? super BindDevContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = deviceListActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the call as a resumption.
        this.state |= Integer.MIN_VALUE;
        return DeviceListActivity.bindDev(this.owner, null, this);
    }
}
