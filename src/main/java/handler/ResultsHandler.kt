package handler

import com.garveria.czi.R
import com.garveria.czi.kotlin.common.ext.showShortToast
import com.garveria.czi.kotlin.dev.wifi.WifiUpdateActivity

/**
 * Reacts to the firmware download started after the first scan (WifiViewModel.downloadState):
 * closes the "prepared" dialog, then 1 = firmware downloaded, 2 = no firmware info, 3 = failure.
 */
class ResultsHandler(private val activity: WifiUpdateActivity) : (Any?) -> Unit {
    override fun invoke(state: Any?) {
        activity.dismissLoadingDialog()
        when (state) {
            1 -> activity.showShortToast(activity.getString(R.string.firmware_ready))
            2 -> activity.showShortToast(activity.getString(R.string.get_info_failure))
            3 -> activity.showShortToast(activity.getString(R.string.devchoice_firmware_download_failure))
        }
    }
}
