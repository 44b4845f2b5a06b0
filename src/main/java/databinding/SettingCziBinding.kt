package databinding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * View binding of R.layout.fragment_setting_czi (about CZI): version, update check with its
 * new-version tip, user agreement and privacy policy. Kotlin, as its caller builds it with named
 * arguments.
 */
class SettingCziBinding(
    val root: ConstraintLayout,
    val appVersion: TextView,
    val back: ImageView,
    val checkoutUpdate: ConstraintLayout,
    val newTip: ImageView,
    val privacyPolicy: ConstraintLayout,
    val userAgreement: ConstraintLayout
)
