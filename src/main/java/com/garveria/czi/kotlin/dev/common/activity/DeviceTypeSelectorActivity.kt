/*
 * Presents a swipeable pager of four device models, sends the chosen model to the screen that
 * manages it, and offers an in-app APK update. onCreate prepares folders in app-specific storage,
 * wires the pager adapter and buttons to helper handlers, starts a version-check coroutine and
 * observes selectedPosition. showUpdateDialog is a suspend function: it fetches the APK size,
 * builds an UpdateDialog2 around a download starter, and shows the dialog on the main thread.
 */
package com.garveria.czi.kotlin.dev.common.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.garveria.czi.MyApplication
import com.garveria.czi.R
import com.garveria.czi.activity.SelectActivity
import com.garveria.czi.bean.Constant
import com.garveria.czi.kotlin.common.entity.DevSelectorInfo
import com.garveria.czi.kotlin.common.entity.LatestUpdateInfo
import com.garveria.czi.kotlin.common.net.http.ContentLength
import com.garveria.czi.view.TextDialog
import databinding.ActivityDeviceTypeSelectorBinding
import app.dialog.DispatchClickListener
import app.dialog.DispatchClickListener2
import app.dialog.UpdateDialog2
import app.download.DownloadTask
import app.device.coroutines.ApkDownloadStarter
import app.device.coroutines.CheckAppVersionCoroutine
import app.device.coroutines.DeviceNameHandler
import app.device.coroutines.DismissHandler
import app.device.coroutines.DownloadProgressAction
import app.device.coroutines.PagerNavigator
import app.adapter.DeviceSelectorAdapter
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import utils.FileUtils

class DeviceTypeSelectorActivity : AppCompatActivity() {

    private lateinit var binding: ActivityDeviceTypeSelectorBinding

    /**
     * Entry order is page order in selectPager, and each name must equal a case in
     * startDeviceActivity. The descriptions are read through MyApplication.instance when the
     * activity object is constructed, so that instance must already exist.
     */
    @JvmField
    val devices = listOf(
        DevSelectorInfo(
            R.drawable.mp130v3, R.drawable.mp130v3_select_bg,
            "MP130Pro", MyApplication.instance.getString(R.string.mp130v3_tip)
        ),
        DevSelectorInfo(
            R.drawable.product_mp120, R.mipmap.bg_pic_mp10v2,
            "MP120", MyApplication.instance.getString(R.string.mp120_tip)
        ),
        DevSelectorInfo(
            R.mipmap.mp130s_selector, R.mipmap.mp130s_selector_bg,
            "MP130S无人机数字语音广播系统",
            MyApplication.instance.getString(R.string.mp130s_desc_tip)
        ),
        DevSelectorInfo(
            R.mipmap.mp140s_selector, R.mipmap.mp140s_selector_bg,
            "MP140/MP140C强声驱散器",
            MyApplication.instance.getString(R.string.mp140_desc_tip)
        ),
    )

    /** Download progress of the APK, in percent. */
    @JvmField
    val selectedPosition = MutableLiveData<Int>()
    /**
     * Kept so that showUpdateDialog can refuse to open a second dialog while one is on screen.
     */
    @JvmField
    var updateDialog: UpdateDialog2? = null

    @JvmField
    var textDialog: TextDialog? = null

    fun startDeviceActivity(model: String) {
        // A name that matches no branch starts nothing. MP120 and MP130Pro open DeviceListActivity
        // with a product name and a serial prefix in snPer, and the other two open SelectActivity
        // keyed by Constant.DEV_TYPE.
        when (model) {
            "MP120" -> {
                val intent = Intent(this, DeviceListActivity::class.java)
                intent.putExtra("product", "MP120")
                intent.putExtra("snPer", "2MNS")
                startActivity(intent)
            }

            "MP130Pro" -> {
                val intent = Intent(this, DeviceListActivity::class.java)
                intent.putExtra("product", "MP130Pro")
                intent.putExtra("snPer", "3MSR")
                startActivity(intent)
            }

            "MP130S无人机数字语音广播系统" -> {
                val intent = Intent(this, SelectActivity::class.java)
                intent.putExtra(Constant.DEV_TYPE, "MP130S无人机数字语音广播系统")
                startActivity(intent)
            }

            "MP140/MP140C强声驱散器" -> {
                val intent = Intent(this, SelectActivity::class.java)
                intent.putExtra(Constant.DEV_TYPE, "MP140/MP140C强声驱散器")
                startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Drawing edge to edge is why the insets listener below pads the root. Without that
        // padding, content would sit under the status and navigation bars.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = ActivityDeviceTypeSelectorBinding.inflate(layoutInflater)
        // Sub-folders of the app-specific external files area are prepared on every create, before
        // the layout is set.
        FileUtils.createDir(getExternalFilesDir("dsp"))
        FileUtils.createDir(getExternalFilesDir("realListen"))
        FileUtils.createDir(getExternalFilesDir("localMusic"))
        FileUtils.createDir(getExternalFilesDir("record"))
        FileUtils.createDir(getExternalFilesDir("firmware"))
        FileUtils.createDir(getExternalFilesDir("apk"))
        FileUtils.createDir(getExternalFilesDir("image"))
        setContentView(binding.root)
        val adapter = DeviceSelectorAdapter(devices)
        binding.selectPager.adapter = adapter
        adapter.listener = PagerNavigator(binding, this)
        adapter.onSelected = DeviceNameHandler(this)
        binding.selectEnter.setOnClickListener(DispatchClickListener(3, this, binding))
        binding.menu.setOnClickListener(DispatchClickListener2(2, this, binding))
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // Launched on IO inside lifecycleScope, so the check is cancelled if the activity is
        // destroyed first.
        lifecycleScope.launch(Dispatchers.IO, block = CheckAppVersionCoroutine(this, null))

        // Each value posted to selectedPosition goes to a new DownloadProgressAction. Because this
        // activity is the lifecycle owner, values arrive only while it is at least started.
        selectedPosition.observe(this) { DownloadProgressAction(this).invoke(it) }
        textDialog = TextDialog(this)
        textDialog?.showMessage(getString(R.string.enter_preview_model_tip))
    }


    suspend fun showUpdateDialog(info: LatestUpdateInfo) {
        // A dialog that was built but later dismissed is replaced. Only a dialog still on screen
        // causes an early return.
        if (updateDialog != null) {
            if (updateDialog!!.isShowing) return
        }

        var progress = 0
        var contentLength: String? = null
        val fileName = "http://downloads.example:4543/file/download?fileName=" + info.apkUrl
        // shared between the download starter and the dismiss listener
        val task = Ref.ObjectRef<DownloadTask>()
        // The size request is made before the dialog exists, on whatever dispatcher the caller is
        // using.
        val response =
            ContentLength.newInstance().getContentLength(fileName)
        contentLength = response.headers()["Content-Length"]
        // Despite its name, progress holds the byte size. A header of "5242880" gives 5242880, and
        // a missing header gives 0. A header that is not a decimal int throws
        // NumberFormatException out of this function.
        progress = if (contentLength != null) {
            Integer.parseInt(contentLength)
        } else {
            0
        }
        // ApkDownloadStarter receives the same task holder that DismissHandler gets below, so both
        // work on one shared reference.
        updateDialog =
            UpdateDialog2(
                this, info.updateInfo!!,
                ApkDownloadStarter(this, info, fileName, task, progress)
            ).apply {
                downloadButton.apply {
                    setStartText(getString(R.string.update))
                    setCompleteText(getString(R.string.apk_prepared))
                }
                setOnDismissListener(DismissHandler(0, task))
            }
        // The switch to Main is needed because a dialog window must be shown on the UI thread.
        withContext(Dispatchers.Main) {
            updateDialog?.show()
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
