/*
 * Feeds monitor payloads to player in sequence order, reading frames from sendChannel. The byte at
 * offset 4 is each frame's index. sequence is the next index expected and wraps at 256, while
 * slots holds early frames by index until their turn comes.
 */
package app.dev.service

import com.garveria.czi.kotlin.dev.service.V2CommandHandlerService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

internal suspend fun V2CommandHandlerService.realListenLoop() {
    delay(100)
    while (connected) {
        try {
            val datas = sendChannel.receive()
            val index = datas[4].toInt() and 0xFF
            // An index of 0 while sequence is past 10 counts as the sender restarting. For
            // example, sequence 57 and index 0 clears slots and resets sequence to 0, so the frame
            // plays at once.
            if (index == 0 && sequence > 10) {
                sequence = 0
                slots.fill(null)
            }

            if (sequence == index) {
                sequence = (sequence + 1) % 256
                val monitorData = datas.copyOfRange(6, datas.size - 2)
                player.putData(monitorData)
                delay(10)
                var next = slots[sequence]
                while (next != null) {
                    slots[sequence] = null
                    player.putData(next.copyOfRange(6, next.size - 2))
                    sequence = (sequence + 1) % 256
                    next = slots[sequence]
                }
            } else {
                // Out-of-order frames wait; each arrival releases every buffered frame now in sequence.
                slots[index] = datas
                var find = slots[sequence]
                while (find != null) {
                    slots[sequence] = null
                    val monitorData = find.copyOfRange(6, find.size - 2)
                    player.putData(monitorData)
                    sequence = (sequence + 1) % 256
                    find = slots[sequence]
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the loop ends with its coroutine. Other errors are
            // printed and the loop goes on while connected.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
