/*
 * Converts a Settings message from the Mp130 device into a DeviceInfo2 and applies it to the
 * activity's main view model. The built message becomes playerState, and the original Settings
 * goes to resultData on the device view model. After that, the same rules the Mp120 sync uses for
 * volume, megaphone, loop model, light and device type set the LiveData values and may send
 * commands. The gimbal angle is also published to bytesData, narrowed to a byte.
 */
package app.activity.tasks;

import androidx.lifecycle.ViewModelLazy;

import com.garveria.czi.kotlin.dev.main.Mp130v3Activity;
import com.google.gson.Gson;
import com.google.protobuf.UninitializedMessageException;

import app.mp120.Mp120Vm;
import app.mp120.SocketViewModel;
import navigation.CoroutineHelper;
import device.DeviceProto.DeviceInfo2;
import device.DeviceSettingsProto.Settings;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.Dispatchers;
import okhttp3.internal.Util;

public final class Mp130SyncInfoLambda extends Lambda<Unit> implements Function1<Object, Unit> {
    public final Mp130v3Activity activity;

    public Mp130SyncInfoLambda(Mp130v3Activity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Unit invoke(Object state) {
        Settings badge = (Settings)state;
        Intrinsics.checkNotNullParameter(badge, "it");
        String msg = "rec sync info: " + (new Gson()).toJson(state);
        Intrinsics.checkNotNullParameter(msg, "msg");
        int defaultFlag = Mp130v3Activity.DEFAULT_FLAG;
        // controller is read once here, and the IO coroutine below captures this same instance.
        Mp120Vm controller = activity.getMainViewModel();
        // Copy the received settings into a device info message
        DeviceInfo2.DeviceInfoBuilder builder = DeviceInfo2.newBuilder();
        String it = badge.getActivationTimestamp();
        // getClass() acts as a null check here. A null string from any of these getters throws
        // NullPointerException before anything is published.
        it.getClass();
        builder.activationTimestamp = it;
        it = badge.getReserved();
        it.getClass();
        builder.extraText = it;
        it = badge.getModel();
        it.getClass();
        builder.model = it;
        it = badge.getSoftwareVersion();
        it.getClass();
        builder.softwareVersion = it;
        it = badge.getHardwareVersion();
        it.getClass();
        builder.hardwareVersion = it;
        // lightSwitch is derived rather than copied. lightCode 0 gives 161 and any other code
        // gives 160, the value the Mp120 sync path reads as on.
        builder.lightSwitch = badge.lightCode == 0 ? 161 : 160;
        builder.lightCode = badge.lightCode;
        builder.masterVolume = badge.masterVolume;
        builder.backgroundVolume = badge.backgroundVolume;
        builder.megaphoneSwitch = badge.megaphoneSwitch;
        builder.megaphoneModel = badge.megaphoneModel;
        builder.loopModel = badge.loopModel;
        builder.isListening = badge.isListening;
        builder.startupMute = badge.startupMute;
        builder.lossAction = badge.lossAction;
        // buildPartial skips the required-field check, so isInitialized decides instead. An
        // incomplete message throws UninitializedMessageException, and no view model value is
        // changed.
        DeviceInfo2 data = builder.buildPartial();
        if (data.isInitialized()) {
            controller.playerState = data;
            ViewModelLazy deviceViewModel = activity.deviceViewModel;
            ((SocketViewModel)deviceViewModel.getValue()).resultData.setValue(badge);
            activity.getMainViewModel().errorCode.setValue(badge.masterVolume);
            // Util.and with 255 gives the unsigned value. Model 16 sets playing to megaphoneSwitch
            // == 241, model 33 sends a TTS reset, and any other model changes neither.
            if (badge.megaphoneModel == Util.and((byte)16, 255)) {
                activity.getMainViewModel().playing.setValue(badge.megaphoneSwitch == Util.and((byte)-15, 255));
            } else if (badge.megaphoneModel == Util.and((byte)33, 255)) {
                activity.getMainViewModel().sendResetTts();
            }

            activity.getMainViewModel().loopMode.setValue(badge.loopModel == Util.and((byte)-63, 255) ? 1 : 0);
            // 197 sends loop mode 1 on IO; otherwise 193 (byte -63) sends volume 1 and
            // 192 (byte -64) volume 0.
            if (badge.loopModel == Util.and((byte)-59, 255)) {
                // For loop model 197, loopMode was just set to 0, yet loop mode 1 is sent on the
                // IO dispatcher through the captured controller.
                CoroutineHelper.launch(CoroutineHelper.lifecycleScope(activity), Dispatchers.getIO(), (scope, continuation) -> {
                    controller.sendLoopMode(1);
                    return Unit.INSTANCE;
                }, 2);
            } else {
                int loopModel = badge.loopModel;
                int loopByte = (byte)loopModel;
                // Only the low 8 bits are compared. 193 narrows to -63 and sends 1, and 192
                // narrows to -64 and sends 0.
                if ((byte)loopModel == -63) {
                    activity.getMainViewModel().loopMode.setValue(1);
                    activity.getMainViewModel().sendLoopMode(1);
                } else if (loopByte == -64) {
                    activity.getMainViewModel().loopMode.setValue(0);
                    activity.getMainViewModel().sendLoopMode(0);
                }
            }

            // lightOn agrees with the lightSwitch derived above. For example, lightCode 0 gives
            // off and lightCode 5 gives on with lightMode 5.
            activity.getMainViewModel().lightOn.setValue(badge.lightCode==0 ?false:true);
            activity.getMainViewModel().lightMode.setValue((int)badge.lightCode);
            activity.getMainViewModel().deviceType.setValue((byte) badge.isListening);
            ((SocketViewModel) deviceViewModel.getValue()).bytesData.setValue((byte) badge.gimbalAngle);

            return Unit.INSTANCE;
        } else {
            throw new UninitializedMessageException(data);
        }
    }
}
