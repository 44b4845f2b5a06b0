package handler

import com.evsaVan.player.MyPlayer
import com.garveria.czi.kotlin.dev.service.V2CommandHandlerService

/**
 * Passes the PCM the real-listen player decodes to the service's onByteArray slot (the waveform);
 * it is called on the player's thread.
 */
class PcmDataHandler(private val service: V2CommandHandlerService) : MyPlayer.OnPcmDataListener {
    override fun onPcmDataCallback(data: ByteArray) {
        service.onByteArray?.invoke(data)
    }
}
