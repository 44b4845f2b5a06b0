/*
 * Passes a frame to sendChannel for realListenLoop, and drops it when monitorJob is null or no
 * longer active.
 */
package app.dev.service

import com.garveria.czi.kotlin.dev.service.V2CommandHandlerService

internal suspend fun V2CommandHandlerService.forwardBytesJob(bytes: ByteArray) {
    val job = monitorJob
    if (job != null && job.isActive) {
        sendChannel.send(bytes)
    }
}
