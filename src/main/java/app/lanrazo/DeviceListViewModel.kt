package app.lanrazo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garveria.czi.kotlin.common.entity.DevListItemInfo
import com.garveria.czi.kotlin.common.entity.UserTokenInfo
import com.garveria.czi.kotlin.common.ext.requestHandle
import com.garveria.czi.kotlin.common.net.SocketClient
import com.garveria.czi.kotlin.common.net.http.Mp120DevClient
import command.CommandEncoder
import kotlinx.coroutines.Job

/**
 * Operation results are posted as pairs whose first value is 0 for success, 1 for failure.
 */
class DeviceListViewModel : ViewModel() {
    var userTokenInfo: UserTokenInfo? = null
    var requestJob: Job? = null
    val devListLiveData = MutableLiveData<List<DevListItemInfo>>()
    val devClient = Mp120DevClient.createInstance()
    val socketClient = SocketClient.instance
    val operationResult = MutableLiveData<Pair<Int, Int>>()

    fun sendDeviceSn(sn: String) {
        val header = CommandEncoder.header
        // command byte 3, the serial number, then two zero bytes
        val bytes = sn.toByteArray(Charsets.UTF_8)
        val byteArray = byteArrayOf(3, *bytes, 0, 0)
        socketClient.send(CommandEncoder.encode(byteArray))
    }

    fun requestDevList(snPer: String) {
        requestHandle {
            // Without a token, an empty string is sent as the access token.
            val response = devClient.requestDevList(userTokenInfo?.accessToken ?: "", snPer)
            if (response.code == 0) {
                // Failed responses leave the previous list in place; a null list on success
                // throws.
                devListLiveData.postValue(response.data!!)
            }
        }
    }
}
