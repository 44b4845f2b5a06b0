/*
 * Records microphone audio and sends it to a device reached through SocketClient, either streamed
 * live or as a finished MP3 clip. onCreate reads the hold-or-click preference and empties the
 * recording folder. onCreateView inflates the binding, registers with MainActivity for touch
 * events, wires the recorder, dialogs and volume bar in init, then builds the timer. Live mode
 * asks the socket for the sound engine, and its ready callback starts PCM recording whose bytes
 * are forwarded until the recorder's result callback ends it. Record mode starts MP3 recording on
 * a long press, and the activity-wide touch listener stops it and then uploads-and-plays the clip
 * or saves it under a name.
 */
package com.garveria.czi.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.garveria.czi.R;
import com.garveria.czi.activity.MainActivity;
import com.garveria.czi.bean.Constant;
import com.garveria.czi.bean.Message;
import com.garveria.czi.client.SocketClient;
import com.garveria.czi.kotlin.common.ext.PermissionExtKt;
import com.garveria.czi.utils.TimeUtils;
import com.garveria.czi.utils.ToastUtils;
import com.garveria.czi.view.AudioView;
import com.garveria.czi.view.NameDialog;
import com.garveria.czi.view.TextDialog;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.RecordService;
import com.zlw.main.recorderlib.recorder.listener.RecordDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;

import databinding.FragmentRecordBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

public class RecordFragment extends Fragment {

    /**
     * Unused by the code shown here.
     */
    private static final String TAG = "RecordFragment";
    private FragmentRecordBinding binding;
    Handler mHandler = new Handler();
    Runnable timer;
    NameDialog nameDialog;
    /**
     * Absolute path of the last file the recorder reported through its result callback; stays null
     * until the first recording finishes.
     */
    String fileStr;
    //是否是实时广播模式
    private boolean isRealTimeMode = true;
    //是否实时广播已启动
    private boolean isRealTimeStart = false;
    RecordManager recordManager = RecordManager.getInstance();

    /**
     * True from the long press that starts an MP3 recording until the delayed release handler
     * finishes; gates the activity-wide touch listener.
     */
    boolean isReady = false;
    boolean isPlay = false;
    /**
     * Seconds counted by the timer; reset to zero when a live session starts.
     */
    private int countTime = 0;
    /**
     * Read from the "realTime_mode" preference in onCreate; true selects hold-to-talk, false
     * selects click-to-toggle for the live button.
     */
    boolean longPress = false;
    boolean isOpen = false;
    SocketClient socketClient;
    //录制上传命令
    private byte[] RECORD_UPLOAD_PLAY = new byte[]{0x24, 0x00, 0x07, 0x43, (byte) 0xF1, 0x00, 0x23};
    TextDialog textDialog;
    //播放器
    private MediaPlayer mediaPlayer;

    private String[] permissions = {
            Manifest.permission.RECORD_AUDIO
    };

    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        socketClient = SocketClient.getInstance();
        binding.audioView.setStyle(
                AudioView.ShowStyle.STYLE_HOLLOW_LUMP,
                AudioView.ShowStyle.STYLE_HOLLOW_LUMP);

        // Live streaming needs PCM, and the long press switches to MP3, so the format is set again
        // before each kind of recording starts.
        recordManager.changeFormat(RecordConfig.RecordFormat.PCM);

        // Each config field is changed on the shared RecordService config and pushed to the
        // manager right after.
        RecordService.getRecordConfig().setSampleRate(16000);
        recordManager.changeRecordConfig(RecordService.getRecordConfig());
        RecordService.getRecordConfig().setEncodingConfig(2);
        recordManager.changeRecordConfig(RecordService.getRecordConfig());
        RecordService.getRecordConfig().setChannelConfig(16);
        recordManager.changeRecordConfig(RecordService.getRecordConfig());

        // also creates the recording directory
        recordManager.changeRecordDir(requireActivity().getExternalFilesDir("CZI/RECORD/").getAbsolutePath() + "/");

        //实时广播
        //录音数据传输
        recordManager.setRecordDataListener(new RecordDataListener() {
            @Override
            public void onData(byte[] data) {
                // Bytes reach the device only during a live session; in record mode the recorder
                // writes them to a file instead.
                if (isRealTimeStart) {
                    socketClient.sendByteCmd(data);
                }
            }
        });
        //频谱
        recordManager.setRecordFftDataListener(new RecordFftDataListener() {
            @Override
            public void onFftData(byte[] data) {
                if (isRealTimeStart) {
                    // The recorder can call back after the fragment has left its activity, when
                    // there is no view to draw on.
                    if (!isAdded()) {
                        return;
                    }
                    if (data != null) {
                        binding.audioView.setWaveData(data);
                    }
                }
            }
        });
        //录音结束回调
        recordManager.setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File file) {
                // Fires when either kind of recording stops. In a live session it also closes the
                // stream, clears the flag and stops the timer, so these happen only once the
                // recorder has actually stopped.
                fileStr = file.getAbsolutePath();
                if (isRealTimeStart) {
                    socketClient.stopRealTime();
                    isRealTimeStart = false;
                    mHandler.removeCallbacks(timer);
                }
            }
        });

        binding.recordIv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without microphone permission the press asks for it, and no recording starts.
                if (!PermissionExtKt.hasPermissions(RecordFragment.this, permissions)) {
                    PermissionExtKt.requestPermissionWithTip(RecordFragment.this, getString(R.string.permission_microphone), getString(R.string.request_microphone_power_tip), permissions, 6);
                    return true;
                }
                if (!socketClient.isConnect()) {
                    Toast.makeText(getActivity(), "设备未连接!", Toast.LENGTH_SHORT).show();
                } else {
                    isReady = true;
                    // Clears earlier clips so the folder holds only the one about to be recorded.
                    deleteFile();
                    binding.recordView.show();
                    recordManager.changeFormat(RecordConfig.RecordFormat.MP3);
                    recordManager.start();
                    Message message = new Message();
                    message.setType(1);
                    message.setDone(true);
                    // A type 1 message with done set to true marks the start of a recording; the
                    // release handler later posts the same type with done set to false.
                    EventBus.getDefault().post(message);
                }
                return false;
            }
        });

        // The live button's listener is chosen once here from the preference. In click mode the
        // ready callback sets a new click listener again.
        if (longPress) {
            binding.realtimeIv.setOnTouchListener(new realTimeOnTouchListener());
            binding.tips.setText("按住说话");
        } else {
            binding.realtimeIv.setOnClickListener(new OnViewClickListener());
            binding.tips.setText("单击喊话");
        }

        nameDialog = new NameDialog(getActivity());
        nameDialog.setSureOnClickListener(new NameDialog.onSureClickListener() {
            @Override
            public void onSureClick(String str) {
                if (!Constant.isSDCardEnabled) {
                    ToastUtils.showToast(getActivity(), "SD卡异常!请检查SD卡");
                    nameDialog.dismiss();
                    return;
                }

                // An empty name leaves the dialog open and sends nothing.
                if (str == null || str.equals("")) {
                    return;
                }
                // Saving takes three steps: get the engine, upload the file, then ask the device
                // to store it as the name plus ".mp3", so "hello" becomes "hello.mp3". The stream
                // is closed on both success and failure.
                socketClient.startStreamUpload(new SocketClient.OnSoundEngineReadyListener() {
                    @Override
                    public void onReady() {
                        File file = new File(fileStr);
                        socketClient.sendFile(file, new SocketClient.OnFileUploadListener() {
                            @Override
                            public void onComplete() {
                                socketClient.saveFile(str + ".mp3");
                                ToastUtils.showToast(getActivity(), "存储成功!");
                                Message message = new Message();
                                message.setType(8);
                                message.setValue(1);
                                EventBus.getDefault().post(message);
                                socketClient.stopStreamUpload();
                            }

                            @Override
                            public void onFail() {
                                socketClient.stopStreamUpload();
                            }

                            @Override
                            public void onProgress(int progress) {

                            }


                        });
                        // Closes the dialog once the upload has begun, without waiting for it to
                        // complete.
                        nameDialog.dismiss();
                    }

                    @Override
                    public void onUsed() {
                        ToastUtils.showToast(getActivity(), "喊话器已被占用!");
                    }
                });
            }
        });

        nameDialog.setPlayOnClickListener(new NameDialog.onPlayClickListener() {
            @Override
            public void onPlayClick() {
                // isPlay mirrors the dialog's play icon; the completion listener clears it when a
                // preview ends by itself.
                if (!isPlay) {
                    //开始播放
                    if (fileStr != null && new File(fileStr).exists()) {
                        File file = new File(fileStr);
                        playAudio(file);
                        isPlay = true;
                        nameDialog.setPlay(isPlay);
                    }
                } else {
                    //停止播放
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        isPlay = false;
                        nameDialog.setPlay(isPlay);
                    }
                }
            }

        });

        nameDialog.setCanceledOnTouchOutside(false);
        nameDialog.setCancelOnClickListener(() -> dispatchInitDismiss(this));

        // One player per view, released in onDestroyView; init builds a new one each time the view
        // is recreated.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                nameDialog.setPlay(false);
                isPlay = false;
            }
        });

        //提示对话框
        textDialog = new TextDialog(getActivity());
        // Shown only by dispatchViewClick while a live session runs. Confirming stops the
        // recorder, whose result callback then ends the session, and switches to record mode.
        textDialog.showMessage("正在实时语音，切换模式将会停止，是否继续？");
        textDialog.setOnSureClickListener(new TextDialog.onSureClickListener() {
            @Override
            public void sure() {
                //切换成录音模式
                binding.realtimeIv.setImageResource(R.drawable.icon_realtime_normal);
                recordManager.stop();
                binding.recordIv.setVisibility(View.VISIBLE);
                binding.realtimeIv.setVisibility(View.INVISIBLE);
                binding.recordIv.setImageResource(R.drawable.record_bg);
                binding.modeTv.setText("录音广播");
                isRealTimeMode = false;
                textDialog.dismiss();
            }
        });
        textDialog.setOnCancelClickListener(new TextDialog.onCancelClickListener() {
            @Override
            public void cancel() {
                textDialog.dismiss();
            }
        });

        //声音调节
        binding.recordProgress.setProgress(50);
        binding.recordProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (fromUser) {
                    EventBus.getDefault().post(new Message(4, progress));
                }
                if (progress == 0) {
                    binding.voiceIv.setImageResource(R.drawable.voice_0);
                } else {
                    binding.voiceIv.setImageResource(R.drawable.voice);
                }

                binding.recordVoiceTv.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The volume goes to the device once per drag, when the finger lifts, not on every
                // step.
                socketClient.changeVolume(seekBar.getProgress());
            }
        });


    }

    private void onViewClick() {
        binding.changeIv.setOnClickListener(v -> dispatchViewClick(this, v));


    }

    /**
     * The mode can change only while no live session runs. During a session the button opens the
     * confirmation dialog instead.
     */
    public static void dispatchViewClick(RecordFragment fragment, View v) {
        if (fragment.isRealTimeMode && !fragment.isRealTimeStart) {
            //切换为录音模式
            fragment.binding.recordIv.setVisibility(View.VISIBLE);
            fragment.binding.realtimeIv.setVisibility(View.INVISIBLE);
            fragment.binding.recordIv.setImageResource(R.drawable.record_bg);
            fragment.binding.modeTv.setText("录音广播");
            fragment.isRealTimeMode = false;
            fragment.binding.tips.setText("按住说话");
        } else if (!fragment.isRealTimeMode && !fragment.isRealTimeStart) {
            //切换为实时模式
            fragment.binding.recordIv.setVisibility(View.INVISIBLE);
            fragment.binding.realtimeIv.setVisibility(View.VISIBLE);
            fragment.binding.modeTv.setText("实时广播");
            fragment.isRealTimeMode = true;
            if (fragment.longPress) {
                fragment.binding.tips.setText("按住说话");
            } else {
                fragment.binding.tips.setText("单击喊话");
            }
        } else if (fragment.isRealTimeStart) {
            fragment.textDialog.show();
        }
    }

    //录音命名对话框取消：关闭对话框并停止试听
    public static void dispatchInitDismiss(RecordFragment fragment) {
        fragment.nameDialog.dismiss();
        // The dialog closes either way; playback state is reset only if a preview is still
        // playing.
        if (fragment.mediaPlayer.isPlaying()) {
            fragment.mediaPlayer.stop();
            fragment.isPlay = false;
            fragment.nameDialog.setPlay(false);
        }
    }

    /**
     * Toggles live broadcasting. Starting waits for the engine's ready callback. Stopping only
     * stops the recorder, and the session flag is cleared later in the result callback.
     */
    public class OnViewClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (!PermissionExtKt.hasPermissions(RecordFragment.this, permissions)) {
                PermissionExtKt.requestPermissionWithTip(RecordFragment.this, getString(R.string.permission_microphone), getString(R.string.request_microphone_power_tip), permissions, 6);
                return;
            }
            if (!isRealTimeStart) {
                socketClient.startRealTime(onSoundEngineReadyListener);
            } else {
                binding.realtimeIv.setImageResource(R.drawable.icon_realtime_normal);
                recordManager.stop();
                binding.tips.setText("单击喊话");
            }
        }
    }

    /**
     * Hold-to-talk: a press asks for the engine and a release stops the recorder. It returns true
     * for every event, so the view keeps receiving the rest of the gesture.
     */
    public class realTimeOnTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (!PermissionExtKt.hasPermissions(RecordFragment.this, permissions)) {
                PermissionExtKt.requestPermissionWithTip(RecordFragment.this, getString(R.string.permission_microphone), getString(R.string.request_microphone_power_tip), permissions, 6);
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    socketClient.startRealTime(onSoundEngineReadyListener);
                }
                break;
                // When the view still exists, a cancel falls through into the release case and
                // stops recording in the same way.
                case MotionEvent.ACTION_CANCEL:
                    // A cancel after the view is gone has nothing left to reset.
                    if (binding == null) {
                        break;
                    }
                case MotionEvent.ACTION_UP: {
                    binding.realtimeIv.setImageResource(R.drawable.icon_realtime_normal);
                    recordManager.stop();
                    binding.tips.setText("按住说话");
                }
                break;
            }
            return true;
        }
    }

    /**
     * Deletes each entry directly inside the recording folder, the same folder passed to
     * changeRecordDir. If the path is a plain file, it deletes that file.
     */
    public void deleteFile() {
        String fileDir = requireActivity().getExternalFilesDir("CZI/RECORD/").getAbsolutePath();
        //录音文件路径
        File file = new File(fileDir);

        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    files[i].delete();
                }
            }
        } else if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Shared by both live-button listeners. Once the device reports the engine free, it clears old
     * files, switches to PCM, marks the session live and starts the recorder and the timer.
     */
    SocketClient.OnSoundEngineReadyListener onSoundEngineReadyListener = new SocketClient.OnSoundEngineReadyListener() {
        @Override
        public void onReady() {
            deleteFile();
            recordManager.changeFormat(RecordConfig.RecordFormat.PCM);
            binding.realtimeIv.setImageResource(R.drawable.ic_realtime_stop);
            isRealTimeStart = true;
            if (longPress) {
                binding.tips.setText("松开停止");
            } else {
                binding.realtimeIv.setOnClickListener(new OnViewClickListener());
                binding.tips.setText("单击停止");
            }
            recordManager.start();
            countTime = 0;
            binding.timeTv.setText("00:00:00");
            // Each run of the timer re-posts itself one second later and adds one to countTime.
            // The result callback removes it.
            mHandler.post(timer);
        }

        @Override
        public void onUsed() {
            ToastUtils.showToast(getActivity(), "喊话器已被占用！");
        }
    };

    /**
     * Gets every touch the activity dispatches. It acts only while isReady, after a long press has
     * started an MP3 recording, so a finger lifted anywhere on screen ends that recording.
     */
    MainActivity.MyTouchListener myTouchListener = new MainActivity.MyTouchListener() {
        @Override
        public void onTouchEvent(MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    if (isReady) {
                        binding.recordView.showAction(event.getX(), event.getY());
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (isReady) {
                        recordManager.stop();
                        // The recordView state at the release point picks the action: 0 uploads
                        // the clip and sends the play command, 1 opens the naming dialog, and any
                        // other value drops the clip.
                        final int type = binding.recordView.getState(event.getX(), event.getY());
                        // The choice runs 200 ms after the stop and reads fileStr, which only the
                        // recorder's result callback sets.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // With no path reported yet, nothing is sent and only the UI
                                // is reset.
                                if (fileStr != null && type == 0) {
                                    socketClient.startStreamUpload(new SocketClient.OnSoundEngineReadyListener() {
                                        @Override
                                        public void onReady() {
                                            File file = new File(fileStr);
                                            socketClient.sendFile(file, new SocketClient.OnFileUploadListener() {
                                                @Override
                                                public void onComplete() {
                                                    // The play command is sent only after the whole file
                                                    // has been uploaded, and the stream is closed
                                                    // afterwards.
                                                    socketClient.sendByteCmd(RECORD_UPLOAD_PLAY);
                                                    socketClient.stopStreamUpload();
                                                }

                                                @Override
                                                public void onFail() {
                                                    socketClient.stopStreamUpload();
                                                }

                                                @Override
                                                public void onProgress(int progress) {

                                                }
                                            });
                                        }

                                        @Override
                                        public void onUsed() {
                                            ToastUtils.showToast(getActivity(), "喊话器被占用!");
                                        }
                                    });
                                } else if (fileStr != null && type == 1) {
                                    nameDialog.showFileName();
                                    nameDialog.show();
                                }
                                // The overlay, the flag and the closing message are reset whatever
                                // the chosen action was.
                                binding.recordView.hide();
                                isReady = false;
                                Message message = new Message();
                                message.setType(1);
                                message.setDone(false);
                                EventBus.getDefault().post(message);
                            }
                        }, 200);
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Read once per fragment instance, before init uses it to choose the live button's
        // listener.
        longPress = requireActivity().getSharedPreferences("userConf", AppCompatActivity.MODE_PRIVATE).getBoolean("realTime_mode", false);
        // Clears clips left from earlier runs.
        deleteFile();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding must exist before init and onViewClick, which both reach into it.
        binding = FragmentRecordBinding.inflate(inflater, container, false);
        ((MainActivity) requireActivity()).registerMyTouchListener(myTouchListener);
        init();
        onViewClick();
        // The timer is only posted after a live session becomes ready, so creating it after init
        // is soon enough.
        timer = new Runnable() {
            @Override
            public void run() {
                mHandler.postDelayed(this, 1000);
                countTime++;
                String time = TimeUtils.secToTime(countTime);
                if (binding != null) {
                    binding.timeTv.setText(time);
                }
            }
        };
        return binding.getRoot();
    }

    private void playAudio(File file) {
        // A missing file leaves the player untouched.
        if (!file.exists()) {
            return;
        }
        // reset() allows the same player to be given a new file on every play. start() runs only
        // once prepare has succeeded.
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(file.getAbsolutePath());
            mediaPlayer.setVolume(1f, 1f);
            mediaPlayer.prepare();
        } catch (Exception e) {
            // If the source cannot be set or prepared, the failure is logged and playback does not
            // start.
            e.printStackTrace();
            return;
        }
        mediaPlayer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops a recording still running when the fragment is destroyed, so the recorder does not
        // keep running without it.
        if (recordManager.getState() == RecordHelper.RecordState.RECORDING) {
            recordManager.stop();
        }
        // Clears the fragment's listener on the shared socket client and removes the activity
        // touch hook registered in onCreateView.
        socketClient.setOnSoundEngineReadyListener(null);
        ((MainActivity) requireActivity()).unRegisterMyTouchListener(myTouchListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player belongs to this view and is rebuilt by init, so it is released here. binding
        // is set to null, which the timer, the type 4 handler and the cancel case check for.
        mediaPlayer.release();
        isPlay = false;
        binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen ends a live session. The flag itself is cleared in the result
        // callback.
        if (isRealTimeStart) {
            ToastUtils.showToast(getActivity(), "已离开录音界面，录音停止！");
            binding.realtimeIv.setImageResource(R.drawable.icon_realtime_normal);
            recordManager.stop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receive(Message message) {
        // Type 4 carries a volume value posted by the bar itself or by others, and is shown only
        // while a view exists.
        if (message.getType() == 4 && binding != null) {
            binding.recordProgress.setProgress(message.getValue());
        }
        // Type 6 stops a live session. Type 10 with value 0 stops it for a network error.
        if (message.getType() == 6) {
            if (isRealTimeStart && message.getType() != 1) {
                ToastUtils.showToast(getActivity(), "已切换模式，录音停止！");
                binding.realtimeIv.setImageResource(R.drawable.icon_realtime_normal);
                recordManager.stop();
            }
        } else if (message.getType() == 10) {
            if (message.getValue() == 0 && isRealTimeStart) {
                ToastUtils.showToast(getActivity(), "网络异常，录音停止！");
                binding.realtimeIv.setImageResource(R.drawable.icon_realtime_normal);
                recordManager.stop();
            }
        }
    }
}
