/*
 * Maintains one shared OkHttp WebSocket link, opened with the mobile value and the device build ID
 * as query parameters, and turns its text frames into byte messages for a single listener. Each
 * text frame is queued in a bounded channel, and a job started in onOpen drains it, converts each
 * frame to bytes and splits or joins them through cacheData before calling the listener. The
 * socket field is set only in onOpen and is cleared only by close or failure events of that same
 * link. Sending does nothing until onOpen has stored the socket.
 */
package com.garveria.czi.kotlin.common.net

import android.os.Build
import com.garveria.czi.kotlin.common.ext.toCommandByteArray
import com.garveria.czi.kotlin.common.ext.toHexStringAsList
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import navigation.CoroutineHelper
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString.Companion.toByteString
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class SocketClient private constructor(): WebSocketListener() {
    companion object {
        private const val TAG = "SocketClient"
        @get:JvmName("instanceValue")
        val instance: SocketClient by lazy {
            SocketClient()
        }

        @JvmStatic
        fun getInstance(): SocketClient = instance
    }

    private var count = 0
    /**
     * Holds the tail bytes of earlier frames that did not yet form a whole message; null means
     * nothing is pending.
     */
    private var cacheData: ByteArray? = null

    private val scope = CoroutineHelper.createScope()
    private var mobile:String="13000000000"
    private var address:String = ""
    private var handleJob: Job? = null
    private val executor = Executors.newSingleThreadExecutor()

    private var onConnectStatus:((status:Boolean)->Unit)? = null

    @Volatile
    private var webSocket: WebSocket? = null

    /**
     * Once 500 frames are waiting, send suspends, and the rest of that onMessage coroutine resumes
     * on the IO dispatcher.
     */
    private val cacheChannel = Channel<String>(capacity = 500)

    private var onReceiveDataListener:((bs:ByteArray)->Unit)? = null

    fun setOnConnectStatus(onConnectStatus: ((status:Boolean)->Unit)?) {
        this.onConnectStatus = onConnectStatus
    }

    fun setOnReceiveDataListener(listener: (bs:ByteArray)->Unit) {
        onReceiveDataListener = listener
    }

    /**
     * A chunk that is already complete goes straight to the listener and leaves any pending
     * cacheData untouched.
     */
    private fun handData(bs:ByteArray){
        try {
            val isComplete = CoroutineHelper.isComplete(bs)
            if (isComplete) {
                onReceiveDataListener?.invoke(bs)
                return
            }
            val cacheData = this.cacheData
            // For example, 3 cached bytes plus a 10-byte chunk give 13 bytes; if the split pieces
            // total 10, bytes 10 to 12 are kept for the next chunk.
            val data = if (cacheData == null) bs else cacheData + bs
            val list :List<ByteArray> = CoroutineHelper.splitBytes(data)
            var r = 0
            list.forEach { difference -> r += difference.size }
            // keep the unsplit tail for the next chunk
            this.cacheData = if (r < data.size) data.copyOfRange(r, data.size) else null
            // Each split piece reaches the listener in order, after the tail has been saved.
            for (array in list) {
                onReceiveDataListener?.invoke(array)
            }
        } catch (e: Exception) {
            // data that cannot be split is dropped
        }
    }

    // short hex preview: first seven bytes and last five bytes
    private fun printSimpleMessage(bs:ByteArray):String{
        // Needs at least seven bytes to index; for 12 bytes it prints indices 0 to 6, then 7 to
        // 10, then 11.
        var message:String = "["

        for (i in 0..5) {
            val format = "%02x, ".format(bs[i])
            message += format
        }
        message += String.format("%02x ... ", bs[6])

        for (i in bs.size - 5..bs.size - 2) {
            val format = "%02x, ".format(bs[i])
            message += format
        }
        message += String.format("%02x]", bs.last())
        return message
    }

    fun cancelSend(){
        webSocket?.cancel()
    }


    /**
     * A new OkHttpClient is built on each call, with a ping every 10 seconds; the socket becomes
     * usable only once onOpen stores it.
     */
    fun connect(address:String, mobile:String){
        this.mobile = mobile
        this.address = address

        val okHttpClient = OkHttpClient.Builder()
            .pingInterval(10, TimeUnit.SECONDS)
            .build()

        val request = Request.Builder()
            .url(address+"?token=$mobile&imei=${Build.ID}")
            .build()

        okHttpClient.newWebSocket(request, this@SocketClient)
    }

    /**
     * Clearing the callback means the link's later events report no status; the socket field stays
     * set until onClosed arrives.
     */
    fun close(){
        webSocket?.close(1000,"正常关闭")
        onConnectStatus = null
    }
    val isClose: Boolean
        get() = webSocket == null
    /**
     * True until connect has stored an address.
     */
    fun isFirstConnect():Boolean{
        return address.isEmpty()
    }
    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosed(webSocket, code, reason)
        // The late close of an earlier link (reconnect closes it, then opens the next) leaves the
        // open one alone.
        if (this@SocketClient.webSocket.let { it != null && it !== webSocket }) return
        this@SocketClient.webSocket = null
        handleJob?.cancel()
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        super.onFailure(webSocket, t, response)
        // False is reported before the stale-link check, so the failure of an older link also
        // reaches the callback.
        onConnectStatus?.invoke(false)
        if (this@SocketClient.webSocket.let { it != null && it !== webSocket }) return
        this@SocketClient.webSocket = null
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        super.onMessage(webSocket, text)
        // Undispatched: the frame is queued on OkHttp's reader thread, in arrival order.
        scope.launch(Dispatchers.IO, CoroutineStart.UNDISPATCHED) {
            cacheChannel.send(text)
            count+=text.length
            text.toCommandByteArray().let {
                // Only frames under 100 bytes are logged.
                if (it.size < 100){
                    CoroutineHelper.log(TAG,"string 收到消息：${it.toHexStringAsList()}, size = ${it.size}")
                }
            }
        }
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        this.webSocket = webSocket
        onConnectStatus?.invoke(true)
        // Only one drain job may run; the channel outlives it, so frames queued before a reconnect
        // are still handled.
        handleJob?.cancel()
        handleJob = scope.launch(Dispatchers.IO) {
            // The loop ends only when the job is cancelled while suspended in receive.
            while (true) {
                val string = cacheChannel.receive()
                string.toCommandByteArray().let {
                    handData(it)
                }
            }
        }
    }

    fun reconnect(){
        connect(address, mobile)
    }

    /**
     * Closes the current link, swaps the callback and reopens with the stored address and mobile.
     */
    fun reconnect(onConnectStatus:(Boolean)->Unit){
        webSocket?.close(1000,"正常关闭")
        this.onConnectStatus = onConnectStatus
        reconnect()
    }

    fun connect(address: String, mobile: String, onConnectStatus: (Boolean) -> Unit) {
        connect(address, mobile)
        // The callback is set after the connect call returns.
        this.onConnectStatus = onConnectStatus
    }

    fun send(data: ByteArray) {
        // Each call starts its own coroutine on the IO dispatcher, so separate calls may reach the
        // socket in any order.
        scope.launch(Dispatchers.IO) {
            webSocket?.let {
                it.send(data.toByteString())
            }
        }
    }
    fun send2(data: ByteArray) {
        // The single-thread executor hands payloads to the socket in the order the calls were
        // made.
        executor.execute {
            webSocket?.let {
                it.send(data.toByteString())
            }
        }
    }
}
