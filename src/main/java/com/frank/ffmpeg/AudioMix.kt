/*
 * Queues FFmpeg command arrays for audio edits (volume, delay, cut, mix) through chained calls,
 * then runs the whole batch through an FFmpegHandler and relays its main-thread messages to one
 * registered OnHandleListener. init must come before startHandle or getAudioWavesPic, because both
 * do nothing while ffmpegHandler is null. The command list is shared state: each builder call
 * appends to it, the end message clears it, and unInit clears it together with pending messages,
 * the listener and the handler. Two standalone helpers read a file's duration through
 * FFmpegMediaRetriever and render a waveform image into the external cache, then decode it to a
 * bitmap.
 */
package com.frank.ffmpeg

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.frank.ffmpeg.handler.FFmpegHandler
import com.frank.ffmpeg.listener.OnHandleListener
import com.frank.ffmpeg.listener.OnWavePicListener
import com.frank.ffmpeg.metadata.FFmpegMediaRetriever
import com.frank.ffmpeg.util.FFmpegUtil
import java.io.File
import java.io.FileInputStream

object AudioMix {
    /**
     * 初始化
     */
    fun init() {
        // The handler gets mHandler, so its status messages come back through the main looper and
        // reach onHandleListener.
        ffmpegHandler = FFmpegHandler(mHandler)
    }

    /**
     * Each builder only appends one command array and returns the same object so calls chain;
     * nothing executes until startHandle.
     */
    fun audioVolume(inputPath: String,volume:Float,outputPath:String):AudioMix{
        cmdList.add(FFmpegUtil.audioVolume(inputPath, volume, outputPath))
      return this
    }
    fun delayAudio(inputPath: String,delayTime:Int,outputPath:String):AudioMix{
        cmdList.add(FFmpegUtil.aDelay(inputPath, delayTime, outputPath))
        return this
    }

    fun cutAudio(inputPath: String,startTime:Float,duration:Float,outputPath:String):AudioMix{
        cmdList.add(FFmpegUtil.cutAudio(inputPath,startTime,duration,outputPath))
        return this
    }
    fun mixAudio(
        inputPath: String,
        mixPath:String,
        weight1:Float,
        weight2:Float,
        outputPath:String):AudioMix{
        cmdList.add(FFmpegUtil.mixAudio(inputPath,mixPath,weight1,weight2,
            false,outputPath))
        return this
    }
    fun startHandle(){
        // Hands over every queued command in one call; without init this does nothing and the
        // queue stays filled.
        ffmpegHandler?.executeFFmpegCmds(cmdList)
    }
    fun unInit() {
        // Pending messages are removed before the listener is dropped, so no queued callback
        // reaches a listener after this call.
        cmdList.clear()
        //清空Handler消息
        mHandler.removeCallbacksAndMessages(null)
        onHandleListener = null
        ffmpegHandler = null
    }
    /**
     * Holds commands in the order the builder calls were made, which is the order passed to
     * executeFFmpegCmds.
     */
    private val cmdList: MutableList<Array<String?>> = ArrayList()

    private var ffmpegHandler: FFmpegHandler? = null
    /**
     * Bound to the main looper, so every listener callback runs on the UI thread; message codes
     * not matched below are ignored.
     */
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // 开始
                9012 ->
                    if (onHandleListener != null) {
                        onHandleListener!!.onBegin()
                    }

                // 进度
                1002 ->
                    if (onHandleListener != null) {
                        onHandleListener!!.onProgress(msg.arg1, msg.arg2)
                    }

                // 结束
                1112 -> {
                    run {
                        // The queue is cleared before onEnd runs, so a listener that queues and
                        // starts a new batch from onEnd begins with an empty list; onEnd here
                        // always receives code 0 and an empty message.
                        cmdList.clear()
                        if (onHandleListener != null) {
                            onHandleListener!!.onEnd(0, "")
                        }
                    }
                }

                // 消息
                2222 ->
                    if (onHandleListener != null) {
                        // The payload is cast to String, so any other object in msg.obj throws
                        // ClassCastException.
                        onHandleListener!!.onMsg(msg.obj as String)
                    }
            }
        }
    }
    /**
     * Reads the duration metadata as a string, releases the retriever, then parses it with toLong.
     */
    fun getDuration(inputPath: String): Long {
        val retr = FFmpegMediaRetriever()
        retr.setDataSource(inputPath)
        val duration = retr.extractMetadata(FFmpegMediaRetriever.METADATA_KEY_DURATION)
        retr.release()
        return duration.toLong()
    }
    /**
     * 获取音波图
     * @param context
     * @param inputPath
     * @param resolution
     * @param picResolution
     * @param wavePicListener
     */
    fun getAudioWavesPic(
        context: Context,
        inputPath: String,
        resolution: String,
        picResolution: Int,
        wavePicListener: OnWavePicListener
    ) {
        var wavePicPath = ""
        // The file name is fixed, so every call reuses the same path; deleting it first means the
        // existence check in onEnd only sees an image written by this run.
        wavePicPath = context.externalCacheDir!!.absolutePath + "/wavePic.png"
        val wavePicFile = File(wavePicPath)
        if (wavePicFile.exists()) {
            wavePicFile.delete()
        }
        val finalWavePicPath = wavePicPath
        val cmds = FFmpegUtil.showAudioWaveform(inputPath, resolution, 0, picResolution,
            wavePicPath)
        //运行FFmpeg
        if(ffmpegHandler!=null)
        // When init has not run, this call is skipped and neither wavePicListener callback fires.
        ffmpegHandler!!.executeFFmpegCmd(cmds, object : OnHandleListener {
            override fun onBegin() {}
            override fun onProgress(progress: Int, duration: Int) {}
            override fun onMsg(msg: String) {}
            // Success is judged only by whether the image file exists; the code and resultMsg
            // arguments are not read.
            override fun onEnd(code: Int, resultMsg: String) {
                //判断是否生成了音波图
                if (File(finalWavePicPath).exists()) {
                    //decode
                    val waveInputStream = FileInputStream(finalWavePicPath)
                    // A stream that cannot be decoded gives a null bitmap, which is passed to the
                    // listener as is; the stream is closed after onWavePicGet returns.
                    val bitmap = BitmapFactory.decodeStream(waveInputStream)
                    wavePicListener.onWavePicGet(bitmap)
                    waveInputStream.close()
                } else {
                    wavePicListener.onError()
                }
            }
        })
    }
    /**
     * Only one listener is kept; setOnHandleListener replaces the previous one and unInit sets it
     * to null.
     */
    private var onHandleListener: OnHandleListener? = null

    /**
     * 设置事件监听
     * @param onHandleListener
     */
    fun setOnHandleListener(onHandleListener: OnHandleListener) {
        this.onHandleListener = onHandleListener
    }
}
