/*
 * Stands in for ZlwAudioRecorder (com.github.zhaolewei:ZlwAudioRecorder, JitPack only, not served
 * by the registry): the members the app calls, recording for real with android.media.AudioRecord
 * (PCM, WAV, or MP3 through the pure-Java LAME port de.sciss:jump3r).
 */
package com.zlw.main.recorderlib;

import android.app.Application;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.RecordService;
import com.zlw.main.recorderlib.recorder.listener.RecordDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;

public class RecordManager {

    private static final RecordManager instance = new RecordManager();

    public static RecordManager getInstance() {
        return instance;
    }

    /**
     * Empty in this stub, so the application and showLog are ignored; ZlwAudioRecorder keeps the
     * application to start its recording service and sets its logging from showLog.
     */
    public void init(Application application, boolean showLog) {
    }

    public void start() {
        RecordHelper.getInstance().start(RecordService.getRecordConfig());
    }

    public void stop() {
        RecordHelper.getInstance().stop();
    }

    public RecordHelper.RecordState getState() {
        return RecordHelper.getInstance().getState();
    }

    public boolean changeFormat(RecordConfig.RecordFormat format) {
        if (getState() != RecordHelper.RecordState.IDLE && getState() != RecordHelper.RecordState.FINISH
                && getState() != RecordHelper.RecordState.STOP) {
            return false;
        }
        RecordService.changeFormat(format);
        return true;
    }

    /**
     * Returns true whatever the recording state; ZlwAudioRecorder refuses the change and returns
     * false unless it is idle.
     */
    public boolean changeRecordConfig(RecordConfig config) {
        RecordService.changeRecordConfig(config);
        return true;
    }

    public RecordConfig getRecordConfig() {
        return RecordService.getRecordConfig();
    }

    public void changeRecordDir(String recordDir) {
        RecordService.changeRecordDir(recordDir);
    }

    public void setRecordDataListener(RecordDataListener listener) {
        RecordHelper.getInstance().setRecordDataListenerPublic(listener);
    }

    public void setRecordFftDataListener(RecordFftDataListener listener) {
        RecordHelper.getInstance().setRecordFftDataListenerPublic(listener);
    }

    public void setRecordResultListener(RecordResultListener listener) {
        RecordHelper.getInstance().setRecordResultListenerPublic(listener);
    }
}
