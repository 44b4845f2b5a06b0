/*
 * Streams a firmware file to the view model's data writer one buffer at a time, then sends a
 * single closing command packet. After each chunk it posts a percentage to the progress LiveData
 * and waits delayMs before the next one. The caller passes Ref holders, so it can read the running
 * byte total and the last read count. Any exception posts -1 as progress. The class runs the same
 * function as a coroutine block.
 */
package app.wifi.vm

import java.io.File
import java.io.FileInputStream
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

suspend fun uploadFirmware(
    file: File,
    viewModel: WifiViewModel,
    firmware: ByteArray,
    sentBytesRef: Ref.LongRef,
    readCountRef: Ref.IntRef,
    totalSize: Long,
    delayMs: Long
) {
    try {
        FileInputStream(file).use { stream ->
            while (true) {
                // Reads at most firmware.size bytes per call and returns -1 at end of stream,
                // which ends the loop.
                val bytesRead = stream.read(firmware)
                readCountRef.element = bytesRead
                if (bytesRead == -1) {
                    break
                }
                sentBytesRef.element += bytesRead.toLong()
                // Only the first bytesRead bytes are sent, because the tail of the buffer may
                // still hold bytes from an earlier read. If dataWriter is null, nothing is sent
                // but progress still advances.
                viewModel.dataWriter?.write(
                    firmware.copyOfRange(0, bytesRead)
                )
                val percentComplete =
                    (sentBytesRef.element * 100.0 / totalSize).toInt()
                viewModel.progress.postValue(percentComplete)
                delay(delayMs)
            }
        }
        delay(1000L)
        viewModel.commandWriter?.let { writer ->
            val commandBytes = byteArrayOf(0xA3.toByte())
            // The packet is a 0x24 start byte, two length bytes, the command byte, 0 and a 0x23
            // end byte. At six bytes long, byte 1 becomes 0 and byte 2 becomes 6.
            val packet = byteArrayOf(0x24, 0, 0, *commandBytes, 0, 0x23)
            // bytes 1 and 2 carry the total packet length
            packet[1] = (
                (packet.size and 0xFF00) shr 8
                ).toByte()
            packet[2] = (packet.size and 0xFF).toByte()
            writer.write(packet)
        }
    } catch (exception: Exception) {
        viewModel.progress.postValue(-1)
    }
}

/** [uploadFirmware] as the block that Java launches. */
class FirmwareUploadContinuation(
    private val file: File,
    private val viewModel: WifiViewModel,
    private val firmware: ByteArray,
    private val sentBytesRef: Ref.LongRef,
    private val readCountRef: Ref.IntRef,
    private val totalSize: Long,
    private val delayMs: Long,
    completion: kotlin.coroutines.Continuation<*>?
) : suspend kotlinx.coroutines.CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) =
        uploadFirmware(file, viewModel, firmware, sentBytesRef, readCountRef, totalSize, delayMs)
}
