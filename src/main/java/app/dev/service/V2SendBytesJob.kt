/*
 * Queues a frame on commandChannel. send may suspend until the channel takes it.
 */
package app.dev.service

import com.garveria.czi.kotlin.dev.service.V2CommandHandlerService

internal suspend fun V2CommandHandlerService.sendBytesJob(bytes: ByteArray) {
    commandChannel.send(bytes)
}
