package audio

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import com.zlw.main.recorderlib.recorder.mp3.Mp3Encoder
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * File steps of the music and record uploads: plain copies, any audio file to a 16-bit PCM WAV
 * (decoded with the platform codecs), and a 16-bit PCM WAV to MP3 (the pure-Java LAME port).
 */
object FileCopier {

    /**
     * Copies src to dst, replacing dst; a WAV copied to an .mp3 name is encoded to MP3 (the record
     * tab saves and uploads its WAV recording so, and the device plays MP3).
     */
    @JvmStatic
    fun copy(src: String, dst: String) {
        if (dst.endsWith(".mp3", true) && src.endsWith(".wav", true)) {
            convertToMp3(src, dst)
        } else {
            File(src).copyTo(File(dst), true)
        }
    }

    @JvmStatic
    fun copyFile(src: String, dst: String) = copy(src, dst)

    /** A WAV track to the MP3 the device plays. */
    @JvmStatic
    fun copyMusic(src: String, dst: String) = convertToMp3(src, dst)

    /** Encodes a 16-bit PCM WAV file (44-byte header) to MP3. */
    @JvmStatic
    fun convertToMp3(src: String, dst: String) {
        val wav = File(src).readBytes()
        val header = ByteBuffer.wrap(wav, 0, 44).order(ByteOrder.LITTLE_ENDIAN)
        val channels = header.getShort(22).toInt()
        val sampleRate = header.getInt(24)
        val encoder = Mp3Encoder(sampleRate, channels)
        try {
            File(dst).outputStream().use { out ->
                out.write(encoder.encode(wav.copyOfRange(44, wav.size)))
                out.write(encoder.flush())
            }
        } finally {
            encoder.close()
        }
    }

    /** Decodes the first audio track of src (mp3, aac, flac, wav ...) to a 16-bit PCM WAV at dst. */
    @JvmStatic
    fun convertToWav(src: String, dst: String) {
        val extractor = MediaExtractor()
        try {
        extractor.setDataSource(src)
        val track = (0 until extractor.trackCount).first {
            extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)!!.startsWith("audio/")
        }
        val format = extractor.getTrackFormat(track)
        extractor.selectTrack(track)
        var sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
        var channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
        val codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME)!!)
        try {
        codec.configure(format, null, null, 0)
        codec.start()
        val out = RandomAccessFile(dst, "rw")
        try {
        out.setLength(0)
        out.write(ByteArray(44))
        val info = MediaCodec.BufferInfo()
        var inputDone = false
            while (true) {
                if (!inputDone) {
                    val index = codec.dequeueInputBuffer(10_000)
                    if (index >= 0) {
                        val size = extractor.readSampleData(codec.getInputBuffer(index)!!, 0)
                        if (size < 0) {
                            codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                            inputDone = true
                        } else {
                            codec.queueInputBuffer(index, 0, size, extractor.sampleTime, 0)
                            extractor.advance()
                        }
                    }
                }
                val index = codec.dequeueOutputBuffer(info, 10_000)
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    sampleRate = codec.outputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE)
                    channels = codec.outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
                } else if (index >= 0) {
                    val chunk = ByteArray(info.size)
                    codec.getOutputBuffer(index)!!.get(chunk)
                    out.write(chunk)
                    codec.releaseOutputBuffer(index, false)
                    if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) break
                }
            }
            val size = (out.length() - 44).toInt()
            val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            header.put("RIFF".toByteArray()).putInt(36 + size).put("WAVEfmt ".toByteArray())
            header.putInt(16).putShort(1).putShort(channels.toShort()).putInt(sampleRate)
            header.putInt(sampleRate * channels * 2).putShort((channels * 2).toShort()).putShort(16)
            header.put("data".toByteArray()).putInt(size)
            out.seek(0)
            out.write(header.array())
        } finally {
            out.close()
            codec.stop()
        }
        } finally {
            codec.release()
        }
        } finally {
            extractor.release()
        }
    }
}
