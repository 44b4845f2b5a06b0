/*
 * Reassembles a byte stream that arrives in chunks of any size into fixed-length frames that each
 * begin with the same 4-byte header, and feeds whole frames to a MyPlayer. startPlay must run
 * first: it prepares the player, allocates the leftover bucket, clears the learned header and
 * registers the listeners; putData does nothing before that or after stop. Between calls, putData
 * keeps partial frames in the bucket and searches for the header again whenever a chunk or the
 * bucket does not start with it. Pause, resume and stop go through a main-looper Handler, and
 * player errors reach observers through errorMsg.
 */
package com.evsaVan.player

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.MutableLiveData

import java.io.File
import java.io.FileOutputStream

class CachePlayer {


    companion object {
        const val START_PLAY = 4198.400f
    }

    private val myPlayer = MyPlayer()
    /**
     * Bytes per frame; startPlay overwrites it, with 72 as its default.
     */
    private var frameLength = 72
    /**
     * Leftover bucket holding bytes that did not yet make a whole frame; only the first
     * byteArraySize bytes are meaningful, and ensureCapacity grows it past its initial 1024 bytes.
     */
    private var byteArray: ByteArray? = null
    private var byteArraySize = 0
    private var currentProgress = 0
    private var currentSize = 0L

    private var isPause = false
    private var isPlaying = false
    /**
     * Four bytes every frame must start with; null until the first pushed frame supplies them or
     * setStartHead sets them.
     */
    private var frameHead: ByteArray? = null

    var fileOutputStream: FileOutputStream? = null
    private var file: File? = null

    /**
     * Runs on the main thread: what 2 pauses and what 3 resumes, each only if the state flag says
     * it is needed, so repeated messages do nothing; what 4 stops playback.
     */
    private val handler = Handler(Looper.getMainLooper()) {
        when (it.what) {
            2 -> {
                //暂停播放
                if (!isPause) {
                    myPlayer.pause()
                    isPause = true
                }
            }
            3 -> {
                if (isPause) {
                    myPlayer.resume()
                    isPause = false
                }

            }
            4 -> {
                stop()
            }
        }
        // Returning false lets the Handler's own handleMessage see the message as well.
        return@Handler false
    }
    /**
     * Errors stop playback through the handler rather than directly, so stop runs on the main
     * thread, and the message is posted to errorMsg.
     */
    private val errorListener = object : MyPlayer.OnErrorListener {
        override fun onError(msg: String?) {
            handler.sendEmptyMessage(4)
            errorMsg.postValue(msg)
        }
    }
    private val preparedListener = object : MyPlayer.OnPreparedListener {
        override fun onPrepared() {
        }
    }

    private val completeListener = object : MyPlayer.OnCompleteListener {
        override fun onComplete() {
            isPlaying = false
        }
    }


    private val progressListener = object : MyPlayer.OnProgressListener {
        override fun onProgress(progress: Int) {
            currentProgress = progress
        }
    }

    val errorMsg = MutableLiveData<String>()
    val playProgress = MutableLiveData<Int>()
    val cacheProgress = MutableLiveData<Int>()
    var path = ""

    /**
     * Appends a chunk of the stream and pushes every complete, header-aligned frame to the player.
     * The first branch handles an empty bucket; the second appends the chunk to leftover bytes and
     * works on the combined buffer. A frame whose first four bytes differ from frameHead ends the
     * call, and the rest of the chunk is dropped.
     */
    fun putData(data: ByteArray) {
        if (!isPlaying) return
        // Starts as the whole chunk and is replaced by a copy that begins at the found header when
        // the chunk has to be realigned.
        var byteArray_temp: ByteArray = data
        //调用一次，
        // 没有数据（如果data包含完整帧头，直接从data中获取，否则直接保存到桶中）
        // 有尾数（如果下次调用putData，桶中没有帧头数据,再次下次调用时，此次的桶中不包含帧头数据，需要丢弃。）
        if (byteArraySize == 0) {
            //先从data中获取
            frameHead?.let { head ->
                //如果data中所有都是帧头开始
                if (data.size >= 4 && head.contentEquals(
                        byteArrayOf(
                            data[0],
                            data[1],
                            data[2],
                            data[3]
                        )
                    )
                ) {

                } else {
                    //如果首先不是完整的帧头,那么需要从data中搜索找到帧头，保存到桶中。
                    if (data.size <= frameLength + 4) {
                        //没有获得到帧头。准备桶内
                        System.arraycopy(data, 0, ensureCapacity(data.size), 0, data.size)
                        // A short chunk that does not start with the header is kept whole, without
                        // searching it; the next call appends to it and searches the combined
                        // bytes.
                        byteArraySize = data.size
                        return
                    }
                    // Offsets 0 through size-4 are tried so i+3 stays in range. Offset 0 was
                    // already ruled out above, so index_ still 0 after the loop means no header
                    // was found and the chunk is discarded.
                    val index_start = data.size - 3
                    var index_ = 0
                    for (i in 0 until index_start) {
                        if (head.contentEquals(
                                byteArrayOf(
                                    data[i],
                                    data[i + 1],
                                    data[i + 2],
                                    data[i + 3]
                                )
                            )
                        ) {
                            index_ = i
                            byteArray_temp = ByteArray(data.size - i)
                            System.arraycopy(
                                data,
                                i,
                                byteArray_temp,
                                0,
                                data.size - i
                            )
                            break
                        }
                    }
                    //未搜索到数据
                    if (index_ == 0) return
                }
            }
            //然后直接dropFrame
            //丢弃后可能有尾数
            val dropFrames = byteArray_temp.size.div(frameLength)
            // For example, with frameLength 72 a 200-byte chunk gives 2 frames (bytes 0–143) to
            // push and leaves 56 bytes for the bucket.
            if (dropFrames >= 1) {
                for (i in 0 until dropFrames) {
                    val dropFrameByteArray = ByteArray(frameLength)
                    System.arraycopy(
                        byteArray_temp,
                        i * frameLength,
                        dropFrameByteArray,
                        0,
                        frameLength
                    )
                    // A mismatch returns with the bucket still empty, so the frames already pushed
                    // from this chunk stay queued and the rest is lost.
                    if (frameHead?.let {
                            !it.contentEquals(
                                byteArrayOf(
                                    dropFrameByteArray[0],
                                    dropFrameByteArray[1],
                                    dropFrameByteArray[2],
                                    dropFrameByteArray[3]
                                )
                            )
                        } == true) {
                        return
                    }
                    myPlayer.pushData(dropFrameByteArray)
                    // With no preset header, the first frame pushed defines the header that every
                    // later frame is checked against.
                    if (frameHead == null) {
                        frameHead =
                            byteArrayOf(
                                dropFrameByteArray[0],
                                dropFrameByteArray[1],
                                dropFrameByteArray[2],
                                dropFrameByteArray[3]
                            )
                    }
                }
                // Trailing bytes move to the front of the bucket to be completed by the next
                // chunk.
                val extraSize = byteArray_temp.size.rem(frameLength)
                //先丢掉有尾数的部分，保存到桶内
                if (extraSize != 0) {
                    val dropByteArrCacheSize = byteArray_temp.size - extraSize
                    //从左开始
                    System.arraycopy(
                        byteArray_temp,
                        dropByteArrCacheSize,
                        ensureCapacity(extraSize),
                        0,
                        extraSize
                    )
                }
                byteArraySize = extraSize
            } else {
                //没有满frame,不需处理，准备桶内
                System.arraycopy(byteArray_temp, 0, ensureCapacity(byteArray_temp.size), 0, byteArray_temp.size)
                byteArraySize = byteArray_temp.size
            }
        } else {
            //有数据也有尾数（如果下次调用putData，桶中有帧头数据,再次下次调用时，此次的桶中可能也包含帧头数据，也可能不用。如果不用，需要把桶中的舍去,）
            //获取到byteArrayCache中后出现尾数，补充上。
            System.arraycopy(data, 0, ensureCapacity(byteArraySize + data.size), byteArraySize, data.size)
            // The new chunk is written right after the leftover bytes, growing the bucket if
            // needed.
            byteArraySize += data.size
            // Aliases the bucket itself until a realignment replaces it with a trimmed copy.
            var byteArrayTemp: ByteArray? = byteArray

            //获取上一次尾数
            //如果已有frame，根据上次结尾筛选
            frameHead?.let { head ->
                //如果byteArray所有都是帧头开始  包含完整接头
                if (byteArraySize >= 4 && head.contentEquals(
                        byteArrayOf(
                            byteArrayTemp!![0],
                            byteArrayTemp!![1],
                            byteArrayTemp!![2],
                            byteArrayTemp!![3]
                        )
                    )
                ) {
                } else {
                    //带着尾数的byteArraySize在byteArrayTemp中不符合帧头规则，
                    //说明byteArraySize获取到更多的孤独尾数帧数据,那么需要丢弃此帧。
                    if (byteArraySize <= frameLength + 4) {
                        //没有获得到帧头。
                        return
                    }
                    //开始进行筛选
                    val beginIndex = byteArraySize - 3
                    // Reached only when the bucket does not start with the header; a bucket of at
                    // most frameLength+4 bytes returned above and keeps growing until it is large
                    // enough to search.
                    var found = false
                    for (i in 0 until beginIndex) {
                        if (head.contentEquals(
                                byteArrayOf(
                                    byteArrayTemp!![i],
                                    byteArrayTemp!![i + 1],
                                    byteArrayTemp!![i + 2],
                                    byteArrayTemp!![i + 3]
                                )
                            )
                        ) {
                            byteArrayTemp = ByteArray(byteArraySize - i)
                            System.arraycopy(
                                byteArray!!,
                                i,
                                byteArrayTemp,
                                0,
                                byteArraySize - i
                            )
                            // Bytes before the header are dropped, so the size now counts from the
                            // header.
                            byteArraySize -= i
                            found = true
                            break
                        }
                    }
                    //未搜索到数据
                    if (!found) {
                        // byteArray清除，准备下一次桶内存储
                        byteArraySize = 0
                        return
                    }
                    // 已截取有尾数部分的byteArrayTemp
                }
            }

            //如果byteArray超过一个frame 给出结果。
            val fullFrames = byteArraySize.div(frameLength)
            // For example, 30 leftover bytes plus a 150-byte chunk give 180 bytes: 2 frames are
            // pushed, and the last 36 bytes move to the front of the bucket as the new leftover.
            if (fullFrames >= 1) {
                for (i in 0 until fullFrames) {
                    val byteArray_frame = ByteArray(frameLength)
                    System.arraycopy(
                        byteArrayTemp!!,
                        i * frameLength,
                        byteArray_frame,
                        0,
                        frameLength
                    )
                    if (frameHead?.let {
                            !it.contentEquals(
                                byteArrayOf(
                                    byteArray_frame[0],
                                    byteArray_frame[1],
                                    byteArray_frame[2],
                                    byteArray_frame[3]
                                )
                            )
                        } == true
                    ) {
                        // A misaligned frame empties the bucket, so the next call starts fresh
                        // from the new chunk.
                        byteArraySize = 0
                        return
                    }
                    myPlayer.pushData(byteArray_frame)
                    if (frameHead == null) {
                        frameHead = byteArrayOf(
                            byteArray_frame[0],
                            byteArray_frame[1],
                            byteArray_frame[2],
                            byteArray_frame[3]
                        )
                    }
                }
                //剩余尾数
                val remainLength = byteArraySize.rem(frameLength)
                // Copies the remainder to offset 0; with no remainder the bucket is simply marked
                // empty.
                if (remainLength != 0) {
                    //byteArray需要最后一个保存到桶内。
                    val byteArrayStart = byteArraySize - remainLength
                    //从左开始
                    System.arraycopy(byteArrayTemp!!, byteArrayStart, byteArray!!, 0, remainLength)
                }
                //更新size
                byteArraySize = remainLength
            } else {
                //没有满frame,不需处理。
                System.arraycopy(byteArrayTemp!!, 0, byteArray!!, 0, byteArrayTemp!!.size)
            }
        }
    }

    /**
     * Returns the bucket, growing it to exactly size bytes with its contents kept when it is
     * smaller. It requires a non-null bucket, which holds whenever putData gets past its isPlaying
     * check, because stop clears both together.
     */
    private fun ensureCapacity(size: Int): ByteArray {
        val buffer = byteArray!!
        if (buffer.size >= size) return buffer
        val grown = buffer.copyOf(size)
        byteArray = grown
        return grown
    }

    /**
     * Ignored unless playback has started.
     */
    fun setMute(isMute: Boolean) {
        if (!isPlaying) return
        myPlayer.setMute(isMute)
    }


    fun setPcmDataCallback(listener:MyPlayer.OnPcmDataListener){
        myPlayer.setPcmDataCallbackListener(listener)
    }

    /**
     * startPlay resets frameHead to null, so a header set before startPlay is lost; call this
     * afterwards for it to take effect.
     */
    fun setStartHead(byteArray: ByteArray) {
        frameHead = byteArray
    }

    /**
     * Resets all stream state and allocates a fresh 1024-byte bucket before setting isPlaying, so
     * later putData calls start from an empty, header-free buffer.
     */
    fun startPlay(
        rate: Float,
        isSetPCM: Boolean,
        playMode: Int,
        frameLength: Int = 72
    ) {
        this.frameLength = frameLength
        currentSize = 0
        myPlayer.prepare(rate, isSetPCM,playMode)
        this.byteArray = ByteArray(1024)
        byteArraySize = 0
        isPlaying = true
        frameHead = null
        myPlayer.setOnErrorListener(errorListener);
        myPlayer.setOnPreparedListener(preparedListener);
        myPlayer.setonCompleteListener(completeListener);
        myPlayer.setOnOnProgressListener(progressListener);
    }

    /**
     * 停止播放
     */
    fun stop() {
        // Clearing isPlaying first makes any later putData return at once, before the bucket it
        // needs is released.
        isPlaying = false
        byteArray = null
        byteArraySize = 0
        frameHead = null
        myPlayer.stop()

    }
}
