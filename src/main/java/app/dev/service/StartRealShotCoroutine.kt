/*
 * Drains phone commands from the service's command channel forever, collects them in the shared
 * buffer, and forwards each complete frameSize chunk to the camera socket, prefixed with 0x2A,
 * encoded and spaced 5 ms apart.
 */
package app.dev.service

import command.CommandEncoder
import com.garveria.czi.kotlin.dev.service.V2CommandHandlerService
import kotlinx.coroutines.delay

class StartRealShotCoroutine(private val service: V2CommandHandlerService)
{
    suspend fun run()
    {
        // 手机指令 -> 相机
        do {
            // 手机指令
            val dataSend = service.commandChannel.receive()
            service.buffer += dataSend
            // 发送
            val len = service.buffer.size / service.frameSize
            if (service.buffer.size >= service.frameSize) {
                for (i in 0 until len)
                {
                    // 发送给相机
                    val writer = byteArrayOf(0x2A, *service.buffer.copyOfRange(i * service.frameSize, i * service.frameSize + service.frameSize))
                    val sendData = CommandEncoder.encode(writer)
                    service.socketClient.send2(sendData)
                    delay(5)
                }
                // Keeps only the incomplete tail: with frameSize 10 and 25 buffered bytes, len is
                // 2, two frames are sent and 5 bytes wait for the next receive.
                service.buffer = service.buffer.copyOfRange(len * service.frameSize, service.buffer.size)
            }
        } while (true)
    }
}
