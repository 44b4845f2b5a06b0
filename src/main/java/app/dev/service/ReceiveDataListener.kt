package app.dev.service

import command.CommandEncoder
import com.garveria.czi.kotlin.dev.service.V2CommandHandlerService
import device.DeviceProto
import device.DeviceSettingsProto
import kotlinx.coroutines.launch

/**
 * The socket's frame listener while V2CommandHandlerService is bound: it refreshes the service's
 * watchdog and hands each device frame (layout in [CommandEncoder]) to the callback slot of its
 * command. A reply comes back on the command of its request. Slots run on the main thread, since
 * the screens put what they get into LiveData; listen audio goes to the service's listen loop.
 *
 * Slots fed by another path: onNameList (fileTextJob) and onConfig (aiConfigJob), from the URLs
 * of 30 and 70 01; onByteArray (PcmDataHandler, the decoded listen audio); onTimeout (the
 * watchdog). The light mode stored by onByteValue (equalizer) reaches the screens as lightMode,
 * through 11 and the status. The screens' other slots (onValue, onModeChange, onRange, onLevel,
 * onBooleanResult, onToggle, onByteO, onByteS, onChannel, onReading, onPacketA, onDeviceReply,
 * onDeviceNotice, onDeviceEvent, onConditionalByte) get no frame: nothing reads what their
 * observers store, so no frame can be told for them.
 */
class ReceiveDataListener(private val service: V2CommandHandlerService) : (ByteArray) -> Unit {

    override fun invoke(bytes: ByteArray) {
        service.lastReceiveTime = System.currentTimeMillis()
        // Shorter than head + command + value + tail: nothing to read.
        if (bytes.size < CommandEncoder.HEAD_SIZE + 2 + CommandEncoder.TAIL_SIZE) return
        if (bytes[3] == CommandEncoder.CHANNEL_AUDIO) {
            service.coroutineScope.launch { service.forwardBytesJob(bytes) }
            return
        }
        service.coroutineScope.launch { dispatch(bytes) }
    }

    private suspend fun dispatch(bytes: ByteArray) {
        val value = bytes[5]
        when (bytes[4].toInt() and 0xFF) {
            // Status sync: a DeviceInfo2 from the MP120, a Settings from the MP130Pro.
            0x01 -> {
                val payload = bytes.copyOfRange(6, bytes.size - CommandEncoder.TAIL_SIZE)
                if (service.deviceModel == "MP120") {
                    service.onCommandResult?.invoke(DeviceProto.DeviceInfo2.parser.parseFrom(payload))
                } else {
                    service.onEventResult?.invoke(DeviceSettingsProto.Settings.parser.parseFrom(payload))
                }
            }
            // The device's signal level (0..31), sent with its status.
            0x02 -> service.onCounter?.invoke(value.toInt() and 0xFF)
            // Bind answer to the SN frame: 0 connected, 3 the device is busy.
            0x03 -> service.onAction?.invoke(value)
            // TTS parameters/text/play and TTS stop: the observers read the whole frame.
            0x10, 0x20 -> service.onFrame?.invoke(bytes)
            // Light: 0xA1 off, otherwise the light mode.
            0x11 -> service.onByteState?.invoke(value)
            // Loop mode 0xC0 single / 0xC1 loop.
            0x22 -> {
                service.onStatusFlag?.invoke(value)
                service.onFrameStatus?.invoke(bytes)
            }
            // The device's file list: a URL to fetch.
            0x30 -> service.fileTextJob(bytes)
            // Rename, delete and move-to-top of a device file: 0 done, otherwise failed.
            0x31, 0x32, 0x34 -> service.onFileResult?.invoke(bytes[4], value)
            // The volume every volume bar sends (53 00 level; speed), shown by the bars.
            0x53 -> {
                service.onByteAck?.invoke(value)
                service.onIntegerResult?.invoke(value.toInt() and 0xFF)
            }
            // The AI's scene: 72 state(00 shown, 01 left) 00 name.
            0x72 -> service.onNamedValue?.invoke(value, bytes[6], String(bytes, 7, bytes.size - 7 - CommandEncoder.TAIL_SIZE))
            // The AI configuration: a URL to fetch.
            0x70 -> if (value.toInt() == 0x01) service.aiConfigJob(bytes)
                // A scene's text saved (02) or the scene selection applied (03): 0 done.
                else service.onAiResult?.invoke(value, bytes[6])
        }
    }
}
