/*
 * Stands in for ZlwAudioRecorder (com.github.zhaolewei:ZlwAudioRecorder, JitPack only, not served
 * by the registry): the members the app calls, recording for real with android.media.AudioRecord
 * (PCM, WAV, or MP3 through the pure-Java LAME port de.sciss:jump3r).
 */
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordResultListener {
    void onResult(java.io.File result);
}
