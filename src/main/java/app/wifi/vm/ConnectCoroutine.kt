/*
 * Opens the command socket and installs a handler that acts on device replies by the opcode in
 * byte 3, then after half a second opens the data socket, whose replies are only logged. Both
 * clients are stored on the view model. The callback hears success, or the first exception, on the
 * main thread, while reply outcomes reach the UI through the view model's LiveData events.
 */
package app.wifi.vm

import app.wifi.net.ByteWriter
import app.wifi.net.ConnectCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import navigation.CoroutineHelper

class ConnectCoroutine(
    private val viewModel: WifiViewModel,
    private val ssid: String,
    private val cmdPort: Int,
    private val dataPort: Int,
    private val callback: ConnectCallback
)
{
    suspend fun run()
    {
        try {
            // 指令连接
            val cmdClient = ByteWriter.Factory.create(ssid, cmdPort)
            viewModel.cmdClient = cmdClient
            cmdClient.onReceive = { data ->
                val dataStr: List<String> = data.map {
                    String.format("%02x", it)
                }
                // 1.应答成功后发送密码
                if (data[3] == 0xa3.toByte())
                {
                    if (data[4].toInt() == 0)
                    {
                        // Password frame layout is 0x24, two big-endian length bytes, 0xa4 plus
                        // the password bytes, 0, then 0x23; the length counts the whole frame, so
                        // password "abc" gives 9 bytes and length bytes 0x00 0x09.
                        viewModel.cmdClient?.send2(
                            byteArrayOf(0xa4.toByte(), *viewModel.password.toByteArray()).let { payload ->
                                val arr = byteArrayOf(0x24, 0, 0, *payload, 0, 0x23)
                                // 第 1、2 字节写入包长度
                                arr[1] = ((arr.size and 0xff00) shr 8).toByte()
                                arr[2] = (arr.size and 0xff).toByte()
                                arr
                            }
                        )
                    } else {
                        viewModel.errorEvent.postValue(-1)
                    }
                }
                // 2.设备信息
                else if (data[3] == 0xa0.toByte())
                {
                    // Strips the 4 header bytes and 2 trailer bytes, decodes the rest as UTF-8 and
                    // splits the fields on slashes.
                    val payload = data.copyOfRange(4, data.size - 2)
                    val listStr = String(payload)
                    viewModel.devInfoEvent.postValue(listStr.split("/"))
                }
                // 3.密码校验结果
                else if (data[3] == 0xa4.toByte())
                {
                    // errorEvent carries 101 for an accepted password and -1 for any rejection.
                    viewModel.errorEvent.postValue(if (data[4].toInt() == 0) 101 else -1)
                }
                // 4.连接状态
                else if (data[3] == 0xa1.toByte())
                {
                    if (data[4].toInt() != 0)
                    {
                        viewModel.errorEvent.postValue(-1)
                    } else {
                        // Only reached when the status byte is 0, so this always posts true.
                        viewModel.connectStatus.postValue(data[4].toInt() == 0)
                    }
                }
            }

            delay(500)

            // 数据连接
            val dataClient = ByteWriter.Factory.create(ssid, dataPort)
            viewModel.dataClient = dataClient
            dataClient.onReceive = {
                val dataStr: List<String> = it.map {
                    String.format("%02x", it)
                }
                CoroutineHelper.log("mp10v2", "rec data = $dataStr")
            }

            withContext(Dispatchers.Main) {
                callback.onSuccess()
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                callback.onFailure(e)
            }
        }
    }
}
