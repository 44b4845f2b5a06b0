/*
 * Stands in for ZlwAudioRecorder (com.github.zhaolewei:ZlwAudioRecorder, JitPack only, not served
 * by the registry): the members the app calls, recording for real with android.media.AudioRecord
 * (PCM, WAV, or MP3 through the pure-Java LAME port de.sciss:jump3r).
 */
package com.zlw.main.recorderlib.recorder;

/**
 * Holds the current recording configuration (the library keeps it in its recording service).
 */
public class RecordService {

    private static RecordConfig currentConfig = new RecordConfig();

    public static RecordConfig getRecordConfig() {
        return currentConfig;
    }

    public static void changeRecordConfig(RecordConfig config) {
        currentConfig = config;
    }

    public static void changeFormat(RecordConfig.RecordFormat format) {
        currentConfig.setFormat(format);
    }

    public static void changeRecordDir(String recordDir) {
        currentConfig.setRecordDir(recordDir);
    }
}
