/*
 * Stands in for ZlwAudioRecorder (com.github.zhaolewei:ZlwAudioRecorder, JitPack only, not served
 * by the registry): the members the app calls, recording for real with android.media.AudioRecord
 * (PCM, WAV, or MP3 through the pure-Java LAME port de.sciss:jump3r).
 */
package com.zlw.main.recorderlib.recorder;

import android.annotation.SuppressLint;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zlw.main.recorderlib.recorder.listener.RecordDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.mp3.Mp3Encoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One recording at a time on its own thread: each PCM chunk goes to the data listener, its
 * spectrum to the FFT listener, and into the file (PCM, WAV or MP3), which the result listener
 * gets on the main thread when the recording stops.
 */
public class RecordHelper {

    private static final String TAG = "RecordHelper";

    /**
     * This stub only ever sets IDLE, RECORDING and STOP: it never enters PAUSE, which
     * ZlwAudioRecorder uses for a paused recording, and a stopped recording goes back to IDLE once
     * its file is written.
     */
    public enum RecordState {
        IDLE, RECORDING, PAUSE, STOP, FINISH
    }

    private static final RecordHelper instance = new RecordHelper();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile RecordState state = RecordState.IDLE;
    private RecordDataListener recordDataListener;
    private RecordFftDataListener recordFftDataListener;
    private RecordResultListener recordResultListener;
    private Thread thread;

    public static RecordHelper getInstance() {
        return instance;
    }

    public RecordState getState() {
        return state;
    }

    public void setRecordDataListenerPublic(RecordDataListener l) {
        recordDataListener = l;
    }

    public void setRecordFftDataListenerPublic(RecordFftDataListener l) {
        recordFftDataListener = l;
    }

    public void setRecordResultListenerPublic(RecordResultListener l) {
        recordResultListener = l;
    }

    public synchronized void start(RecordConfig config) {
        if (state == RecordState.RECORDING) {
            return;
        }
        state = RecordState.RECORDING;
        // A copy, so a format or config change while this recording finishes does not reach it.
        config = new RecordConfig(config.getFormat()).setSampleRate(config.getSampleRate())
                .setChannelConfig(config.getChannelConfig()).setEncodingConfig(config.getEncodingConfig())
                .setRecordDir(config.getRecordDir());
        File file = newFile(config);
        final RecordConfig recordConfig = config;
        thread = new Thread(() -> record(recordConfig, file), "RecordHelper");
        thread.start();
    }

    public void stop() {
        if (state == RecordState.RECORDING) {
            state = RecordState.STOP;
        }
    }

    private static File newFile(RecordConfig config) {
        String dir = config.getRecordDir();
        if (dir == null) {
            dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Record/";
        }
        File folder = new File(dir);
        folder.mkdirs();
        String name = "record_" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss_SSS", Locale.US).format(new Date());
        return new File(folder, name + config.getFormat().getExtension());
    }

    @SuppressLint("MissingPermission")
    private void record(RecordConfig config, File file) {
        int channels = config.getChannelCount();
        int minBuffer = AudioRecord.getMinBufferSize(config.getSampleRate(), config.getChannelConfig(), config.getEncodingConfig());
        int bufferSize = Math.max(minBuffer, 2048);
        AudioRecord audioRecord = null;
        Mp3Encoder mp3 = null;
        long pcmBytes = 0;
        try (OutputStream out = new FileOutputStream(file)) {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, config.getSampleRate(),
                    config.getChannelConfig(), config.getEncodingConfig(), bufferSize);
            if (config.getFormat() == RecordConfig.RecordFormat.MP3) {
                mp3 = new Mp3Encoder(config.getSampleRate(), channels);
            } else if (config.getFormat() == RecordConfig.RecordFormat.WAV) {
                out.write(new byte[44]);
            }
            audioRecord.startRecording();
            byte[] buffer = new byte[bufferSize];
            while (state == RecordState.RECORDING) {
                int n = audioRecord.read(buffer, 0, buffer.length);
                if (n <= 0) {
                    if (n < 0) break;
                    continue;
                }
                byte[] chunk = java.util.Arrays.copyOf(buffer, n);
                RecordDataListener dl = recordDataListener;
                if (dl != null) dl.onData(chunk);
                RecordFftDataListener fl = recordFftDataListener;
                if (fl != null) fl.onFftData(Fft.magnitudes(chunk));
                if (mp3 != null) {
                    out.write(mp3.encode(chunk));
                } else {
                    out.write(chunk);
                }
                pcmBytes += n;
            }
            if (mp3 != null) {
                out.write(mp3.flush());
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "record failed", e);
        } finally {
            if (audioRecord != null) {
                try {
                    audioRecord.stop();
                } catch (IllegalStateException ignored) {
                }
                audioRecord.release();
            }
            if (mp3 != null) {
                mp3.close();
            }
        }
        if (config.getFormat() == RecordConfig.RecordFormat.WAV) {
            writeWavHeader(file, pcmBytes, config.getSampleRate(), channels);
        }
        state = RecordState.IDLE;
        RecordResultListener rl = recordResultListener;
        if (rl != null) {
            mainHandler.post(() -> rl.onResult(file));
        }
    }

    private static void writeWavHeader(File file, long dataLength, int sampleRate, int channels) {
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            b.put("RIFF".getBytes()).putInt((int) (dataLength + 36)).put("WAVE".getBytes())
                    .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) channels)
                    .putInt(sampleRate).putInt(sampleRate * channels * 2).putShort((short) (channels * 2)).putShort((short) 16)
                    .put("data".getBytes()).putInt((int) dataLength);
            raf.seek(0);
            raf.write(b.array());
        } catch (IOException e) {
            Log.e(TAG, "wav header", e);
        }
    }

    /** Spectrum of a 16-bit little-endian PCM chunk, one magnitude byte (0..127) per bin. */
    static final class Fft {
        static byte[] magnitudes(byte[] pcm) {
            int samples = pcm.length / 2;
            int n = 1;
            while (n * 2 <= samples && n < 1024) n *= 2;
            double[] re = new double[n];
            double[] im = new double[n];
            for (int i = 0; i < n; i++) {
                re[i] = (short) ((pcm[2 * i] & 0xFF) | (pcm[2 * i + 1] << 8)) / 32768.0;
            }
            for (int i = 1, j = 0; i < n; i++) {
                int bit = n >> 1;
                for (; (j & bit) != 0; bit >>= 1) j ^= bit;
                j ^= bit;
                if (i < j) {
                    double t = re[i]; re[i] = re[j]; re[j] = t;
                }
            }
            for (int len = 2; len <= n; len <<= 1) {
                double ang = -2 * Math.PI / len;
                for (int i = 0; i < n; i += len) {
                    for (int k = 0; k < len / 2; k++) {
                        double wr = Math.cos(ang * k), wi = Math.sin(ang * k);
                        double ur = re[i + k], ui = im[i + k];
                        double vr = re[i + k + len / 2] * wr - im[i + k + len / 2] * wi;
                        double vi = re[i + k + len / 2] * wi + im[i + k + len / 2] * wr;
                        re[i + k] = ur + vr; im[i + k] = ui + vi;
                        re[i + k + len / 2] = ur - vr; im[i + k + len / 2] = ui - vi;
                    }
                }
            }
            byte[] out = new byte[n / 2];
            for (int i = 0; i < n / 2; i++) {
                double mag = Math.sqrt(re[i] * re[i] + im[i] * im[i]) / Math.sqrt(n) * 16;
                out[i] = (byte) Math.min(127, (int) (mag * 127));
            }
            return out;
        }
    }
}
