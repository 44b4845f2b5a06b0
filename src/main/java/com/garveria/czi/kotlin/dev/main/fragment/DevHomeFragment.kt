/*
 * Runs a device home screen: a swipeable pager of function pages with four text tabs, plus a
 * signal icon, device image, AI badge, PCM view and upgrade dialog, all fed from the
 * activity-scoped Mp120Vm. inflateView builds the binding and fires start-up work. bindListeners
 * and observeData return early when binding is null, so they depend on inflateView having run
 * first. The settings dialog, upgrade dialog and AI popup are fragment fields created once and
 * reused, so they outlive a single view.
 */
package com.garveria.czi.kotlin.dev.main.fragment

import android.content.Context
import android.graphics.Typeface
import android.media.AudioManager
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.fragment.coroutine.BaseBindingFragment
import app.callbacks.DevFunctionClickListener
import app.callbacks.DevHomeClickListener
import app.callbacks.DevPageChangeListener
import app.callbacks.DevPagerAdapter
import app.callbacks.DeviceModeSelectCallback
import app.callbacks.ModelSelectClickListener
import app.callbacks.NavigationClickListener
import app.callbacks.RequestDeviceStatusAction
import app.callbacks.UpdateFirmwareCoroutine
import com.garveria.czi.R
import com.garveria.czi.kotlin.common.ext.changeSvgColor
import com.garveria.czi.kotlin.common.ext.dpToPx
import databinding.DevHomeBinding
import app.ui.dialog.V2WarnDialog
import app.device.coroutines.DismissHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import popup.WarningDialog
import app.dialog.ClickRouter
import app.dialog.UpdateDialog2
import app.mp120.Mp120Vm

class DevHomeFragment : BaseBindingFragment<DevHomeBinding>() {

    /**
     * Scoped to the hosting activity, so other fragments of that activity see the same LiveData
     * and device state.
     */
    val viewModel: Mp120Vm by activityViewModels()
    @JvmField
    var settingsDialog: V2WarnDialog? = null
    var isListening = false
    /**
     * Built on first access; requireContext throws if the fragment is not attached at that moment.
     */
    val aiPopup by lazy { WarningDialog(requireContext(), "", R.drawable.icon_ai_blue) }
    /**
     * Kept in step with commandState by the observer below, so it reads true only after the view
     * model reported the in-use byte.
     */
    @JvmField
    var isFunUsing = false

    /**
     * Assigned in onCreate; reading it before then throws because it is lateinit.
     */
    lateinit var audioManager: AudioManager
    @JvmField
    var upgradeDialog: UpdateDialog2? = null

    companion object {
        const val initialIndex = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        audioManager =
            requireActivity().getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }


    /**
     * Besides inflating, this starts two pieces of start-up work: a coroutine in lifecycleScope
     * and an action run after 500 ms.
     */
    override fun inflateView(inflater: LayoutInflater, container: ViewGroup?) {
        binding = DevHomeBinding.inflate(inflater,container,false)
        lifecycleScope.launch(block = UpdateFirmwareCoroutine(this,"MP120",null))
        runDelayed(500L, RequestDeviceStatusAction(this))
        binding?.sn?.text = String.format("SN: %s", viewModel.deviceName)
        // The null check keeps a single dialog and its listeners across view recreation, since the
        // field lives on the fragment.
        if (settingsDialog == null) {
            settingsDialog = V2WarnDialog(requireContext()).apply {
                setOnDismissListener(DismissHandler(1,this@DevHomeFragment))
                modeListener = DeviceModeSelectCallback(this@DevHomeFragment)
            }
        }
        // Leaves all four tabs in the unselected style: default typeface and hidden indicator
        // icons.
        resetTypefaces()
    }
    /**
     * findNavController runs before the binding check, so it needs the fragment to be inside a
     * NavHost even when binding is null.
     */
    override fun bindListeners() {
        val navController = findNavController()
        val binding = binding ?: return
        val clickListener = NavigationClickListener(navController, 0)
        binding.settingIcon.setOnClickListener(clickListener)
        // The adapter is set before the page-change callback is registered, so the callback is
        // added to a pager that already has pages.
        binding.pager.adapter = DevPagerAdapter(this)
        val adapter = binding.pager
        val pageChangeCallback = DevPageChangeListener(this, binding)
        adapter.registerOnPageChangeCallback(pageChangeCallback)
        // DevFunctionClickListener gets index 0, 1 or 2 to tell the tts, chat and AI views apart,
        // and DevHomeClickListener gets 0 or 1 for the file list and listen views.
        binding.ttsTxt.setOnClickListener(
            DevFunctionClickListener(this, binding, 0)
        )
        binding.audioTxt.setOnClickListener(
            ModelSelectClickListener(
                this, binding
            )
        )
        binding.fileListTxt.setOnClickListener(
            DevHomeClickListener(
                this, binding, 0
            )
        )
        binding.chatTxt.setOnClickListener(
            DevFunctionClickListener(
                this, binding, 1
            )
        )
        binding.backIcon.setOnClickListener(ClickRouter(3, this))
        binding.devListen.setOnClickListener(
            DevHomeClickListener(
                this, binding, 1
            )
        )
        binding.devAi.setOnClickListener(
            DevFunctionClickListener(
                this, binding, 2
            )
        )
        binding.devWarn.setOnClickListener(
            ModelSelectClickListener(
                binding, this
            )
        )
    }

    override fun observeData() {
        val b = binding ?: return
        viewModel.counter.observe(
            viewLifecycleOwner,
            object : Observer<Int> {
                // Ranges are half-open: 1–17 gives the 25 icon, 18–21 the 50, 22–27 the 75, and
                // 28–31 the full icon. For example, level 20 shows icon_signal_50. Zero, negatives
                // and 32 or more fall to the white-tinted empty icon.
                override fun onChanged(level: Int) {
                    if (1 <= level && level < 18) {
                        b.signal.setImageResource(R.drawable.icon_signal_25)
                    } else if (18 <= level && level < 22) {
                        b.signal.setImageResource(R.drawable.icon_signal_50)
                    } else if (22 <= level && level < 28) {
                        b.signal.setImageResource(R.drawable.icon_signal_75)
                    } else if (28 <= level && level < 32) {
                        b.signal.setImageResource(R.drawable.icon_signal)
                    } else {
                        b.signal.setImageDrawable(
                            this@DevHomeFragment.changeSvgColor(
                                R.drawable.icon_signal_0,
                                "#ffffff"
                            )
                        )
                    }
                }
            })

        viewModel.lightOn.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(bool: Boolean) {
                if (!bool) {
                    b.devIcon.setImageResource(R.drawable.product_mp120)
                }

            }
        })

        // A mode change is ignored while lightOn is false or still unset. Modes other than 0, 1
        // and 2 leave the current image in place.
        viewModel.lightMode.observe(viewLifecycleOwner, object : Observer<Int> {
            override fun onChanged(mode: Int) {
                if (viewModel.lightOn.value != true) {
                    return
                }
                when (mode) {
                    0 -> {
                        b.devIcon.setImageResource(R.drawable.product_mp120_red_blue)
                    }

                    1 -> {
                        b.devIcon.setImageResource(R.drawable.product_mp120_red)
                    }

                    2 -> {
                        b.devIcon.setImageResource(R.drawable.product_mp120_blue)
                    }
                }
            }
        })

        // This is a second observer on lightOn. On true it shows the red-blue image whatever
        // lightMode holds, and on false it sets the same plain image as the first observer.
        viewModel.lightOn.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(bool: Boolean) {
                if (bool) {
                    b.devIcon.setImageResource(R.drawable.product_mp120_red_blue)
                } else {
                    b.devIcon.setImageResource(R.drawable.product_mp120)
                }

            }
        })

        // 0xF1 marks the AI function as in use
        viewModel.commandState.observe(viewLifecycleOwner, Observer {
            isFunUsing = it != null && it == 0xF1.toByte()
            if (it != null && it == 0xF1.toByte()) {
                b.devAi.setBackgroundResource(R.drawable.bg_fun_using)
            } else {
                b.devAi.setBackgroundResource(R.drawable.bg_fun_not_use)
            }
        })

        // Only the low byte of the first value counts. 0x00 shows the scene popup with the second
        // value as its text, 0x01 hides it, and any other byte is ignored.
        viewModel.namedValue.observe(viewLifecycleOwner, Observer {
            val state = it.first.toByte()
            if (state == 0x00.toByte()) {
                // Skipping while the popup is showing stops a second 2-second dismissal from being
                // queued for the same popup.
                if (!aiPopup.isShowing) {
                    val describe = "AI 识别当前场景为“${it.second}”"
                    aiPopup.message = describe
                    aiPopup.messageView.text = describe
                    aiPopup.showAtLocation(
                        binding!!.root,
                        Gravity.TOP, 0, dpToPx(30)
                    )
                    runDelayed(2000L, (DismissDevHomeDialogAction(this)))
                }
            } else if (state == 0x01.toByte()) {
                if (aiPopup.isShowing) {
                    aiPopup.dismiss()
                }
            }
        })

        // Each PCM byte array from the view model goes straight to the waveform view.
        viewModel.rawData.observe(
            viewLifecycleOwner
        ) { bArr ->
            b.visitPcm.setData(bArr)
        }
        // While pressing is true, the pager's parents are told not to intercept touches, so a drag
        // on the page stays with the pager.
        viewModel.pressing.observe(
            viewLifecycleOwner
        ) {
            b.pager.requestDisallowInterceptTouchEvent(
                it
            )
        }
        // While micReleased is false, swiping between pages is off.
        viewModel.micReleased.observe(
            viewLifecycleOwner
        ) {
            b.pager.setUserInputEnabled(
                it
            )
        }

        viewModel.upgradeProgress.observe(viewLifecycleOwner, Observer {
            // The dialog is built on the first progress event, with its button captions set once,
            // and reused for later updates.
            if (upgradeDialog == null) {
                upgradeDialog = UpdateDialog2(requireContext(), "", null).apply {
                    downloadButton?.apply {
                        startText = "立刻升级"
                        completeText = "设备重启中"
                    }
                }
            }
            // The format turns each percentage into the label, so 42 becomes "传输中 42%".
            upgradeDialog?.downloadButton?.updateProgress(
                it,
                "传输中 %d%%"
            )
            // Completion is acted on only if the dialog is on screen. The follow-up dialog is
            // launched on the main dispatcher inside lifecycleScope.
            if (it >= 100) {
                if (upgradeDialog?.isShowing == true) {
                    lifecycleScope.launch(Dispatchers.Main) { showOfflineDialog(this@DevHomeFragment) }
                }
            }
        }
        )
    }

    /**
     * Returns quietly when there is no binding.
     */
    fun resetTypefaces() {
        val binding = binding ?: return
        val typeface = Typeface.DEFAULT
        binding.ttsTxt.typeface = typeface
        binding.ttsIcon.visibility = View.INVISIBLE
        binding.audioTxt.setTypeface(typeface)
        binding.audioIcon.visibility = View.INVISIBLE
        binding.fileListTxt.setTypeface(typeface)
        binding.fileListIcon.visibility = View.INVISIBLE
        binding.chatTxt.setTypeface(typeface)
        binding.chatIcon.visibility = View.INVISIBLE
    }
}
