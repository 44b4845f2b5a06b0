/*
 * A bound service that owns the live link to the device. onBind starts a 30-second silence
 * watchdog, routes socket frames to ReceiveDataListener, starts the muted CachePlayer and launches
 * realListenLoop and StartRealShotCoroutine on the IO dispatcher. onUnbind reverses these steps
 * and releases the recorder. Clients reach the service through CommandBinder and assign the
 * nullable callback properties to receive parsed replies. Setting active starts or stops
 * microphone capture, which feeds MP3 chunks into commandChannel.
 */
package com.garveria.czi.kotlin.dev.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import app.dev.service.ReceiveDataListener
import app.dev.service.StartRealShotCoroutine
import audio.AudioRecorder
import com.zlw.main.recorderlib.recorder.mp3.Mp3Encoder
import app.dev.service.realListenLoop
import app.listener.DevLongClickListener
import com.garveria.czi.kotlin.common.entity.AiConfigEntity
import com.garveria.czi.kotlin.common.net.SocketClient
import com.google.gson.Gson
import com.evsaVan.player.CachePlayer
import device.DeviceProto
import device.DeviceSettingsProto
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class V2CommandHandlerService : Service() {
    var deviceModel: String = "MP130Pro"
    var onTimeout: (() -> Unit)? = null
    /**
     * Refreshed by ReceiveDataListener on every frame, so the watchdog fires only after 30 s of silence.
     */
    @Volatile
    internal var lastReceiveTime: Long = 0
    /**
     * The recorder is created on first access, so releaseResources can create it just to release
     * it.
     */
    val lazyHelper = lazy { DevLongClickListener() }
    /**
     * The coroutines it launches pass Dispatchers.IO, which overrides MainScope's main-thread
     * dispatcher.
     */
    val coroutineScope = MainScope()
    val binder = CommandBinder()

    var onCommandResult: ((DeviceProto.DeviceInfo2) -> Unit)? = null
    var onEventResult: ((DeviceSettingsProto.Settings) -> Unit)? = null
    internal val socketClient = SocketClient.instance
    var onByteAck: ((Byte) -> Unit)? = null
    var onBooleanResult: ((Boolean) -> Unit)? = null
    var onValue: ((Byte) -> Unit)? = null
    var onModeChange: ((Byte) -> Unit)? = null
    var onFrame: ((ByteArray) -> Unit)? = null
    var onByteArray: ((ByteArray) -> Unit)? = null
    var onByteValue: ((Byte) -> Unit)? = null
    var onByteState: ((Byte) -> Unit)? = null
    var onStatusFlag: ((Byte) -> Unit)? = null
    var onAction: ((Byte) -> Unit)? = null
    var onDeviceReply: ((Byte) -> Unit)? = null
    var onDeviceNotice: ((Byte) -> Unit)? = null
    var onDeviceEvent: ((Byte) -> Unit)? = null
    var onRange: ((Byte) -> Unit)? = null
    var onByteO: ((Byte) -> Unit)? = null
    var onByteS: ((Byte) -> Unit)? = null
    var onChannel: ((Byte) -> Unit)? = null
    var onReading: ((Byte) -> Unit)? = null
    var onCounter: ((Int) -> Unit)? = null
    var onLevel: ((Int) -> Unit)? = null
    var onToggle: ((Boolean) -> Unit)? = null
    var onIntegerResult: ((Int) -> Unit)? = null
    var onNameList: ((List<String>) -> Unit)? = null
    var onNamedValue: ((Byte, Byte, String) -> Unit)? = null
    var onPacketA: ((ByteArray) -> Unit)? = null
    var onFrameStatus: ((ByteArray) -> Unit)? = null
    var onConditionalByte: ((Byte, Byte) -> Unit)? = null
    /** A device file's rename (0x31), delete (0x32) or move-to-top (0x34) answer: command, status. */
    var onFileResult: ((Byte, Byte) -> Unit)? = null

    /**
     * Reset to 0 on both bind and unbind.
     */
    var sequence = 0
    /**
     * Capacity 100. The recorder callbacks use trySend, so a chunk is dropped rather than waiting
     * once 100 are queued.
     */
    internal val commandChannel =
        Channel<ByteArray>(100)

    /**
     * onBind and onUnbind each replace this with a new unbuffered channel, so this capacity-100
     * channel is used only before the first bind.
     */
    internal var sendChannel =
        Channel<ByteArray>(100)
    private var receiveJob: Job? = null
    var onConfig: ((AiConfigEntity) -> Unit)? = null
    /** The device's answer to an AI scene frame: (sub-command 02 text / 03 selection, result). */
    var onAiResult: ((Byte, Byte) -> Unit)? = null
    var connected: Boolean = false
    /**
     * Ends with a separator so that file names can be appended directly. getExternalFilesDir
     * returning null makes the !! throw.
     */
    val recordDirPath by lazy {
        val _dir = getExternalFilesDir("record")!!
        "${_dir.absolutePath}${File.separator}"
    }
    private var uploadJob: Job? = null
    /**
     * True while the phone talks to the device (shout, intercom): the mic's audio is encoded to MP3
     * and goes out in 0x2A frames (StartRealShotCoroutine).
     */
    var active = false
        set(value) {
            field = value
            // Runs on every assignment, even when the value is unchanged, so setting true twice
            // starts a second capture.
            if (value) startTalk() else lazyHelper.value.recorder.stop()
        }
    private var talkJob: Job? = null

    private fun startTalk() {
        // Mono encoder at the recorder's sample rate. A new encoder is made for each talk session
        // and closed in onStop after its remaining bytes are flushed.
        val encoder = Mp3Encoder(AudioRecorder.SAMPLE_RATE, 1)
        lazyHelper.value.recorder.setListener(object : AudioRecorder.Listener {
            override fun onData(data: ByteArray) {
                // onData is a plain callback, so the non-suspending trySend is used here.
                commandChannel.trySend(encoder.encode(data))
            }

            override fun onStart() {}

            override fun onStop() {
                commandChannel.trySend(encoder.flush())
                encoder.close()
            }
        })
        lazyHelper.value.recorder.start()
    }
    internal var monitorJob: Job? = null
    override fun onBind(intent: Intent): IBinder {
        // Marks the bind as fresh traffic so the first watchdog check does not fire at once.
        lastReceiveTime = System.currentTimeMillis()
        receiveJob?.cancel()
        receiveJob = coroutineScope.launch(Dispatchers.IO) {
            // 循环监听
            while (true) {
                delay(30 * 1000)
                // Checks run every 30 s, so a timeout fires between 30 and 60 s after the last
                // frame. For example, if the last frame arrives at 31 s, the check at 60 s sees a
                // 29 s gap and does nothing, and the check at 90 s sees 59 s and fires. It keeps
                // firing every 30 s while the device stays silent.
                if (System.currentTimeMillis() - lastReceiveTime > 30 * 1000) {
                    onTimeout?.invoke()
                }
            }
        }
        val listener = ReceiveDataListener(this)
        socketClient.setOnReceiveDataListener(listener)
        player.startPlay(1f, false, 16000, frameSize)
        player.setStartHead(byteArrayOf(0xFF.toByte(), 0xF3.toByte(), 0x28.toByte(), 0xC4.toByte()))
        // Playback starts muted.
        player.setMute(true)
        sequence = 0
        connected = true
        sendChannel =
            Channel<ByteArray>()

        // 开启异步协程
        monitorJob = coroutineScope.launch(Dispatchers.IO) { realListenLoop() }
        // Cancelling the old job first keeps a single talk coroutine across repeated binds.
        talkJob?.cancel()
        talkJob = coroutineScope.launch(Dispatchers.IO) { StartRealShotCoroutine(this@V2CommandHandlerService).run() }
        return binder
    }

    override fun onDestroy() {
        receiveJob?.cancel()
        receiveJob = null
        monitorJob?.cancel()
        super.onDestroy()
    }

    override fun onUnbind(intent: Intent): Boolean {
        // A zeroed timestamp makes any gap look expired, but the watchdog is cancelled on the next
        // line.
        lastReceiveTime = 0
        receiveJob?.cancel()
        receiveJob = null
        player.stop()
        talkJob?.cancel()
        monitorJob?.cancel()
        connected = false
        sequence = 0

        // 替换 sendChannel
        sendChannel =
            Channel<ByteArray>()

        // 释放资源
        releaseResources()
        // Dropped so that a later bind cannot invoke the previous client's timeout handler.
        onTimeout = null
        return super.onUnbind(intent)
    }

    /**
     * 释放资源，并取消仍在运行的上传任务
     */
    fun releaseResources() {
        lazyHelper.value.recorder.release()

        // The job is cancelled only while it is still running.
        if (uploadJob?.isActive == true) uploadJob?.cancel()
    }


    var buffer: ByteArray = byteArrayOf()

    // player 初始化
    val player = CachePlayer()

    val frameSize = 72

    /**
     * 256 nullable slots, all empty at construction.
     */
    val slots = arrayOfNulls<ByteArray>(256)

    val gson = Gson()

    /**
     * Returned by onBind; a bound client reaches the service and its callback slots through it.
     */
    inner class CommandBinder : Binder() {
        // Returns the enclosing service instance rather than a copy, so callbacks assigned through
        // it take effect directly.
        val service: V2CommandHandlerService
            get() = this@V2CommandHandlerService
    }
}
