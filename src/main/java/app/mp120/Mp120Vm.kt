package app.mp120

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import audio.AudioRecorder
import command.CommandEncoder
import app.fft.FftUtil
import media.MediaStoreHelper
import com.garveria.czi.MyApplication
import com.garveria.czi.kotlin.common.entity.AiConfigEntity
import com.garveria.czi.kotlin.common.entity.LocalMusicInfo
import com.garveria.czi.kotlin.common.entity.PlayControlPanelEntity
import com.garveria.czi.kotlin.common.entity.UserTokenInfo
import com.garveria.czi.kotlin.common.ext.requestHandle
import com.garveria.czi.kotlin.common.net.SocketClient
import com.garveria.czi.kotlin.common.net.http.HttpFileUpload
import com.garveria.czi.kotlin.common.net.http.TextLibService
import com.garveria.czi.kotlin.common.net.http.VersionClient
import com.garveria.czi.kotlin.common.net.http.VersionService
import device.DeviceProto.DeviceInfo2
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Holds the player and device state as LiveData for observers, and sends device commands through
 * the shared SocketClient instance.
 */
class Mp120Vm :ViewModel() {
    var mediaPlayer: MediaPlayer? = null
    @JvmField
    var playerState: DeviceInfo2? = null
    /**
     * Set by the TTS senders once the text frame is out; the ack observer then sends the play frame once.
     */
    @JvmField
    var isBusy = false
    var userTokenInfo: UserTokenInfo? = null
    @JvmField
    var playMode: Byte = 0
    @JvmField
    var volume: Int = 0
    val socketClientLazy: Lazy<SocketClient> = lazy { SocketClient.instance }
    val versionServiceLazy: Lazy<VersionService> = lazy { VersionClient.create<VersionService>(VersionService::class.java) }
    var canSend = true
    var canPlay = true
    var deviceName: String = ""
    val connectionState: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    // 错误代码
    @JvmField
    val errorCode: MutableLiveData<Int> = MutableLiveData<Int>()

    val statusText: MutableLiveData<String> = MutableLiveData<String>()

    @JvmField
    var repeatMode = 2
    val isReady = MutableLiveData<Boolean>()
    var phoneNumber = "10000000000"
    val speedState = MutableLiveData<Int>()
    /** The device's file list (MP120 and MP130Pro), shown by the music tab. */
    @JvmField
    val items = MutableLiveData<List<String>>()
    val playModeState = MutableLiveData<Byte>()
    val equalizerState = MutableLiveData<Byte>()
    @JvmField
    val tone = MutableLiveData<Byte>()
    val volumeState = MutableLiveData<Byte>()
    var fileMd5 = ""
    val bleTaskLazy: Lazy<AudioRecorder> = lazy { AudioRecorder() }
    fun sendStop () {
        client.send(CommandEncoder.n)
    }
    fun sendText (text: String) {
        // The text is encoded with the platform default charset, which is UTF-8 on Android, and
        // two zero bytes follow it.
        client.send(
            CommandEncoder.a(3, *text.toByteArray(), 0, 0)
        )
    }
    fun sendBluetoothName (name: String) {
        client.send(
            CommandEncoder.a(0x21, 0, 0, *name.toByteArray())
        )
    }
    val commandQueueLazy: Lazy<FftUtil> = lazy { FftUtil(0) }
    @JvmField
    val rawPacket = MutableLiveData<ByteArray>()
    val httpFileUploadLazy: Lazy<HttpFileUpload> = lazy { HttpFileUpload.createInstance() }
    val localMusicList: MutableLiveData<List<LocalMusicInfo>> = MutableLiveData<List<LocalMusicInfo>>()
    @JvmField
    val progressLive: MutableLiveData<Int> = MutableLiveData()
    @JvmField
    val deviceInfo: MutableLiveData<DeviceInfo2> = MutableLiveData()

    val uploadResult: MutableLiveData<Int> = MutableLiveData()
    @JvmField
    val packet = MutableLiveData<ByteArray>()
    val isPlaying = MutableLiveData<Boolean>()
    val isMuted = MutableLiveData<Boolean>()
    @JvmField
    val equalizer = MutableLiveData<Int>()
    val mediaStatus = MutableLiveData<Int?>()

    @JvmField
    val playControlPanel = PlayControlPanelEntity()

    @JvmField
    val mode = MutableLiveData<Byte>()
    @JvmField
    val namedValue = MutableLiveData<Pair<Byte, String>>()
    val pendingVolume = MutableLiveData<Byte>()
    @JvmField
    val speed = MutableLiveData<Byte>()
    val textLibService = TextLibService.createInstance()
    @JvmField
    val aiConfig = MutableLiveData<AiConfigEntity>()
    @JvmField
    val rawData = MutableLiveData<ByteArray>()
    @JvmField
    val toggle = MutableLiveData<Boolean>()
    val loadingState = MutableLiveData<Boolean>()
    /**
     * False while a reconnect is under way; the music tab asks for the file list only when it is set.
     */
    var firstLaunch = true
    val dialogState = MutableLiveData<Boolean>()

    // Device state the service callbacks fill (see app.activity.tasks); read by the control tabs.
    @JvmField
    val playing = MutableLiveData<Boolean>()
    @JvmField
    val flag = MutableLiveData<Boolean>()
    /** The device's light, from its status and its light answer (11): on, its mode in lightMode. */
    @JvmField
    val lightOn = MutableLiveData<Boolean>()
    /** The device's signal level (0..31), for the home's signal icon. */
    @JvmField
    val counter = MutableLiveData<Int>()
    @JvmField
    val statusFlag = MutableLiveData<Int>()
    /**
     * The light's mode: MP120 0 red-blue, 1 red, 2 blue, 3 siren (as its light dialog numbers them),
     * MP130Pro its LightCode 1..5.
     */
    @JvmField
    val lightMode = MutableLiveData<Int>()
    @JvmField
    val loopMode = MutableLiveData<Int>()
    @JvmField
    val level = MutableLiveData<Int>()
    @JvmField
    val range = MutableLiveData<Byte>()
    @JvmField
    val value = MutableLiveData<Byte>()
    @JvmField
    val breathLight = MutableLiveData<Byte>()
    @JvmField
    val balance = MutableLiveData<Byte>()
    @JvmField
    val pitch = MutableLiveData<Byte>()
    @JvmField
    val selected = MutableLiveData<Byte>()
    @JvmField
    val channel = MutableLiveData<Byte>()
    @JvmField
    val reading = MutableLiveData<Byte>()
    // Shared state of the control tabs and the home screens.
    /** True while a finger is down on a tab's control, so the home pager keeps the gesture. */
    @JvmField
    val pressing = MutableLiveData<Boolean>()
    /** False while the talk button is held; the home pager takes swipes only when it is true. */
    @JvmField
    val micReleased = MutableLiveData<Boolean>()
    /** The function switch: 0xF1 on, 0xF0 off. */
    @JvmField
    val commandState = MutableLiveData<Byte>()
    /** The device's listen state (status IsListening): 0xF1 while its listen audio streams to the phone. */
    @JvmField
    val deviceType = MutableLiveData<Byte>()
    /** Firmware transfer progress in percent. */
    @JvmField
    val upgradeProgress = MutableLiveData<Int>()

    /** PCM chunks of the recording under way, for the record screen's waveform. */
    val waveform = MutableLiveData<ByteArray?>()
    /** The last recording: a 16 kHz mono 16-bit WAV file. */
    @JvmField
    var recordPath: String = ""
    /** The device's play state: -15 playing, -16 or -13 stopped. */
    @JvmField
    val playState = MutableLiveData<Byte>()
    /** True while the device speaks the text. */
    @JvmField
    val ttsPlaying = MutableLiveData<Boolean>()
    /** Device file list: a failed move-to-top, rename or delete reports a nonzero code. */
    val topFailure = MutableLiveData<Byte>()
    val renameFailure = MutableLiveData<Byte>()
    val deleteFailure = MutableLiveData<Byte>()
    /** Set when the device resumes playing, so the music tab shows its stop control again. */
    val resetPlaying = MutableLiveData<Boolean>()
    /** Warning-light dialog: the red-blue override. */
    @JvmField
    val redBlueMode = MutableLiveData<Boolean>()
    /** True while the talk (shout) is on. */
    val callingState = MutableLiveData<Boolean>()
    /** Text to show in the TTS editor. */
    val textLive = MutableLiveData<String>()
    /** Results of an AI config item update and of saving the AI scenes: 0 is success. */
    @JvmField
    val updateResult = MutableLiveData<Byte>()
    @JvmField
    val configResult = MutableLiveData<Byte>()

    /** Records the microphone into recordPath (WAV), posting each chunk to waveform. */
    fun startRecord(context: Context) {
        val file = File(context.cacheDir, "record.wav")
        recordPath = file.absolutePath
        // The save and play-on-device jobs read the recording's path from fileMd5.
        fileMd5 = recordPath
        // The upload converts only when the MP3 beside the WAV is missing: drop the last take's.
        File(recordPath.replace("wav", "mp3")).delete()
        val out = java.io.RandomAccessFile(file, "rw")
        out.setLength(0)
        out.write(ByteArray(44))
        bleTaskLazy.value.setListener(object : AudioRecorder.Listener {
            override fun onData(data: ByteArray) {
                out.write(data)
                waveform.postValue(data)
            }

            override fun onStart() {}

            override fun onStop() {
                val size = (out.length() - 44).toInt()
                val header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN)
                header.put("RIFF".toByteArray()).putInt(36 + size).put("WAVEfmt ".toByteArray())
                header.putInt(16).putShort(1).putShort(1).putInt(AudioRecorder.SAMPLE_RATE)
                header.putInt(AudioRecorder.SAMPLE_RATE * 2).putShort(2).putShort(16)
                header.put("data".toByteArray()).putInt(size)
                out.seek(0)
                out.write(header.array())
                out.close()
            }
        })
        bleTaskLazy.value.start()
    }

    fun sendResetTts() {
        client.send(
            CommandEncoder.a(
                0x20,
                0,
                0xF3.toByte()
            )
        )
    }

    val client: SocketClient
        get() = this.socketClientLazy.value

    fun sendPlayMode(mode: Byte) {
        // Modes 0 to 4 each map to a fixed prebuilt command. Any other value sends nothing.
        if(mode == 0.toByte()){
            client.send(CommandEncoder.a)
        }else if(mode == 1.toByte()){
            client.send(CommandEncoder.b)
        }else if(mode == 2.toByte()){
            client.send(CommandEncoder.c)
        }else if(mode == 3.toByte()){
            client.send(CommandEncoder.d)
        }else if(mode == 4.toByte()){
            client.send(CommandEncoder.e)
        }
    }

    fun playAudio(uri: Uri, centerData: () -> Unit) {
        // Stops and releases any earlier player before the new one replaces the reference.
        stopPlayer()
        mediaPlayer?.release()
        MediaPlayer().apply {
            mediaPlayer = this
            setDataSource(MyApplication.instance, uri)
            // prepare() is synchronous and blocks the calling thread until the source is ready,
            // and start() is only valid after it.
            prepare()
            start()
            setOnCompletionListener(ListenCompletionListener(this@Mp120Vm, centerData))
        }
    }
    fun sendEqualizer(mode: Int) {
        // Only 0, 1 and 2 send a command. Other values are ignored.
        if (mode == 0) {
            client.send(CommandEncoder.a)
        }else if (mode == 1) {
            client.send(CommandEncoder.b)
        }else if (mode == 2) {
            client.send(CommandEncoder.c)
        }
    }
    fun sendStatusQuery() {
        client.send(CommandEncoder.o)

    }

    fun requestLocalMusicList(context: Context) {
        viewModelScope.launch(Dispatchers.IO) { // 在IO线程执行耗时操作
            // 耗时操作在后台执行
            val list = MediaStoreHelper.queryAllMusic(context)

            val filterIsInstance = list.filter {
                // The suffix match ignores case and the dot, so "song.MP3" is kept, as is "xmp3".
                it.name.endsWith("mp3", true) || it.name.endsWith("wav", true)
            }
            // postValue is used because this runs on the IO dispatcher rather than the main
            // thread.
            localMusicList.postValue(filterIsInstance)
        }

    }

    fun sendFileMd5(md5: String) {
        client.send(
            CommandEncoder.a(0xF5.toByte(), 0, *md5.toByteArray())
        )
    }
    fun sendLoopMode(mode: Int) {
        // Only two modes reach the device: 0 (single) sends -64 (0xC0), and every other mode (loop)
        // sends -63 (0xC1).
        val code = if (mode == 0) {
            (-64).toByte()
        } else {
            (-63).toByte()
        }
        client.send(CommandEncoder.a( 0x22, 0, code))
    }
    fun sendSpeed (speed: Int) {
        // Only the low 8 bits are sent, so 300 becomes 44.
        client.send(CommandEncoder.a(0x53, 0, speed.toByte()))
    }

    fun stopPlayer() {
        // stop() is called only while the player is playing. An idle or finished player is left as
        // it is.
        if (mediaPlayer != null && mediaPlayer?.isPlaying == true){
            mediaPlayer?.stop()
        }
    }

    fun latestFirmwareInfo(model: String) = FirmwareInfoFetcher(this, model).fetch()

    fun stopRealListen() {
        client.send(CommandEncoder.a(0x40, 0xF0.toByte()))
    }

    fun stopTts(){
        // Sends the same frame as sendResetTts, but off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            client.send(CommandEncoder.a(0x20, 0, 0xF3.toByte()))
        }
    }
    fun sendSelectedList(selectedList: List<Int>) {
        val arrayList = arrayListOf<Byte>()
        // Indexes are sorted ascending and kept if duplicated. Each is cut to one byte, so 256 is
        // sent as 0.
        selectedList.sorted().forEach {
            arrayList.add(it.toByte())
        }


        client.send(
            CommandEncoder.a(0x70, 0x03, *arrayList.toByteArray())
        )
    }
    fun uploadFile(file: File, filename: String, type: Byte) {
        // uploadResult reports 0 when the server code is 0, 1 for any other server code, and 2
        // when the request itself fails.
        requestHandle(onError = { errorMsg ->
            // 打印的日志标签
            val logTag = "mp10v2"
            // 打印
            Log.e(logTag, "上传失败信息， 请求异常：${errorMsg}")
            uploadResult.postValue(2)
        },
            doSomething = {
            val toMediaType = "multipart/form-data".toMediaTypeOrNull()
            val fileRequestBody: RequestBody = ProgressRequestBody(file.asRequestBody(toMediaType)) {
                progressLive.postValue(it)
                if (type == 2.toByte()) upgradeProgress.postValue(it)
            }
            val createFormData = MultipartBody.Part.createFormData("file", filename, fileRequestBody)
            val token = this@Mp120Vm.userTokenInfo!!.accessToken
            val uploadAudio = httpFileUploadLazy.value.uploadAudio(createFormData,filename, token,type)
            if (uploadAudio.code == 0) {
                uploadResult.postValue(0)
            }else{
                uploadResult.postValue(1)
            }
        })
    }
}
