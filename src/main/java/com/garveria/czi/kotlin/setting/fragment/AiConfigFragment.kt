package com.garveria.czi.kotlin.setting.fragment

import app.aiconfig.ui.AiCoverAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import app.fragment.coroutine.BaseBindingFragment
import app.callbacks.NavigationClickListener
import com.garveria.czi.R
import com.garveria.czi.activity.ActionClickListener
import command.CommandEncoder
import databinding.FragmentAiConfigBinding
import app.dialog.LoadingDialog
import app.setting.handler.NavClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.mp120.Mp120Vm

/**
 * Lists the AI scenes in a grid from the Mp120Vm shared with the activity. The aiConfig button
 * opens the detail screen through the NavController.
 */
class AiConfigFragment : BaseBindingFragment<FragmentAiConfigBinding>() {

    val viewModel: Mp120Vm by activityViewModels()
    var loadingDialog: LoadingDialog? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) {
        binding = FragmentAiConfigBinding.inflate(inflater, container, false)
    }

    override fun bindListeners() {
        val navController = findNavController()
        binding?.apply {
            aiConfig.setOnClickListener(NavigationClickListener(navController, 0))
            aiBack.setOnClickListener(NavClickListener(navController, 1))
        }
    }

    override fun observeViewModel() {
        binding?.apply {
            // Each emission replaces the adapter and dismisses the loading dialog that onResume
            // showed.
            viewModel.aiConfig.observe(viewLifecycleOwner) { ai ->
                loadingDialog?.dismiss()
                val adapter = AiCoverAdapter(ai).apply {
                    onItemClickListener = SetSceneListLambda(this@AiConfigFragment)
                    onActionListener = ShowMinSceneToastLambda(this@AiConfigFragment)
                }
                aiContent.adapter = adapter
                // Three scenes per row.
                aiContent.layoutManager = GridLayoutManager(requireContext(), 3)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The close icon is hidden and cancelling is disabled, so only an aiConfig emission
        // dismisses this dialog.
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
        // Runs on every resume, including return from the detail screen, so the scene list is
        // queried again after 300 ms.
        lifecycleScope.launch(Dispatchers.Main) {
            delay(300)
            loadingDialog?.show()
            viewModel.getClient().send(CommandEncoder.STATUS_QUERY)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
        const val STABLE = 0
    }
}
