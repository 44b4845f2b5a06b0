package app.mp120

import command.CommandEncoder
import kotlinx.coroutines.delay

/** 第一步, 发送 0x10 0xF1 00 01 02, 等待100ms
 * 第二步, 发送 0x10 0xF2 加文本内容
 * */
class LandShotSender(private val vm: Mp120Vm, private val text: String ) {
    suspend fun send() {
        val headerArr: ByteArray = CommandEncoder.prefix

        // -15 is 0xF1 as a signed byte; fixed parameters 0, 1, 2.
        val frame1: ByteArray = CommandEncoder.encode(0x10, -15, 0, 1, 2)
        vm.client.send(frame1)
        // Text frame follows only after this 100ms pause.
        delay(100)

        val frame: ByteArray = CommandEncoder.encode(
            16, //第[0]位为0x10
            -14, //第[1]位为文本文件标识0xF2
            *text.toByteArray()
        )
        vm.isBusy = true // 标记busy
        vm.client.send(frame)
    }
}
