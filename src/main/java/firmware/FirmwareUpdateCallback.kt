package firmware

import android.content.Intent
import com.garveria.czi.kotlin.dev.wifi.fragment.WifiDevInfoFragment

/**
 * Update-dialog action of the offline update: lets the user pick a firmware file; the result comes
 * back to [WifiDevInfoFragment.onActivityResult], which copies it and announces its name.
 */
class FirmwareUpdateCallback(private val fragment: WifiDevInfoFragment) : () -> Unit {
    override fun invoke() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "*/*"
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        fragment.startActivityForResult(intent, fragment.pickRequestCode)
    }
}
