package com.garveria.czi.kotlin.setting.fragment

import app.aiconfig.ui.AiDetailAdapter
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fragment.coroutine.BaseBindingFragment
import com.garveria.czi.R
import com.garveria.czi.activity.ActionClickListener
import com.garveria.czi.activity.ClickDispatcher
import com.garveria.czi.kotlin.common.ext.dpToPx
import com.garveria.czi.kotlin.common.ext.showShortToast
import command.CommandEncoder
import databinding.FragmentAiConfigDetailBinding
import app.dialog.ClickRouter
import app.dialog.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import popup.WarningDialog
import app.dev.window.EditTextSheet
import app.mp120.Mp120Vm

/**
 * Shows the items of one AI scene config from the activity-scoped Mp120Vm and reports edit and
 * save results from the device through LiveData.
 */
class AiConfigDetailFragment : BaseBindingFragment<FragmentAiConfigDetailBinding>() {

    val viewModel: Mp120Vm by activityViewModels()
    var editSheet: EditTextSheet? = null
    var adapter: AiDetailAdapter? = null
    var loadingDialog: LoadingDialog? = null
    var isSaving = false
    /**
     * Holds the position and text that updateItem applies once updateResult reports success.
     */
    var pendingEdit: Pair<Int, String>? = null
    var pendingIds: List<Int>? = null

    private val statusPopup: WarningDialog by lazy {
        WarningDialog(requireContext(), "", R.drawable.icon_ai_blue)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) {
        binding = FragmentAiConfigDetailBinding.inflate(inflater, container, false)
    }

    override fun bindListeners() {
        binding?.apply {
            aiBack.setOnClickListener(ClickDispatcher(19, this@AiConfigDetailFragment))
            aiSave.setOnClickListener(ClickRouter(12, this@AiConfigDetailFragment))
        }
    }

    override fun observeViewModel() {
        binding?.apply views@{
            viewModel.aiConfig.observe(viewLifecycleOwner) { ai ->
                loadingDialog?.dismiss()
                // A new adapter is built on every aiConfig emission, so earlier selection state is
                // dropped. The field is reassigned so later updates reach the adapter that is
                // shown.
                val adapter = AiDetailAdapter(ai).apply {
                    onItemEditListener = ShowConfigPopupLambda(this@AiConfigDetailFragment, this@views)
                    onSelectionChangedListener = SetConfigListLambda(this@AiConfigDetailFragment)
                }
                this@AiConfigDetailFragment.adapter = adapter
                aiContentRec.adapter = adapter
                aiContentRec.layoutManager =
                    LinearLayoutManager(requireContext()).also {
                        it.orientation = RecyclerView.VERTICAL
                    }
            }

            viewModel.updateResult.observe(viewLifecycleOwner) { ok ->
                val event = pendingEdit ?: return@observe
                // Zero means success. A null result makes toInt() null, so it counts as a failure.
                if (ok?.toInt() == DEFAULT_VALUE) {
                    showShortToast("更新成功")
                    adapter?.updateItem(event.first, event.second)
                } else {
                    showShortToast("更新失败，请重试")
                }
            }

            viewModel.configResult.observe(viewLifecycleOwner) { ok ->
                if (!isSaving) return@observe
                isSaving = false
                statusPopup.let {
                    // Dismissed first so a second result shows the popup again with the new
                    // message.
                    if (it.isShowing) {
                        it.dismiss()
                    }
                    val message = if (ok?.toInt() == DEFAULT_VALUE) "AI 场景配置成功" else "AI 场景配置失败"
                    it.message = message
                    it.messageView.text = message
                    it.showAtLocation(
                        binding!!.root,
                        Gravity.TOP,
                        0,
                        dpToPx(40)
                    )
                    // The popup hides itself after one second.
                    runDelayed(1000L, DismissConfigPopupLambda(this@AiConfigDetailFragment))
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Built once and reused on later resumes.
        if (loadingDialog == null) {
            val dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_loading, null)
            loadingDialog = LoadingDialog(requireContext()).apply {
                val tipTextView = dialogView.findViewById<TextView>(R.id.tipTextView)
                val closeIv = dialogView.findViewById<ImageView>(R.id.close_iv)
                closeIv.setOnClickListener(ActionClickListener(4, this))
                closeIv.visibility = View.INVISIBLE
                tipTextView.text = "加载中"
                setContentView(dialogView)
                setCancelable(false)
                setCanceledOnTouchOutside(false)
            }
        }
        // Each resume shows the loading dialog after 300 ms and re-queries status. The aiConfig
        // observer dismisses the dialog.
        lifecycleScope.launch(Dispatchers.Main) {
            delay(300)
            loadingDialog?.show()
            viewModel.getClient().send(CommandEncoder.STATUS_QUERY)
        }
    }

    companion object {
        /**
         * Result code compared against the update and config results. Zero means success.
         */
        const val DEFAULT_VALUE = 0
        const val STABLE = 0
    }
}
