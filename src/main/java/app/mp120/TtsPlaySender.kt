package app.mp120

import command.CommandEncoder
import kotlinx.coroutines.delay

/** 封装 text data write.
 * 第一步, 发送 0x10 0xF1 加播放参数, 等待100ms
 * 第二步, 发送 0x10 0xF2 加文本内容
 * */
class TtsPlaySender(private val vm: Mp120Vm, private val text: String ) : suspend kotlinx.coroutines.CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = send()

    suspend fun send() {
        val headerArr: ByteArray = CommandEncoder.prefix

        // -15 is 0xF1 signed; then play mode, volume, repeat mode, one byte each.
        val frame1: ByteArray = CommandEncoder.encode(0x10, -15, vm.playMode, vm.volume.toByte(), vm.repeatMode.toByte())
        vm.client.send(frame1)
        delay(100)

        // Payload is UTF-8 bytes, not characters.
        val frame: ByteArray = CommandEncoder.encode(
            16, //第[0]位为0x10
            -14, //第[1]位为文本文件标识0xF2
            *text.toByteArray()
        )
        vm.isBusy = true // 标记busy
        vm.client.send(frame)
    }
}
