package app.wifi.vm

import android.net.wifi.ScanResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.wifi.net.ByteWriter
import app.wifi.net.ConnectCallback
import com.garveria.czi.kotlin.common.entity.LatestFirmwareUpdateInfo
import com.garveria.czi.kotlin.common.net.http.VersionClient
import com.garveria.czi.kotlin.common.net.http.VersionService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * State of the WiFi firmware update (WifiUpdateActivity and its two fragments): the device
 * networks found, the latest firmware and its download, and the two TCP connections to the device
 * (commands on one port, the firmware bytes on the other). Several screens name the same state
 * differently, so some fields are aliases of one another.
 */
class WifiViewModel : ViewModel() {
    /** Device access points (SSID containing the MP120 serial prefix) of the last scan. */
    @JvmField
    val scanResults = MutableLiveData<List<ScanResult>>()

    /** Firmware download: 1 done, 2 no firmware info, 3 request or download failed. */
    @JvmField
    val downloadState = MutableLiveData<Int>()

    val results: LiveData<Int> get() = downloadState

    @JvmField
    var statusBarHeight = 0

    val versionService: Lazy<VersionService> = lazy { VersionClient.create(VersionService::class.java) }

    @JvmField
    var latestFirmwareInfo: LatestFirmwareUpdateInfo? = null

    var firmwareInfo: LatestFirmwareUpdateInfo?
        get() = latestFirmwareInfo
        set(value) {
            latestFirmwareInfo = value
        }

    /** Command connection (port 8080). */
    @JvmField
    var commandWriter: ByteWriter? = null

    var cmdClient: ByteWriter?
        get() = commandWriter
        set(value) {
            commandWriter = value
        }

    /** Data connection (port 9001) the firmware is streamed over. */
    @JvmField
    var fileWriter: ByteWriter? = null

    var dataClient: ByteWriter?
        get() = fileWriter
        set(value) {
            fileWriter = value
        }

    val dataWriter: ByteWriter? get() = fileWriter

    /** MD5 (hex) of the firmware being sent; the device checks it after the transfer. */
    @JvmField
    var firmwareMd5 = ""

    /** What the app answers the device's "received" (0xA3) with: the firmware's MD5. */
    val password: String get() = firmwareMd5

    /** Upload progress: -1 failed, 0..100 percent sent, 101 verified by the device. */
    @JvmField
    val uploadProgress = MutableLiveData<Int>()

    @JvmField
    val errorEvent = uploadProgress

    @JvmField
    val progress = uploadProgress

    /** Device info fields (0xA0 answer, "f1/f2/f3/f4"); element 2 is the firmware version. */
    @JvmField
    val deviceInfo = MutableLiveData<List<String>>()

    @JvmField
    val devInfoEvent = deviceInfo

    @JvmField
    val devInfo = deviceInfo

    /** True once the device accepted the file name (0xA1) and the firmware may be streamed. */
    @JvmField
    val canWrite = MutableLiveData<Boolean>()

    @JvmField
    val connectStatus = canWrite

    /** Opens both connections to the device at [ip]; the outcome goes to [callback] on Main. */
    fun connect(ip: String, cmdPort: Int, dataPort: Int, callback: ConnectCallback) {
        viewModelScope.launch(Dispatchers.IO) {
            ConnectCoroutine(this@WifiViewModel, ip, cmdPort, dataPort, callback).run()
        }
    }

    override fun onCleared() {
        commandWriter?.close()
        fileWriter?.close()
        super.onCleared()
    }
}
