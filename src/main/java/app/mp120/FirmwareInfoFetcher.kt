/*
 * Wraps a firmware lookup in a cold flow: each collection queries the view model's version service
 * with the given version and emits its one response.
 */
package app.mp120

import com.garveria.czi.kotlin.common.entity.HttpResponse
import com.garveria.czi.kotlin.common.entity.LatestFirmwareUpdateInfo
import kotlinx.coroutines.flow.flow

class FirmwareInfoFetcher(vm: Mp120Vm, version: String) {
    val vm = vm
    val version = version


    fun fetch() = flow<HttpResponse<LatestFirmwareUpdateInfo>> {


        // The version service is created on first access; an exception from the query goes to the
        // collector, and nothing is emitted.
        val firmwareLatestInfo = this@FirmwareInfoFetcher.vm.versionServiceLazy.value.queryFirmwareLatestInfo(this@FirmwareInfoFetcher.version)

        emit(firmwareLatestInfo)


    }
}
