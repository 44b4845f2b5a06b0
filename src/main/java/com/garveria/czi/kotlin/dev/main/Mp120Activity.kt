/*
 * Runs the device control screen. In normal mode onCreate reads the intent and saved preferences
 * into the view model and binds V2CommandHandlerService. Once bound, serviceConnection installs
 * callbacks on the service that forward its events into this activity and the controller, then
 * sends a status query. onResume reconnects the shared SocketClient with bounded retries when it
 * is closed, and onDestroy stops work and unbinds. A true "isPreview" extra skips the binding, the
 * observers and the reconnect entirely.
 */
package com.garveria.czi.kotlin.dev.main

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.IBinder
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.garveria.czi.R
import com.garveria.czi.activity.SettingCallbacks
import databinding.ActivityMp120Binding
import com.garveria.czi.kotlin.common.entity.SpeakerEntity
import com.garveria.czi.kotlin.common.entity.UserTokenInfo
import com.garveria.czi.kotlin.common.ext.openSettingOption
import com.garveria.czi.kotlin.common.net.SocketClient
import com.garveria.czi.kotlin.dev.service.V2CommandHandlerService
import com.google.gson.Gson
import com.garveria.czi.kotlin.dev.main.interf.PlayRealListenAudio
import com.garveria.czi.kotlin.dev.main.interf.PreViewModel
import com.garveria.czi.kotlin.dev.main.interf.SpeakerProvider
import com.garveria.czi.kotlin.dev.main.interf.WithCommandBinder
import app.dialog.CancelableDialog
import handler.PcmDataHandler
import com.garveria.czi.kotlin.common.ext.showWarnToast
import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.activity.tasks.Mp120ActionObserver
import app.activity.tasks.Mp120ByteArrayObserver
import app.activity.tasks.Mp120ByteSinkLambda
import app.activity.tasks.Mp120ByteStateLambda
import app.activity.tasks.Mp120ConditionalByteSinkPLambda
import app.activity.tasks.Mp120ConfigObserver
import app.activity.tasks.Mp120CounterObserver
import app.activity.tasks.Mp120ByteSinkPLambda
import app.activity.tasks.Mp120ByteSinkVLambda
import app.activity.tasks.Mp120ByteSinkWLambda
import app.activity.tasks.Mp120ByteSinkXLambda
import app.activity.tasks.Mp120FlagObserver
import app.activity.tasks.Mp120FrameObserver
import app.activity.tasks.Mp120IntSinkLambda
import app.activity.tasks.Mp120ListObserver
import app.activity.tasks.Mp120ModeObserver
import app.activity.tasks.Mp120NamedValueObserver
import app.activity.tasks.Mp120OfflineDialogLambda
import app.activity.tasks.Mp120RangeObserver
import app.activity.tasks.Mp120PacketObserver
import app.activity.tasks.Mp120SetFlagTrueLambda
import app.activity.tasks.Mp120StatusFlagObserver
import app.activity.tasks.Mp120SyncInfoLambda
import app.activity.tasks.Mp120ToggleObserver
import app.activity.tasks.Mp120ValueObserver
import app.mp120.Mp120Vm
import java.util.ArrayList

class Mp120Activity : AppCompatActivity(), WithCommandBinder, SpeakerProvider, PlayRealListenAudio, PreViewModel {
    companion object {
        const val REQUEST_CODE = 0
    }

    /**
     * The `!!` throws a NullPointerException if this runs before the service connects, after it
     * disconnects, or in preview mode. Passing true unmutes the player.
     */
    override fun playRealListenAudio(open: Boolean) {
        commandBinder!!.service.player.setMute(!open)
    }

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected. It stays null in preview
     * mode because no binding happens there.
     */
    override var commandBinder: V2CommandHandlerService.CommandBinder? = null

    /**
     * Counts consecutive failed reconnects in onResume. It resets to 0 on success, or when the
     * sixth failure (the first attempt plus five retries) gives up.
     */
    private var reconnectAttempts = 0

    /**
     * Read once from the intent in onCreate. When true, onCreate and onResume return early and
     * onDestroy skips unbinding.
     */
    private var isPreview = false
    override val isPreviewMode: Boolean
        get() = isPreview

    private lateinit var binding: ActivityMp120Binding

    val viewModel: Mp120Vm by viewModels()

    @JvmField
    var dataHelper: CancelableDialog? = null

    @Volatile
    @JvmField
    var ready = false

    /**
     * Returns the same viewModel. Because viewModels() is lazy, the bare read of controller in
     * onCreate is what creates the view model at that point.
     */
    val controller
        get() = viewModel

    /**
     * Starts false and is observed by the offline-dialog lambda from onCreate. onDestroy sets it
     * false, and a reconnect that gives up sets it true.
     */
    @JvmField
    val connectedState = MutableLiveData(false)

    override fun onCreate(bundle: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(bundle)
        binding = ActivityMp120Binding.inflate(layoutInflater)
        setContentView(binding.root)

        // enableEdgeToEdge lets content draw under the system bars, so the root is padded by their
        // insets. The insets are returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // False selects light status-bar icons, suited to a dark background.
        WindowInsetsControllerCompat(window, binding.root).isAppearanceLightStatusBars = false

        isPreview = intent.getBooleanExtra("isPreview", false)
        // Preview mode returns before the observer, the service binding and the preference reads.
        if (isPreview) return

        controller

        val offlineDialog = Mp120OfflineDialogLambda(this)
        // The observer is tied to this activity's lifecycle, so it only fires while the activity
        // is started.
        connectedState.observe(this) { offlineDialog.invoke(it) }

        // BIND_AUTO_CREATE starts the service if needed. The binder arrives asynchronously in
        // serviceConnection, so commandBinder is still null when onCreate finishes.
        bindService(Intent(this, V2CommandHandlerService::class.java), serviceConnection, Context.BIND_AUTO_CREATE)

        // A missing "sn" extra becomes an empty device name.
        controller.deviceName = intent.getStringExtra("sn") ?: ""
        val userInfoStr = getSharedPreferences("cziAppDev", Context.MODE_PRIVATE)
        val tokenStr = userInfoStr.getString("userTokenInfo", null)
        val phone = userInfoStr.getString("account", "")
        // The token is only parsed when one was saved; otherwise userTokenInfo keeps its existing
        // value.
        if (tokenStr != null) {
            controller.userTokenInfo = Gson().fromJson(tokenStr, UserTokenInfo::class.java)
        }
        // Falls back to the "" default when no account is stored.
        controller.phoneNumber = phone!!

    }

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // The cast only succeeds for the binder returned by V2CommandHandlerService in this
            // process.
            commandBinder = service as V2CommandHandlerService.CommandBinder
            // Each callback installed here holds a reference to this activity. onDestroy clears
            // only onTimeout before unbinding.
            commandBinder!!.service.let {
                // 声明设备型号为MP120
                it.deviceModel = "MP120"

                it.onCounter = Mp120CounterObserver(this@Mp120Activity)

                it.onNameList = Mp120ListObserver(this@Mp120Activity)

                it.lazyHelper.value.recordManager.setRecordStateListener(
                    SettingCallbacks(4, Mp120PacketObserver(this@Mp120Activity))
                )

                it.onFrame = Mp120FrameObserver(this@Mp120Activity)

                it.onValue = Mp120ValueObserver(this@Mp120Activity)

                it.onTimeout = Mp120SetFlagTrueLambda(this@Mp120Activity)

                it.onByteValue = Mp120ByteSinkLambda(this@Mp120Activity)

                it.onByteAck = Mp120ByteSinkXLambda(this@Mp120Activity)

                it.onDeviceReply = Mp120ByteSinkWLambda(this@Mp120Activity)

                it.onDeviceNotice = Mp120ByteSinkVLambda(this@Mp120Activity)

                it.onCommandResult = Mp120SyncInfoLambda(this@Mp120Activity)

                it.onIntegerResult = Mp120IntSinkLambda(this@Mp120Activity)

                it.onByteState = Mp120ByteStateLambda(this@Mp120Activity)

                it.onConditionalByte = Mp120ConditionalByteSinkPLambda(this@Mp120Activity)

                it.onDeviceEvent = Mp120ByteSinkPLambda(this@Mp120Activity)

                it.onModeChange = Mp120ModeObserver(this@Mp120Activity)

                it.onRange = Mp120RangeObserver(this@Mp120Activity)

                it.onNamedValue = Mp120NamedValueObserver(this@Mp120Activity)

                it.onStatusFlag = Mp120StatusFlagObserver(this@Mp120Activity)

                it.onConfig = Mp120ConfigObserver(this@Mp120Activity)

                // A sub value of 0x02 routes the result to updateResult. Any other sub, for
                // example 0x01, routes it to configResult.
                it.onAiResult = { sub, result ->
                    if (sub.toInt() == 0x02) controller.updateResult.value = result else controller.configResult.value = result
                }

                it.onByteArray = Mp120ByteArrayObserver(this@Mp120Activity)

                it.player.setPcmDataCallback(PcmDataHandler(it))

                it.onBooleanResult = Mp120FlagObserver(this@Mp120Activity)

                it.onToggle = Mp120ToggleObserver(this@Mp120Activity)

                it.onAction = Mp120ActionObserver(this@Mp120Activity)

                // The command picks which LiveData receives the status: 0x31 goes to
                // renameFailure, 0x32 to deleteFailure, and anything else, such as 0x33, to
                // topFailure.
                it.onFileResult = { command, status ->
                    when (command.toInt()) {
                        0x31 -> controller.renameFailure
                        0x32 -> controller.deleteFailure
                        else -> controller.topFailure
                    }.value = status
                }
                // The query is sent only after every handler above is installed, so replies to it
                // find their callbacks.
                controller.sendStatusQuery()
            }
        }

        // The system calls this when the service's connection is lost, not when unbindService is
        // called, so commandBinder may stay non-null through onDestroy.
        override fun onServiceDisconnected(name: ComponentName) {
            commandBinder = null
        }
    }


    override fun onDestroy() {

        // The stop command and the ble task shutdown run even in preview mode, because they come
        // before the preview early return.
        controller.sendStop()

        controller.bleTaskLazy.value.stop()

        connectedState.value = false


        if (isPreview) {
            super.onDestroy()
            return
        }

        // The timeout callback is detached before unbinding so the service no longer calls into
        // this destroyed activity through it.
        commandBinder?.service?.onTimeout = null

        unbindService(serviceConnection)

        // Closes the shared socket singleton, which onResume reopens on the next visit.
        SocketClient.instance.close()

        super.onDestroy()
    }

    /**
     * 权限请求结果回调
     *
     * @param i 权限请求码
     *
     *  @param permissions 权限列表
     * @param grantResults 权限结果列表
     */
    override fun onRequestPermissionsResult(
        i: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(i, permissions, grantResults)
        // Any denied result shows the settings prompt and stops, so request code 2028 loads the
        // local music list only when every permission was granted. An empty result array skips the
        // loop and goes straight to the code check.
        for (ind_i in grantResults) {
            if (ind_i != PackageManager.PERMISSION_GRANTED) {
                openSettingOption("请前往设置开启相应权限，否则功能无法正常使用")
                return
            }
        }
        if (i == 2028) {
            controller.requestLocalMusicList(this)
        }
    }

    /**
     * Pairs each entry of R.array.v2_voicer with the id at the same index, so entry 0 gets id 1,
     * entry 1 gets id 0, and entry 2 keeps id 2. More than 8 entries would overflow speakerRSource
     * and throw an ArrayIndexOutOfBoundsException.
     */
    override fun getSpeakers(): ArrayList<SpeakerEntity> {
        val speakerEntities = ArrayList<SpeakerEntity>()
        val v2OptionArr = resources.getTextArray(R.array.v2_voicer)
        val v2Options = v2OptionArr.map { it.toString() }
        val speakerRSource = arrayOf(1, 0, 2, 3, 4, 5, 6, 7)
        for (ind_i in v2Options.indices) {
            speakerEntities.add(SpeakerEntity(speakerRSource[ind_i], v2Options[ind_i], 0))
        }
        return speakerEntities
    }

    override fun onResume() {
        super.onResume()
        if (isPreview) return

        val client = SocketClient.instance
        // Reconnection is attempted only when the socket is already closed; an open connection is
        // left untouched.
        if (!client.isClose) return

        // firstLaunch stays false while reconnecting and is set back to true only on success.
        controller.firstLaunch = false
        SocketClient.instance.reconnect { connected ->
            if (connected) {
                controller.sendText(controller.deviceName)
                reconnectAttempts = 0
                controller.firstLaunch = true
                // After a success, the connect-status callback is removed so later status changes
                // no longer reach this lambda.
                client.setOnConnectStatus(null)
            } else {
                // 连接失败时最多重试5次
                if (++reconnectAttempts <= 5)
                    client.reconnect()
                else {
                    reconnectAttempts = 0
                    // Runs on the main thread so the toast and the LiveData write are safe. After
                    // a 1500 ms delay it sets connectedState to true, which reaches the
                    // offline-dialog observer.
                    lifecycleScope.launch(Dispatchers.Main) {
                        showWarnToast("网络异常")
                        delay(1500)
                        connectedState.value = true
                    }
                }
            }
        }
    }

}
