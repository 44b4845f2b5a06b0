/*
 * Shows the device home screen: it inflates the layout, fills in the SN label and resets the four
 * tab labels, then wires the pager and the click targets to separate listener classes that get
 * this fragment and the binding. LiveData from the two activity-scoped view models drives the
 * signal icon, the device light image, the gimbal button background, the waveform view and whether
 * the pager takes touches or swipes. A warning dialog is created once and follows the light mode.
 * A gimbal pitch dialog is built lazily on first use, and later device values update its angle and
 * range.
 */
package com.garveria.czi.kotlin.dev.main.fragment

import android.content.Context
import android.graphics.Typeface
import android.media.AudioManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isInvisible
import androidx.fragment.app.activityViewModels
import app.fragment.coroutine.BaseBindingFragment
import app.dialog.ClickRouter
import app.dialog.DispatchClickListener2
import com.garveria.czi.R
import com.garveria.czi.activity.ActionClickListener
import com.garveria.czi.kotlin.common.ext.changeSvgColor
import databinding.Mp130v3HomeBinding
import app.ui.dialog.WarnDialog
import app.ui.dialog.WrapContentDialog
import home.HomeClickListener
import app.callbacks.HomePagerAdapter
import app.callbacks.Mp130ModeSelector
import app.callbacks.Mp130PageChangeCallback
import app.callbacks.NavigationClickListener
import app.callbacks.ToggleClickListener
import app.activity.tasks.Mp130DismissListener
import navigation.CoroutineHelper
import app.mp120.Mp120Vm
import app.mp120.SocketViewModel

/**
 * Mp130 V3 版本首页 Fragment
 */
class Mp130v3HomeFragment : BaseBindingFragment<Mp130v3HomeBinding>() {

    /**
     * Scoped to the activity, so other fragments of the same activity see the same instance and
     * the same LiveData.
     */
    val homeViewModel by activityViewModels<Mp120Vm>()

    val deviceViewModel by activityViewModels<SocketViewModel>()

    /**
     * Created once in inflateBinding. The lightOn and lightMode observers use safe calls, so
     * updates before it exists are dropped.
     */
    var signalDialog: WarnDialog? = null

    var hasPendingDialog: Boolean = false

    var selectedIndex: Int = 0

    /**
     * The last gimbal angle sent by ProgressSendAction; a slider value equal to it is not sent again.
     */
    @JvmField
    var pendingAngle: Int = 0

    /**
     * Built on first access. In this class that happens when bytesData or resultData first emits.
     * requireActivity throws if the fragment is detached at that moment.
     */
    val gimbalDialog by lazy {
        val activity = requireActivity()
        WrapContentDialog(activity, R.style.custom_dialog_style).apply {
            // Inflated without a parent, so setContentView below supplies the size: -1 by -1 for
            // both dimensions.
            val view = LayoutInflater.from(activity)
                .inflate(R.layout.layout_gimbal_pitch_control, null)

            button = view.findViewById(R.id.sure)
            gimbalView = view.findViewById(R.id.gimbalView)

            // The default range is -90 to -10 with the view at -10. The resultData observer
            // overwrites these bounds and bytesData overwrites the angle.
            gimbalView?.maxAngle = -10
            gimbalView?.minAngle = -90
            gimbalView?.setAngle(-10)

            button?.setOnClickListener(ClickRouter(2, this))
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            setContentView(view, LinearLayout.LayoutParams(-1, -1))

            // The listener gets the fragment rather than the dialog, so it can read and update
            // pendingAngle.
            gimbalView?.setOnDegreeChangeListener(ProgressSendAction(this@Mp130v3HomeFragment))
            callback = DialogDismissAction(this)

            // If the device has already reported an angle, the dialog opens at that angle instead
            // of -10.
            if (deviceViewModel.bytesData.value != null) {
                gimbalView?.setAngle(deviceViewModel.bytesData.value!!.toInt())
            }
            // This later call overrides the earlier true, so a touch outside the dialog does not
            // close it. Back still cancels it because setCancelable stays true.
            setCanceledOnTouchOutside(false)
        }
    }

    lateinit var audioManager: AudioManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fetched in onCreate. The lateinit property throws if it is read before this runs.
        audioManager = requireActivity().getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    override fun inflateBinding(
        inflate: LayoutInflater,
        container: ViewGroup?
    ) {
        val view = inflate.inflate(
            R.layout.fragment_mp130v3_home,
            container,
            false
        )
        val mp130v3HomeBinding = Mp130v3HomeBinding.bind(view)
        // Must be set before resetLabels, which does nothing while binding is null.
        this.binding = mp130v3HomeBinding

        // For example, a deviceName of "A1" shows "SN: A1".
        mp130v3HomeBinding.snText.text = String.format("SN: %s", homeViewModel.deviceName)

        // The fragment can outlive its view, so this check keeps a single dialog and its listeners
        // when the view is inflated again.
        if (null == signalDialog) {
            signalDialog = WarnDialog(requireContext()).apply {
                setOnDismissListener(Mp130DismissListener(1, this@Mp130v3HomeFragment))
                modeListener = Mp130ModeSelector(this@Mp130v3HomeFragment)
            }
        }
        resetLabels()
    }

    /**
     * Sets all four tabs to the plain typeface and hides their indicators, marking them all
     * unselected.
     */
    fun resetLabels() {
        binding?.let {
            it.chatText.typeface = Typeface.DEFAULT
            it.chatIndicator.isInvisible = true
            it.audioText.typeface = Typeface.DEFAULT
            it.audioIndicator.isInvisible = true
            it.fileListText.typeface = Typeface.DEFAULT
            it.fileListIndicator.isInvisible = true
            it.ttsText.typeface = Typeface.DEFAULT
            it.ttsIndicator.isInvisible = true
        }
    }

    override fun setListeners() {
        val navController = CoroutineHelper.findNavController(this)
        // Each listener captures this binding instance, so the listeners belong to the current
        // view only.
        binding?.let { binding ->
            binding.settingIcon.setOnClickListener(
                NavigationClickListener(navController, 0)
            )
            binding.viewPager.adapter = HomePagerAdapter(this)
            binding.viewPager.registerOnPageChangeCallback(
                Mp130PageChangeCallback(
                    this@Mp130v3HomeFragment,
                    binding
                )
            )

            binding.chatText.setOnClickListener(
                HomeClickListener(this, binding)
            )
            // The same class serves two targets here, told apart by the last argument: 0 for the
            // audio tab and 1 for the listen layout below.
            binding.audioText.setOnClickListener(
                ToggleClickListener(this, binding, 0)
            )
            binding.fileListText.setOnClickListener(
                DispatchClickListener2(8, this, binding)
            )
            binding.backIcon.setOnClickListener(
                ActionClickListener(11, this)
            )

            binding.devListenLayout.setOnClickListener(
                ToggleClickListener(this, binding, 1)
            )

            binding.gimbalAngleLayout.setOnClickListener(
                ClickRouter(5, this)
            )

            // The argument order is the reverse of the chat tab's HomeClickListener above, so it
            // uses a different constructor.
            binding.devWarnLayout.setOnClickListener(
                HomeClickListener(binding, this)
            )
        }
    }

    override fun observeData() {
        // Without a view binding nothing is observed at all, not even the observers that touch
        // only the dialogs.
        val binding = this.binding ?: return

        with(homeViewModel) {
            counter.observe(viewLifecycleOwner) {
                // Maps the counter to four signal levels. For example, 20 falls in 18..21 and
                // shows the 50 icon, and 31 shows the full icon. Zero, negatives and values of 32
                // or more use the empty icon recoloured to #ffffff.
                when (it) {
                    in 1..17 -> {
                        binding.signalIcon.setImageResource(R.drawable.icon_signal_25)
                    }

                    in 18..21 -> {
                        binding.signalIcon.setImageResource(R.drawable.icon_signal_50)
                    }

                    in 22..27 -> {
                        binding.signalIcon.setImageResource(R.drawable.icon_signal_75)
                    }

                    in 28..31 -> {
                        binding.signalIcon.setImageResource(R.drawable.icon_signal)
                    }

                    else -> {
                        binding.signalIcon.setImageDrawable(
                            changeSvgColor(this@Mp130v3HomeFragment,
                                R.drawable.icon_signal_0, "#ffffff"))
                    }
                }
            }

            lightOn.observe(viewLifecycleOwner) {
                // With the light off the icon returns to the plain device image and mode 0 is
                // selected.
                if (!it) {
                    binding.devIcon.setImageResource(R.drawable.mp130v3)
                    signalDialog?.selectMode(0)
                }
            }

            lightMode.observe(viewLifecycleOwner) {
                // Colour changes apply only while the light is on. Values outside 1..5 leave the
                // icon as it is but are still passed to the mode selector.
                if (lightOn.value == true) {
                    when(it) {
                        1 -> {
                            binding.devIcon.setImageResource(R.drawable.mp130v3_red_blue)
                        }

                        2 -> {
                            binding.devIcon.setImageResource(R.drawable.mp130v3_red)
                        }

                        3 -> {
                            binding.devIcon.setImageResource(R.drawable.mp130v3_blue)
                        }

                        4 -> {
                            binding.devIcon.setImageResource(R.drawable.mp130v3_yellow)
                        }

                        5 -> {
                            binding.devIcon.setImageResource(R.drawable.mp130v3_green)
                        }
                    }
                    signalDialog?.selectMode(it)
                }
            }

            commandState.observe(viewLifecycleOwner) {
                // A null value or any value other than -15 shows the not-in-use background. For
                // example, -15 shows bg_fun_using.
                if (it != null && it.toInt() == -15) {
                    binding.gimbalAngleLayout.setBackgroundResource(R.drawable.bg_fun_using)
                } else {
                    binding.gimbalAngleLayout.setBackgroundResource(R.drawable.bg_fun_not_use)
                }
            }

            rawData.observe(viewLifecycleOwner) {
                // Each emission is passed straight to the visitPcm view.
                binding.visitPcm.setData(it)
            }

            pressing.observe(viewLifecycleOwner) {
                // While pressing is true, the pager and its parents stop intercepting the gesture,
                // so the pressed child keeps it.
                binding.viewPager.requestDisallowInterceptTouchEvent(it)
            }

            deviceViewModel.bytesData.observe(viewLifecycleOwner) {
                // The first emission creates gimbalDialog through the lazy block, even if the
                // dialog is never shown.
                gimbalDialog.gimbalView?.setAngle(it.toInt())
            }

            micReleased.observe(viewLifecycleOwner) {
                // While micReleased is false, the user cannot swipe between pages.
                binding.viewPager.setUserInputEnabled(it)
            }

            // 设备上报的云台角度范围以 -90 度为基准换算
            deviceViewModel.resultData.observe(viewLifecycleOwner) {
                // For example, angleMin 0 and angleMax 80 give a range of -90 to -10. angleMin 10
                // lowers the bottom to -100.
                gimbalDialog.gimbalView?.minAngle = -it.angleMin - 90
                gimbalDialog.gimbalView?.maxAngle = it.angleMax - 90

            }

        }
    }

    companion object {
        const val DEFAULT_ID: Int = 0
    }
}
