package home

import android.graphics.Typeface
import android.view.View
import com.garveria.czi.R
import com.garveria.czi.kotlin.dev.main.fragment.Mp130v3HomeFragment
import databinding.Mp130v3HomeBinding

/**
 * Two clicks of the MP130Pro home, picked by the constructor as in ModelSelectClickListener:
 * (fragment, binding) selects the first tab (page 0); (binding, fragment) marks the warning-light
 * button in use and opens the light-mode dialog, whose dismissal (Mp130DismissListener) clears the
 * mark again.
 */
class HomeClickListener private constructor(
    private val mode: Int,
    private val fragment: Mp130v3HomeFragment,
    private val binding: Mp130v3HomeBinding
) : View.OnClickListener {

    constructor(fragment: Mp130v3HomeFragment, binding: Mp130v3HomeBinding) : this(0, fragment, binding)

    constructor(binding: Mp130v3HomeBinding, fragment: Mp130v3HomeFragment) : this(1, fragment, binding)

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                fragment.resetLabels()
                binding.chatText.typeface = Typeface.DEFAULT_BOLD
                binding.chatIndicator.visibility = View.VISIBLE
                binding.viewPager.setCurrentItem(0, false)
            }

            else -> {
                val dialog = fragment.signalDialog ?: return
                // A click while the dialog is showing does nothing further.
                if (dialog.isShowing) return
                binding.devWarnLayout.setBackgroundResource(R.drawable.bg_fun_using)
                dialog.show()
            }
        }
    }
}
