/*
 * Shows the user's devices for one product, loaded through DeviceListViewModel, whose LiveData
 * results are drawn by DeviceListUpdater and MoveResultHandler. onCreate binds the views and
 * restores the saved token. It then shows a loading dialog with a 15-second timeout, requests the
 * list and opens the socket with that token. onResume binds V2CommandHandlerService and starts the
 * poll loop, and onPause cancels the loop and unbinds, so both live only while the screen is in
 * front. Adding a device goes through AddDeviceSheet: its cancel path leads to camera permission
 * and the scanner, whose result is written back into the sheet's serial field.
 */
package com.garveria.czi.kotlin.dev.common.activity

import app.adapter.DevListAdapter
import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.garveria.czi.R
import com.garveria.czi.activity.ActionClickListener
import com.garveria.czi.kotlin.common.activity.CustomScanActivity
import com.garveria.czi.kotlin.common.entity.DevListItemInfo
import com.garveria.czi.kotlin.common.entity.UserTokenInfo
import com.garveria.czi.kotlin.common.ext.hasPermissions
import com.garveria.czi.kotlin.common.ext.openSettingOption
import com.garveria.czi.kotlin.common.ext.requestPermissionWithTip
import com.garveria.czi.kotlin.common.ext.showShortToast
import com.garveria.czi.kotlin.common.net.SocketClient
import com.garveria.czi.kotlin.dev.service.V2CommandHandlerService
import com.google.gson.Gson
import databinding.DeviceListBinding
import app.device.coroutines.BindDevConfirmAction
import app.device.coroutines.DeviceListClickListener
import app.device.coroutines.DeviceListUpdater
import app.device.coroutines.MoveResultHandler
import app.device.coroutines.PopupDismissListener
import app.device.coroutines.ServiceCallbackHandler
import app.dialog.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.dev.window.AddDeviceSheet
import app.lanrazo.DeviceListViewModel
import app.lanrazo.deviceListPollLoop
import navigation.CoroutineHelper

class DeviceListActivity : AppCompatActivity() {
    lateinit var binding: DeviceListBinding
    /**
     * Set in onServiceConnected and cleared on disconnect, so it is null whenever the service is
     * not bound.
     */
    var commandBinder: V2CommandHandlerService.CommandBinder? = null
    /**
     * The sheet most recently shown; scanLauncher writes into its snEdit, so a scan that finishes
     * with no sheet is dropped.
     */
    var addDevicePopup: AddDeviceSheet? = null
    @JvmField
    var loadingDialog: LoadingDialog? = null
    @JvmField
    var resumed = false
    @Volatile
    @JvmField
    var reconnectAborted = false
    @JvmField
    var pendingState: DevListAdapter? = null
    @JvmField
    var deviceList: List<DevListItemInfo>? = null
    companion object {
        const val DEFAULT_FLAG = 0

    }
    val viewModel by viewModels<DeviceListViewModel>()
    @JvmField
    var product = "MP120"
    @JvmField
    var serialNumberPrefix = "2MNS"
    /**
     * Built on first use; a product name not in the map gives null from get.
     */
    val productIcons: Map<String, Int> by lazy {
        mapOf(
            "MP130Pro" to R.drawable.mp130v3,
            "MP120" to R.drawable.product_mp120
        )
    }

    /**
     * Worked timeline: at 0 s the serial is sent and the dialog shown; at 5 s it stops if aborted,
     * else reconnects with BindDevConfirmAction; at 15 s, if still not aborted, the dialog closes
     * and a toast is shown. Must run in a coroutine; UI calls switch to Main.
     */
    suspend fun connectWithRetry(sn: String) {
        // Set before the bind frame goes out: the device's answer may open the screen with it at once.
        currentSn = sn
        viewModel.sendDeviceSn(sn)
        // Cleared so a flag left by an earlier attempt cannot end this one early.
        reconnectAborted = false
        withContext(Dispatchers.Main) { loadingDialog?.show() }
        // Gives the device time to answer the serial before any reconnect is tried.
        delay(5000)
        if (reconnectAborted) return
        SocketClient.instance.reconnect(BindDevConfirmAction(this, sn))
        delay(10000)
        // The device may have answered in the meantime (DeviceConnectCoroutine sets the flag).
        if (reconnectAborted) return
        withContext(Dispatchers.Main) {
            loadingDialog?.dismiss()
            showShortToast("网络开小差了，请重新尝试！")
        }
    }

    /**
     * Bound in onResume and unbound in onPause; on connect it routes the service's onAction events
     * into this activity through ServiceCallbackHandler.
     */
    val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            CoroutineHelper.log("mp10v2", "DeviceListActivity.onServiceConnected")
            // The binder must be a CommandBinder; any other binder makes this cast throw.
            commandBinder = binder as V2CommandHandlerService.CommandBinder
            CoroutineHelper.log("mp10v2", "DeviceListActivity.initServiceCallback")
            commandBinder!!.service.onAction = ServiceCallbackHandler(this@DeviceListActivity)
        }
        override fun onServiceDisconnected(name: ComponentName) {
            commandBinder = null
        }
    }

    val cameraPermissions =
        arrayOf(Manifest.permission.CAMERA)
    /**
     * Matched in onRequestPermissionsResult to pick out the camera request.
     */
    val permissionRequestCode = 1
    val scanRequestCode = 101

    override fun onCreate(bundle: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(bundle)
        val view = layoutInflater.inflate(R.layout.activity_device_list, null, false)
        // 逐个查找布局中的必需控件，缺失时抛出带资源名的异常
        var missingId = R.id.dev_list_add_btn
        // The labelled run returns null at the first view not found, leaving the later lookups
        // undone.
        val bound = run findViews@{
            val addBtn = CoroutineHelper.findChildViewById(R.id.dev_list_add_btn, view) as Button?
                ?: return@findViews null
            missingId = R.id.dev_list_add_icon
            val addIcon = CoroutineHelper.findChildViewById(R.id.dev_list_add_icon, view) as ImageView?
                ?: return@findViews null
            missingId = R.id.dev_list_back
            val back = CoroutineHelper.findChildViewById(R.id.dev_list_back, view) as ImageView?
                ?: return@findViews null
            missingId = R.id.dev_list_bg_view
            val bgView = CoroutineHelper.findChildViewById(R.id.dev_list_bg_view, view) as View?
                ?: return@findViews null
            missingId = R.id.dev_list_content
            val content = CoroutineHelper.findChildViewById(R.id.dev_list_content, view) as ConstraintLayout?
                ?: return@findViews null
            missingId = R.id.dev_list_empty_content
            val emptyContent =
                CoroutineHelper.findChildViewById(R.id.dev_list_empty_content, view) as ConstraintLayout?
                    ?: return@findViews null
            missingId = R.id.dev_list_empty_icon
            // Views not kept in the binding are still looked up, so a layout without them fails
            // here too.
            CoroutineHelper.findChildViewById(R.id.dev_list_empty_icon, view) as ImageView?
                ?: return@findViews null
            missingId = R.id.dev_list_nav
            CoroutineHelper.findChildViewById(R.id.dev_list_nav, view) as ConstraintLayout?
                ?: return@findViews null
            missingId = R.id.dev_list_rec
            val rec = CoroutineHelper.findChildViewById(R.id.dev_list_rec, view) as RecyclerView?
                ?: return@findViews null
            missingId = R.id.dev_list_title
            CoroutineHelper.findChildViewById(R.id.dev_list_title, view) as TextView?
                ?: return@findViews null
            missingId = R.id.dev_list_tv1
            CoroutineHelper.findChildViewById(R.id.dev_list_tv1, view) as TextView?
                ?: return@findViews null
            DeviceListBinding(
                view as ConstraintLayout, addBtn, addIcon, back, bgView, content, emptyContent, rec
            )
        }
        // Fails fast with the resource name of the missing view, for example the full name of
        // dev_list_rec.
        if (bound == null) {
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = bound
        // Without a saved "userTokenInfo" JSON string, the view model's token is left as it was.
        val prefs = getSharedPreferences("cziAppDev", MODE_PRIVATE)
        // 从 SharedPreferences 读取 token 信息，恢复 ViewModel 认证状态
        val gson = Gson()
        val tokenJson = prefs.getString("userTokenInfo", null)
        if (tokenJson != null) {
            viewModel.userTokenInfo = gson.fromJson(tokenJson, UserTokenInfo::class.java)
        }
        // Edge-to-edge drawing is on, so the root is padded by the system bar insets to keep
        // content clear of them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        val userAccount = prefs.getString("account", "")!!

        setContentView(binding.root)
        viewModel.devListLiveData.observe(this) { adapter ->
            DeviceListUpdater(this@DeviceListActivity, binding).invoke(adapter)
        }

        viewModel.operationResult.observe(this) { resultAdapter ->
            MoveResultHandler(this@DeviceListActivity).invoke(resultAdapter)
        }
        binding.devListAddIcon
            .setOnClickListener(DeviceListClickListener(this@DeviceListActivity, 0))
        binding.devListAddBtn
            .setOnClickListener(ActionClickListener(7, this@DeviceListActivity))
        val tipText = getString(R.string.loading)

        // The dialog content is inflated by hand so its tip text and close icon can be set before
        // showing.
        val dialogBinding =
            LayoutInflater.from(this@DeviceListActivity).inflate(R.layout.dialog_loading, null)
        loadingDialog = LoadingDialog(this@DeviceListActivity)
        val tipTextView = dialogBinding.findViewById<TextView>(R.id.tipTextView)!!
        val iv = dialogBinding.findViewById<ImageView>(R.id.close_iv)!!
        iv.setOnClickListener(ActionClickListener(4, loadingDialog!!))
        // 4 is View.INVISIBLE: the close icon is hidden but keeps its space.
        iv.visibility = 4
        tipTextView.text = tipText
        loadingDialog!!.setContentView(dialogBinding)
        loadingDialog!!.setCancelable(false)
        loadingDialog!!.setCanceledOnTouchOutside(false)
        // Shown right away while the first list request is in flight.
        loadingDialog!!.show()

        // Safety timeout bound to lifecycleScope, so it is cancelled on destroy; if the dialog was
        // already dismissed after 15 s, nothing happens.
        lifecycleScope.launch(Dispatchers.Main) {
            delay(15000)
            if (loadingDialog != null && loadingDialog!!.isShowing) {
                loadingDialog!!.dismiss()
                showShortToast("网络开小差了，退出重试！")
            }
        }

        // Both extras fall back to the same defaults as the fields when absent.
        product = intent.getStringExtra("product") ?: "MP120"
        serialNumberPrefix = intent.getStringExtra("snPer") ?: "2MNS"
        viewModel.requestDevList(serialNumberPrefix)

        // 连接 WebSocket，使用 token 认证
        SocketClient.instance.connect("ws://203.0.113.10:9887/ws", viewModel.userTokenInfo?.accessToken ?: "")
    }

    override fun onDestroy() {
        // Closes the shared socket client when this screen is destroyed.
        SocketClient.instance.close()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        resumed = false
        // Stops the poll loop started in onResume so it does not run while the screen is in the
        // background.
        viewModel.requestJob?.cancel(null)
        unbindService(serviceConnection)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for any other request code are ignored.
        if (requestCode != this.permissionRequestCode) return
        // 0 is PERMISSION_GRANTED; only the camera permission is asked, so the first result
        // decides. An empty result, such as an interrupted request, goes to the settings prompt.
        if (grantResults.isNotEmpty() && grantResults[0] == 0) {
            // Through the launcher, so the scan result reaches scanLauncher's callback.
            scanLauncher.launch(Intent(this, CustomScanActivity::class.java))
        } else {
            val string = getString(R.string.open_permission_setting_tip)
            this.openSettingOption(string)
        }
    }

    /**
     * Binds the service and restarts polling on each resume, pairing with onPause.
     */
    override fun onResume() {
        super.onResume()
        resumed = true
        bindService(
            Intent(this, V2CommandHandlerService::class.java),
            serviceConnection,
            Context.BIND_AUTO_CREATE
        )
        val viewModel = this.viewModel
        // Captured here so the loop keeps using the prefix that was current at resume.
        val prefix = serialNumberPrefix!!
        // Stored on the view model so onPause can cancel it; runs on IO inside viewModelScope.
        viewModel.requestJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
            deviceListPollLoop(viewModel, prefix)
        }
    }

    /** The empty list's button: adds a device, as the "+" icon does. */
    fun refreshList() {
        showAddDevicePopup()
    }

    /**
     * Builds a new sheet each time; the soft input settings let the keyboard resize the sheet
     * instead of covering the serial field.
     */
    fun showAddDevicePopup() {
        val accessToken = viewModel.userTokenInfo?.accessToken ?: ""
        val popup = AddDeviceSheet(this, accessToken)
        popup.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        popup.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        popup.showAtLocation(binding.devListContent, Gravity.BOTTOM, 0, 0)

        // Reloads the list when the sheet closes, so a device added through it appears.
        popup.onDismiss = {
            viewModel.requestDevList(serialNumberPrefix)
        }
        // Opens DeviceForgetPwdActivity with the submitted serial under the "sn" extra.
        popup.onSubmit = { sn ->
            val intent = Intent(this@DeviceListActivity, DeviceForgetPwdActivity::class.java)
            intent.putExtra("sn", sn)
            startActivity(intent)
        }
        // Asks for the camera permission first if needed; otherwise opens the scanner directly.
        popup.onCancel = {
            if (!hasPermissions(cameraPermissions)) {
                requestPermissionWithTip(
                    getString(R.string.permission_camera),
                    getString(R.string.request_camera_power_tip),
                    cameraPermissions,
                    permissionRequestCode
                )
            } else {
                val intent = Intent(this@DeviceListActivity, CustomScanActivity::class.java)
                scanLauncher.launch(intent)
            }
        }
        addDevicePopup = popup
        // Shows the dimming background view behind the sheet.
        binding.devListBgView.visibility = View.VISIBLE
        addDevicePopup?.setOnDismissListener(PopupDismissListener(0, this))
    }

    @JvmField
    var currentSn = ""
    /**
     * Registered as a field initializer, because the Activity Result API requires registration
     * before the activity is started.
     */
    val scanLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            // Ends quietly when there is no result data or no "SCAN_RESULT" extra; surrounding
            // whitespace is trimmed.
            val scanResult =
                data?.getStringExtra("SCAN_RESULT")?.trim()
                    ?: return@registerForActivityResult
            addDevicePopup?.snEdit?.setText(scanResult)
        }

}
