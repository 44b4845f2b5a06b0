/*
 * Records the microphone on a background thread and hands each chunk of 16-bit mono PCM to a
 * Listener, while also collecting the same bytes into batches for spectra. start() builds a fresh
 * AudioRecord and starts the read thread; the volatile recording flag is the only thing that ends
 * the loop, and stop() clears it, then waits for the thread. stop() keeps the AudioRecord so that
 * release() can free it, and a later start() also frees any instance left over. Both listeners may
 * be replaced at any time and are read once per chunk.
 */
package audio;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import app.fft.FftUtil;

/**
 * Microphone recorder: 16 kHz, mono, 16-bit PCM, read on its own thread. Each chunk goes to the
 * listener; once 1024 bytes have gathered their spectrum goes to the FftDataListener.
 */
public final class AudioRecorder {
    public static final int SAMPLE_RATE = 16000;

    public interface Listener {
        void onData(byte[] data);

        void onStart();

        void onStop();
    }

    private Listener listener;
    private FftDataListener fftDataListener;
    private AudioRecord audioRecord;
    private Thread thread;
    private volatile boolean recording = false;
    private byte[] fftBuffer = new byte[0];

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setRecordStateListener(FftDataListener fftDataListener) {
        this.fftDataListener = fftDataListener;
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Needs the RECORD_AUDIO permission; without it the AudioRecord does not initialise and nothing
     * starts.
     */
    @SuppressLint("MissingPermission")
    public synchronized void start() {
        // A second start() while recording is ignored, so at most one read thread exists.
        if (recording) return;
        int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // Never below 1024 bytes, the batch size a spectrum waits for, even when the platform
        // minimum is smaller.
        int bufferSize = Math.max(minSize, 1024);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        // On failure, recording stays false and onStart is never called, so callers have to check
        // isRecording() to learn whether anything started.
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            return;
        }
        AudioRecord previous = audioRecord;
        if (previous != null) previous.release();
        audioRecord = record;
        recording = true;
        // Bytes left pending from an earlier session are dropped so they are not merged with the
        // new audio.
        fftBuffer = new byte[0];
        record.startRecording();
        if (listener != null) listener.onStart();
        thread = new Thread(() -> readLoop(record, bufferSize), "AudioRecorder");
        thread.start();
    }

    private void readLoop(AudioRecord record, int bufferSize) {
        byte[] buffer = new byte[bufferSize];
        while (recording) {
            int read = record.read(buffer, 0, buffer.length);
            if (read <= 0) continue;
            // Copied because the same buffer is overwritten by the next read.
            byte[] data = java.util.Arrays.copyOf(buffer, read);
            // Each listener is read once into a local, so a concurrent set to null between the
            // check and the call cannot throw.
            Listener l = listener;
            if (l != null) l.onData(data);
            FftDataListener f = fftDataListener;
            if (f != null) {
                byte[] merged = new byte[fftBuffer.length + data.length];
                System.arraycopy(fftBuffer, 0, merged, 0, fftBuffer.length);
                System.arraycopy(data, 0, merged, fftBuffer.length, data.length);
                // The whole merged array, which may exceed 1024 bytes, becomes one spectrum and
                // nothing carries over. For example, reads of 640 bytes leave 640 pending, then
                // send 1280, then leave the buffer empty.
                if (merged.length >= 1024) {
                    f.onFftData(FftUtil.toSpectrum(merged));
                    fftBuffer = new byte[0];
                } else {
                    fftBuffer = merged;
                }
            }
        }
    }

    public synchronized void stop() {
        if (!recording) return;
        // Cleared first so the loop exits after its current read; join then waits at most 500 ms
        // before the record is stopped.
        recording = false;
        Thread t = thread;
        thread = null;
        if (t != null) {
            try {
                t.join(500);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller's thread still sees the interruption.
                Thread.currentThread().interrupt();
            }
        }
        AudioRecord record = audioRecord;
        if (record != null) {
            // Stopped but not released, so either release() or the next start() frees it.
            record.stop();
        }
        if (listener != null) listener.onStop();
    }

    /**
     * Stops and frees the microphone; start() may be called again afterwards.
     */
    public synchronized void release() {
        stop();
        AudioRecord record = audioRecord;
        audioRecord = null;
        if (record != null) record.release();
    }
}
