/*
 * Shows the app's about screen: it inflates the layout, checks that each required child exists,
 * and keeps a few of them in a binding. It then wires their clicks and observes the activity-wide
 * settings view model. When a reported version is newer than this build, it shows a badge and runs
 * an update flow. That flow asks for the package length, builds an UpdateDialog2 around an
 * InstallUpdateAction, and shows it on the main thread. Download progress is forwarded to that
 * dialog's button while it is held in updateDialog.
 */
package com.garveria.czi.kotlin.setting.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.fragment.coroutine.BaseBindingFragment
import app.callbacks.DialogDismissListener
import app.callbacks.NavigationClickListener
import com.garveria.czi.R
import com.garveria.czi.activity.ActionClickListener
import com.garveria.czi.activity.ClickDispatcher
import com.garveria.czi.kotlin.common.entity.LatestUpdateInfo
import com.garveria.czi.kotlin.common.ext.showShortToast
import com.garveria.czi.kotlin.common.net.http.ContentLength
import databinding.SettingCziBinding
import app.dialog.ClickRouter
import app.dialog.UpdateDialog2
import app.setting.handler.InstallUpdateAction
import app.setting.handler.ShowDialogCoroutine
import kotlin.jvm.internal.Ref
import java.io.IOException
import app.download.DownloadTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response
import setting.LastApkContinuation
import setting.SettingViewModel

class SettingCziFragment : BaseBindingFragment<SettingCziBinding>() {
    /**
     * activityViewModels returns the instance scoped to the host activity, so other fragments of
     * that activity asking the same way share it and its LiveData.
     */
    private val viewModelLazy: SettingViewModel by activityViewModels()
    /**
     * Holds the last update dialog so a second notice is ignored while it is showing, and so the
     * progress observer can reach its button.
     */
    @JvmField
    var updateDialog: UpdateDialog2? = null
    /**
     * When true, an up-to-date result shows a toast once and the flag is cleared.
     */
    @JvmField
    var manualCheck = false

    /**
     * Inflates without attaching to the container, and fails fast with missingView naming the
     * first absent child. Only seven views are kept in the binding.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?) {
        val root = inflater.inflate(R.layout.fragment_setting_czi, container, false) as ConstraintLayout

        // Reports the first required child of the layout that is not present
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))

        val appVersion = root.findViewById<TextView>(R.id.set_czi_app_version) ?: missingView(R.id.set_czi_app_version)
        val back = root.findViewById<ImageView>(R.id.set_czi_back) ?: missingView(R.id.set_czi_back)
        val checkoutUpdate = root.findViewById<ConstraintLayout>(R.id.set_czi_checkout_update)
            ?: missingView(R.id.set_czi_checkout_update)
        // These lookups keep no reference; they only make inflation fail when the layout lacks
        // these children.
        root.findViewById<ConstraintLayout>(R.id.set_czi_head) ?: missingView(R.id.set_czi_head)
        root.findViewById<ImageView>(R.id.set_czi_icon) ?: missingView(R.id.set_czi_icon)
        root.findViewById<ImageView>(R.id.set_czi_img1) ?: missingView(R.id.set_czi_img1)
        root.findViewById<ImageView>(R.id.set_czi_img2) ?: missingView(R.id.set_czi_img2)
        root.findViewById<ImageView>(R.id.set_czi_img3) ?: missingView(R.id.set_czi_img3)
        val newTip = root.findViewById<ImageView>(R.id.set_czi_new_tip) ?: missingView(R.id.set_czi_new_tip)
        val privacyPolicy = root.findViewById<ConstraintLayout>(R.id.set_czi_privacy_policy)
            ?: missingView(R.id.set_czi_privacy_policy)
        root.findViewById<TextView>(R.id.set_czi_title) ?: missingView(R.id.set_czi_title)
        root.findViewById<TextView>(R.id.set_czi_tv2) ?: missingView(R.id.set_czi_tv2)
        root.findViewById<TextView>(R.id.set_czi_tv3) ?: missingView(R.id.set_czi_tv3)
        root.findViewById<TextView>(R.id.set_czi_tv4) ?: missingView(R.id.set_czi_tv4)
        root.findViewById<TextView>(R.id.set_czi_tv5) ?: missingView(R.id.set_czi_tv5)
        val userAgreement = root.findViewById<ConstraintLayout>(R.id.set_czi_user_agreement)
            ?: missingView(R.id.set_czi_user_agreement)
        root.findViewById<View>(R.id.set_czi_v1) ?: missingView(R.id.set_czi_v1)
        root.findViewById<View>(R.id.set_czi_v2) ?: missingView(R.id.set_czi_v2)
        root.findViewById<View>(R.id.set_czi_v3) ?: missingView(R.id.set_czi_v3)
        root.findViewById<View>(R.id.set_czi_v4) ?: missingView(R.id.set_czi_v4)
        // setupViews and observeViewModel return early while binding is null, so this assignment
        // must happen before they run.
        binding = SettingCziBinding(
            back = back,
            checkoutUpdate = checkoutUpdate,
            newTip = newTip,
            privacyPolicy = privacyPolicy,
            userAgreement = userAgreement,
            root = root,
            appVersion = appVersion
        )
    }

    override fun setupViews() {
        val navController = findNavController()
        val binding2 = binding ?: return
        binding2.newTip.visibility = View.GONE
        binding2.back.setOnClickListener(NavigationClickListener(navController, 2))
        // The version text is fixed as v2.1.3 and is not read from the package.
        val formatted = String.format("v%s", "2.1.3")
        binding2.appVersion.setText(formatted)
        binding2.userAgreement.setOnClickListener(ClickDispatcher(20, this))
        binding2.privacyPolicy.setOnClickListener(ClickRouter(13, this))
        binding2.checkoutUpdate.setOnClickListener(ActionClickListener(18, this))
    }

    override fun observeViewModel() {
        val binding2 = binding ?: return
        val vm = getSettingViewModel()
        // A null info or null version returns before the reset below, so that value stays in the
        // LiveData. Version 59 shows the badge and starts the update flow; version 58 hides the
        // badge.
        vm.latestUpdateInfo.observe(viewLifecycleOwner) { latestInfo ->
            val info = latestInfo ?: return@observe
            val version = info.version ?: return@observe
            // 58 is the version code of this build
            if (version > 58) {
                binding2.newTip.visibility = View.VISIBLE
                lifecycleScope.launch { downloadAndShowUpdate(info) }
            } else {
                binding2.newTip.visibility = View.GONE
                if (manualCheck) {
                    showShortToast("已是最新版本！")
                    manualCheck = false
                }
            }
            // Clearing the value stops LiveData from delivering the same result again when a new
            // view lifecycle re-observes it.
            vm.latestUpdateInfo.value = null
        }
        // Each progress value goes to the button with the pattern %d%%, which as a format string
        // turns 42 into 42%. When no dialog exists, nothing happens.
        vm.downloadProgress.observe(viewLifecycleOwner) { progress ->
            updateDialog?.downloadButton?.updateProgress(progress!!, "%d%%")
        }
    }

    private suspend fun downloadAndShowUpdate(latestInfo: LatestUpdateInfo) {
        var dialog = updateDialog
        // Returns while a dialog is on screen, so repeated notices do not stack dialogs.
        if (dialog != null && dialog.isShowing()) return

        val downloadUrl = "http://update.example:4543/file/download?fileName=" + latestInfo.apkUrl
        val headResponse: Response<ResponseBody> = try {
            ContentLength.newInstance().getContentLength(downloadUrl)
        } catch (e: IOException) {
            // If the length request throws IOException, the flow ends quietly and no dialog
            // appears.
            return
        }
        // An absent Content-Length header gives 0, which is what InstallUpdateAction then
        // receives.
        val length = headResponse.headers().get("Content-Length")?.toInt() ?: 0

        val context = requireContext()
        val updateInfo = latestInfo.updateInfo!!
        // Starts empty and is shared by InstallUpdateAction and the dismiss listener, so whatever
        // the action stores there is reachable when the dialog is dismissed.
        val handlerRef = Ref.ObjectRef<DownloadTask>()
        val install = InstallUpdateAction(this, latestInfo, downloadUrl, handlerRef, length)
        dialog = UpdateDialog2(context, updateInfo, install)
        dialog.downloadButton!!.apply {
            setStartText("立即更新")
            setCompleteText("安装包准备中")
        }
        // Stored before showing so the progress observer and the isShowing check above see this
        // dialog.
        updateDialog = dialog
        dialog.setOnDismissListener(
            DialogDismissListener(handlerRef, 1),
        )

        // Showing is handed to ShowDialogCoroutine on the main dispatcher, because the code above
        // may have resumed elsewhere after the length request.
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.Main, ShowDialogCoroutine(this@SettingCziFragment, null) as suspend CoroutineScope.() -> Unit)
    }

    fun getSettingViewModel(): SettingViewModel {
        return viewModelLazy
    }

    override fun fetchVersion() {
        val vm: SettingViewModel = getSettingViewModel()
        // Runs LastApkContinuation on the IO dispatcher in the view model's scope, so it is tied
        // to the view model's life rather than to this fragment's view.
        vm.viewModelScope.launch(Dispatchers.IO, block = LastApkContinuation(vm, null))
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
