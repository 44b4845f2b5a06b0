package firmware

import app.wifi.vm.SendFileNameContinuation
import app.wifi.vm.WifiViewModel
import com.garveria.czi.R
import com.garveria.czi.kotlin.common.ext.showShortToast
import com.garveria.czi.kotlin.dev.wifi.fragment.WifiDevInfoFragment
import kotlinx.coroutines.Dispatchers
import navigation.CoroutineHelper
import java.io.File

/**
 * Update-dialog action of the online update: takes the firmware downloaded at the start of the
 * screen (`<extFiles>/firmware/<firmwareUrl>`) and announces its name to the device; the upload
 * starts when the device agrees (WifiViewModel.canWrite).
 */
class FirmwareUpdateListener(
    private val fragment: WifiDevInfoFragment,
    private val viewModel: WifiViewModel
) : () -> Unit {
    override fun invoke() {
        val name = viewModel.latestFirmwareInfo?.firmwareUrl
        val file = name?.let { File(fragment.requireContext().getExternalFilesDir("firmware"), it) }
        if (file == null || !file.isFile) {
            fragment.uploadBinding?.dismiss()
            fragment.showShortToast(fragment.getString(R.string.devchoice_no_firmware))
            return
        }
        fragment.apkFile = file
        CoroutineHelper.launch(
            CoroutineHelper.viewModelScope(viewModel), Dispatchers.IO,
            SendFileNameContinuation(viewModel, file.name, null), 2
        )
    }
}
