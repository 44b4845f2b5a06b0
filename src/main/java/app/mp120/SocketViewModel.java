/*
 * Holds socket-related screen state: a lazily fetched SocketClient plus LiveData holders for raw
 * bytes, decoded device settings and a device-state byte. Nothing in this class posts values, so
 * all writers live elsewhere.
 */
package app.mp120;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;

import device.DeviceSettingsProto;

public final class SocketViewModel extends ViewModel {
    public final Lazy socketClient = LazyKt.lazy(SocketClientFactory.INSTANCE);
    public final MutableLiveData<Byte> bytesData = new MutableLiveData<>();
    public final MutableLiveData<DeviceSettingsProto.Settings> resultData = new MutableLiveData<>();
    /** The device state byte the service's onDeviceEvent slot reports (MP130Pro). */
    public final MutableLiveData<Byte> deviceState = new MutableLiveData<>();
}
