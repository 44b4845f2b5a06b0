/*
 * Applies a DeviceInfo2 sync message to the Mp120 controller. It stores the message as
 * playerState, then sets errorCode, playing, loopMode, lightMode, lightOn and deviceType from its
 * fields. It may also send commands back: a TTS reset, or a loop mode. The loop model decides
 * whether loop mode 1 is sent off the main thread through Mp120SyncCoroutine or whether a loop
 * mode is sent directly.
 */
package app.activity.tasks;

import com.garveria.czi.kotlin.dev.main.Mp120Activity;
import com.google.gson.Gson;

import navigation.CoroutineHelper;
import device.DeviceProto.DeviceInfo2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.Dispatchers;
import okhttp3.internal.Util;

public final class Mp120SyncInfoLambda extends Lambda<Unit> implements Function1<Object, Unit> {
    public final Mp120Activity activity;

    public Mp120SyncInfoLambda(Mp120Activity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Unit invoke(Object deviceInfo) {
        DeviceInfo2 info = (DeviceInfo2)deviceInfo;
        Intrinsics.checkNotNullParameter(info, "it");
        String msg = "rec sync info: " + (new Gson()).toJson(deviceInfo);
        Intrinsics.checkNotNullParameter(msg, "msg");
        int requestCode = Mp120Activity.REQUEST_CODE;
        Mp120Activity activity = this.activity;
        activity.getController().playerState = info;
        activity.getController().errorCode.setValue(info.masterVolume);
        // Util.and with 255 gives the unsigned value. Model 16 sets playing to megaphoneSwitch ==
        // 241, model 33 sends a TTS reset, and any other model changes neither.
        if (info.megaphoneModel == Util.and((byte)16, 255)) {
            activity.getController().playing.setValue(info.megaphoneSwitch == Util.and((byte)-15, 255));
        } else if (info.megaphoneModel == Util.and((byte)33, 255)) {
            activity.getController().sendResetTts();
        }

        activity.getController().loopMode.setValue(info.loopModel == Util.and((byte)-63, 255) ? 1 : 0);
        // For loopModel 197, loopMode is set to 0 above while loop mode 1 is sent on IO. Models
        // 193 and 192 narrow to -63 and -64, so each sets its loopMode again and sends 1 or 0
        // directly.
        if (info.loopModel == Util.and((byte)-59, 255)) {
            CoroutineHelper.launch(CoroutineHelper.lifecycleScope(activity), Dispatchers.getIO(), new Mp120SyncCoroutine(activity, null), 2);
        } else {
            int loopModel = info.loopModel;
            int loopByte = (byte)loopModel;
            if ((byte)loopModel == -63) {
                activity.getController().loopMode.setValue(1);
                activity.getController().sendLoopMode(1);
            } else if (loopByte == -64) {
                activity.getController().loopMode.setValue(0);
                activity.getController().sendLoopMode(0);
            }
        }

        activity.getController().lightMode.setValue((int)info.lightCode);
        // Only lightSwitch 160 counts as on.
        activity.getController().lightOn.setValue(info.lightSwitch == 160);
        activity.getController().deviceType.setValue((byte) info.isListening);
        return Unit.INSTANCE;
    }
}
