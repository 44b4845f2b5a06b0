/*
 * Runs a device screen that binds to V2CommandHandlerService and, once the binder arrives,
 * installs a set of callback objects on the service, each built around this activity, then asks
 * the view model for a status query. Setup data comes from the launch intent and from the
 * "cziAppDev" preferences and is copied into the shared view model. connectedState drives an
 * offline dialog, and onResume retries the shared socket client when it reports closed. An
 * "isPreview" intent extra skips binding, reconnection and the dialog, so onDestroy must not
 * unbind in that mode.
 */
package com.garveria.czi.kotlin.dev.main

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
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
import app.activity.tasks.Mp130ByteArraySinkLambda
import app.activity.tasks.Mp130ByteSinkFLambda
import app.activity.tasks.Mp130ByteSinkULambda
import app.activity.tasks.Mp130ByteSinkVLambda
import app.activity.tasks.Mp130ByteSinkWLambda
import app.activity.tasks.Mp130ByteSinkXLambda
import app.activity.tasks.Mp130ListSinkLambda
import app.activity.tasks.Mp130OfflineDialogLambda
import app.activity.tasks.Mp130PacketParseLambda
import app.activity.tasks.Mp130SetFlagTrueLambda
import app.activity.tasks.Mp130StateDispatchLambda
import app.activity.tasks.Mp130SyncInfoLambda
import app.activity.tasks.Mp130v3ByteArrayObserver
import app.activity.tasks.Mp130v3ByteObserver
import app.activity.tasks.Mp130v3ChannelObserver
import app.activity.tasks.Mp130v3ConfigObserver
import app.activity.tasks.Mp130v3CounterObserver
import app.activity.tasks.Mp130v3DeviceObserver
import app.activity.tasks.Mp130v3FlagObserver
import app.activity.tasks.Mp130v3FrameStatusObserver
import app.activity.tasks.Mp130v3LevelObserver
import app.activity.tasks.Mp130v3NamedPairObserver
import app.activity.tasks.Mp130v3PairObserver
import app.activity.tasks.Mp130v3ReadingObserver
import app.activity.tasks.Mp130v3ToggleFlagObserver
import app.activity.tasks.Mp130v3ToggleObserver
import com.garveria.czi.kotlin.dev.main.interf.PlayRealListenAudio
import com.garveria.czi.kotlin.dev.main.interf.PreViewModel
import com.garveria.czi.kotlin.dev.main.interf.SpeakerProvider
import com.garveria.czi.kotlin.dev.main.interf.WithCommandBinder
import handler.PcmDataHandler
import androidx.lifecycle.ViewModelLazy
import app.mp120.Mp120Vm
import app.mp120.SocketViewModel
import com.garveria.czi.R
import com.garveria.czi.kotlin.common.entity.SpeakerEntity
import com.garveria.czi.kotlin.common.entity.UserTokenInfo
import com.garveria.czi.kotlin.common.ext.showWarnToast
import com.garveria.czi.kotlin.common.net.SocketClient
import com.garveria.czi.kotlin.dev.service.V2CommandHandlerService
import com.garveria.czi.kotlin.dev.service.V2CommandHandlerService.CommandBinder
import com.google.gson.Gson
import databinding.MessageDialog
import app.dialog.CancelableDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Mp130v3Activity : AppCompatActivity(), WithCommandBinder, SpeakerProvider,
    PlayRealListenAudio, PreViewModel {

    private lateinit var binding: MessageDialog
    /**
     * Null until onServiceConnected runs and again after onServiceDisconnected;
     * playRealListenAudio dereferences it with !!, so it may only be called after the service has
     * connected.
     */
    override var commandBinder: CommandBinder? = null
    val mainViewModel: Mp120Vm by viewModels()
    @JvmField
    val deviceViewModel = ViewModelLazy(SocketViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory })
    @JvmField
    var speechViewModel: CancelableDialog? = null
    @Volatile
    @JvmField
    var isConnecting = false
    /**
     * Counts reconnect results in onResume; it is reset to 0 after a success or after giving up.
     */
    private var reconnectAttempts = 0
    private var isPreview = false
    @JvmField
    val connectedState = MutableLiveData(false)

    companion object {
        const val DEFAULT_FLAG = 0
    }

    private val serviceConnection = object : ServiceConnection {

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // The cast throws ClassCastException if the bound service returns any other binder
            // type.
            val binder = service as CommandBinder
            commandBinder = binder
            // Every callback is reassigned on each connection, replacing whatever the service held
            // before.
            binder.service.run {
                deviceModel = "MP130Pro"
                onCounter = Mp130v3CounterObserver(this@Mp130v3Activity)
                onNameList = Mp130ListSinkLambda(this@Mp130v3Activity)
                onPacketA = Mp130ByteArraySinkLambda(this@Mp130v3Activity)
                onFrame = Mp130PacketParseLambda(this@Mp130v3Activity)
                onByteO = Mp130ByteSinkULambda(this@Mp130v3Activity)
                onTimeout = Mp130SetFlagTrueLambda(this@Mp130v3Activity)
                onByteValue = Mp130ByteSinkFLambda(this@Mp130v3Activity)
                onByteAck = Mp130ByteSinkXLambda(this@Mp130v3Activity)
                onDeviceReply = Mp130ByteSinkWLambda(this@Mp130v3Activity)
                onDeviceNotice = Mp130ByteSinkVLambda(this@Mp130v3Activity)
                onEventResult = Mp130SyncInfoLambda(this@Mp130v3Activity)
                onLevel = Mp130v3LevelObserver(this@Mp130v3Activity)
                onByteState = Mp130v3ToggleObserver(this@Mp130v3Activity)
                onConditionalByte = Mp130v3PairObserver(this@Mp130v3Activity)
                onByteS = Mp130v3ByteObserver(this@Mp130v3Activity)
                onChannel = Mp130v3ChannelObserver(this@Mp130v3Activity)
                onReading = Mp130v3ReadingObserver(this@Mp130v3Activity)
                onNamedValue = Mp130v3NamedPairObserver(this@Mp130v3Activity)
                onFrameStatus = Mp130v3FrameStatusObserver(this@Mp130v3Activity)
                onConfig = Mp130v3ConfigObserver(this@Mp130v3Activity)
                onByteArray = Mp130v3ByteArrayObserver(this@Mp130v3Activity)
                // Inside run, this is the service, so PcmDataHandler is given the service rather
                // than the activity.
                player.setPcmDataCallback(PcmDataHandler(this))
                onDeviceEvent = Mp130v3DeviceObserver(this@Mp130v3Activity)
                onBooleanResult = Mp130v3FlagObserver(this@Mp130v3Activity)
                onToggle = Mp130v3ToggleFlagObserver(this@Mp130v3Activity)
                onAction = Mp130StateDispatchLambda(this@Mp130v3Activity)
            }
            // Sent on every (re)connection, after all callbacks are in place.
            mainViewModel.sendStatusQuery()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            commandBinder = null
        }
    }

    override fun playRealListenAudio(open: Boolean) {
        // The flag is inverted: open = true unmutes the player, and false mutes it.
        commandBinder!!.service.player.setMute(!open)
    }

    override val isPreviewMode: Boolean
        get() = isPreview

    // 生成音色列表
    override fun getSpeakers(): ArrayList<SpeakerEntity> {
        // 从资源文件获取名称列表
        val nameList = resources.getTextArray(R.array.mp130v3_voicer).map { it.toString() }

        // Matched to the name list by position; the name at position 2 gets index 36, for example,
        // so the resource array must have no more than 10 entries or values[i] throws.
        val values = arrayOf(7, 4, 36, 37, 1, 5, 6, 0, 2, 3)

        val speakers = ArrayList<SpeakerEntity>()
        for (i in nameList.indices) {
            speakers.add(
                if (i in 2 until 4) {
                    SpeakerEntity(
                        index = values[i],
                        name = nameList[i],
                        ttsType = 4.toByte()
                    )
                } else {
                    SpeakerEntity(
                        index = values[i],
                        name = nameList[i],
                        ttsType = 0.toByte()
                    )
                }
            )
        }
        return speakers
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = MessageDialog.inflate(layoutInflater)
        setContentView(binding.getRoot())
        // With edge-to-edge on, the root is padded by the system bar insets so content is not
        // drawn under them; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot()) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        WindowInsetsControllerCompat(window, binding.getRoot()).apply {
            // false asks for light status-bar icons, suited to a dark background.
            isAppearanceLightStatusBars = false
        }
        isPreview = intent.getBooleanExtra("isPreview", false)
        // Preview mode stops here: no offline observer, no service binding and no device or user
        // data are set up.
        if (isPreview) return
        val offlineDialog = Mp130OfflineDialogLambda(this)
        // The observer is tied to this activity's lifecycle, so it stops when the activity is
        // destroyed.
        connectedState.observe(this) { offlineDialog.invoke(it) }
        val serviceIntent = Intent(this, V2CommandHandlerService::class.java)
        // BIND_AUTO_CREATE starts the service if needed; onServiceConnected arrives
        // asynchronously, after onCreate returns.
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)
        mainViewModel.deviceName = intent.getStringExtra("sn") ?: ""
        val sharedPref = getSharedPreferences("cziAppDev", MODE_PRIVATE)
        // The token is stored as JSON; when the key is absent, userTokenInfo is left as the view
        // model already had it.
        sharedPref.getString("userTokenInfo", null)?.let {
            mainViewModel.userTokenInfo = Gson().fromJson(it, UserTokenInfo::class.java)
        }
        // The default "" keeps the result non-null, so the !! cannot throw here.
        mainViewModel.phoneNumber = sharedPref.getString("account", "")!!
    }

    override fun onDestroy() {
        // These two steps run in preview mode too, before the early return.
        mainViewModel.sendStop()
        connectedState.postValue(false)
        if (isPreview) {
            super.onDestroy()
            return
        }
        // The timeout callback is cleared before unbinding; the binder is null if the service never connected.
        commandBinder?.service?.onTimeout = null
        // Reached only when not in preview, because bindService was called only in that case and
        // unbinding an unbound connection throws IllegalArgumentException.
        unbindService(serviceConnection)
        // Closes the shared singleton client, not a per-activity connection.
        SocketClient.instance.close()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (isPreview) return
        val socketClient = SocketClient.instance
        // Nothing is done while the client reports itself open.
        if (!socketClient.isClose) return
        // Held false during reconnection and set back to true only on success.
        mainViewModel.firstLaunch = false
        // 最多重连 5 次，仍失败则提示网络异常
        socketClient.reconnect {
            reconnectAttempts++
            if (it) {
                // On success the device name is sent first, then the counter and flag are restored
                // and null is passed to setOnConnectStatus.
                mainViewModel.sendText(mainViewModel.deviceName)
                reconnectAttempts = 0
                mainViewModel.firstLaunch = true
                socketClient.setOnConnectStatus(null)
            } else {
                if (reconnectAttempts <= 5) {
                    socketClient.reconnect()
                } else {
                    reconnectAttempts = 0
                    // Runs on Main because LiveData.value may only be set on the main thread; the
                    // 1500 ms delay lets the toast show before the dialog's state changes.
                    lifecycleScope.launch(Dispatchers.Main) {
                        this@Mp130v3Activity.showWarnToast("网络异常")
                        delay(1500)
                        connectedState.value = true
                    }
                }
            }
        }
    }
}
