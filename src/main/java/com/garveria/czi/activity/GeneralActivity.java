/*
 * Shows the general settings screen for a device: lost-contact behavior, maximum and minimum angle
 * limits, volume, boot sound, server environment, two display toggles, and clearing other
 * accounts' bindings for a serial number. onCreate reads stored preferences. When the socket
 * client is connected, it fetches device info behind a loading dialog before calling initView,
 * which fills the spinners and switches and wires the locally stored options. settings runs only
 * after a successful device-info fetch and attaches the listeners that send changes to the device
 * through SocketClient. Each angle limit is checked against the other here, kept in maxAngle and
 * minAngle, and broadcast through EventBus once the device confirms it.
 */
package com.garveria.czi.activity;

import org.greenrobot.eventbus.EventBus;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.garveria.czi.BaseActivity;
import com.garveria.czi.R;
import com.garveria.czi.bean.Constant;
import com.garveria.czi.bean.Megaphone;
import com.garveria.czi.bean.Message;
import com.garveria.czi.bean.Result;
import com.garveria.czi.client.SocketClient;
import com.garveria.czi.service.DeviceService;
import com.garveria.czi.utils.ActivityCollector;
import com.garveria.czi.utils.ToastUtils;
import com.garveria.czi.view.LoadingDailog;
import com.garveria.czi.view.TextDialog;

import helper.RetrofitHelper;
import retrofit2.Retrofit;

/**
 * <p> 通用设置 </p>
 * <p> 包括失联行为 </p>
 * <p>     角度设置  </p>
 * <p>     mp3设置   </p>
 */
public class GeneralActivity extends BaseActivity {

    private static final String TAG = "GeneralActivity";
    Spinner behavior_spinner, realTimeSpinner;

    /**
     * Last angle limits the device accepted. Each new limit is checked against the other, and seek
     * bars are reset to these values when a drag is rejected or the device reports failure. The
     * defaults apply until device info arrives.
     */
    int maxAngle = 60, minAngle = 30;
    ArrayAdapter<String> adapter;

    LoadingDailog dialog;

    SeekBar maxAngleProgress, minAngleProgress, musicProgress;

    Switch soundEnableSwitch, fourInOneEnableSwitch, lightEnableSwitch;

    SocketClient socketClient;

    TextView maxAngleTv, minAngleTv, musicVolumeTv;

    /**
     * Device state returned by getDeviceInfo. It stays null when not connected or when the fetch
     * fails, which leaves the device controls in initView unfilled.
     */
    Megaphone megaphone;

    LinearLayout maxLy, minLy, clear, fourInOneLy;

    Spinner urlModeSpinner;

    LinearLayout urlModeLy;

    private SharedPreferences sharedPreferences;

    /**
     * Stored realtime mode choice. It only selects the initial spinner entry here; new choices are
     * persisted and read again on the next start.
     */
    boolean longPressForRealTime;

    /**
     * isFirst, isBehaviorFirst and isFirstChange each swallow one spinner callback. A spinner
     * reports a selection once after it gets its adapter or initial selection, and without these
     * flags that would persist, toast or prompt with no user action.
     */
    boolean isFirst = true;

    boolean isBehaviorFirst = true;

    boolean isFirstChange = true;

    /**
     * Mirror of the "environment" preference; true selects the second URL mode entry.
     */
    private boolean isTestEnvironment = false;

    private boolean isShowFourInOne = false;

    private boolean isShowLight = false;

    TextDialog textDialog;

    /**
     * Serial number from the "deviceSN" intent extra. It is sent with the clear-binding request,
     * and its first character decides whether the angle rows are shown.
     */
    String sn = null;

    String name = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("通用");
        setContentView(R.layout.activity_genaral);

        // All local options live in the private "userConf" preferences, and the keys read here are
        // the same ones the listeners below write.
        sharedPreferences = getSharedPreferences("userConf", MODE_PRIVATE);
        longPressForRealTime = sharedPreferences.getBoolean("realTime_mode", false);
        name = sharedPreferences.getString("username", "");
        isTestEnvironment = sharedPreferences.getBoolean("environment", false);
        isShowFourInOne = sharedPreferences.getBoolean("showFourInOne", false);
        isShowLight = sharedPreferences.getBoolean("showLight", false);
        socketClient = SocketClient.getInstance();
        sn = getIntent().getStringExtra("deviceSN");

        dialog = new LoadingDailog.Builder(this)
                .setMessage("正在加载数据")
                .setCancelable(false)
                .create();


        behavior_spinner = findViewById(R.id.out_of_controll_spinner);
        realTimeSpinner = findViewById(R.id.realtime_spinner);
        urlModeSpinner = findViewById(R.id.url_mode_spinner);
        urlModeLy = findViewById(R.id.urlModeLy);

        maxLy = findViewById(R.id.maxLy);
        minLy = findViewById(R.id.minLy);

        maxAngleProgress = findViewById(R.id.maxAngleProgress);
        minAngleProgress = findViewById(R.id.minAngleProgress);
        musicProgress = findViewById(R.id.musicProgress);


        maxAngleTv = findViewById(R.id.maxAngle_tv);
        minAngleTv = findViewById(R.id.minAngle_tv);
        musicVolumeTv = findViewById(R.id.musicVolume_tv);

        fourInOneEnableSwitch = findViewById(R.id.fourInOne_enable_switch);

        soundEnableSwitch = findViewById(R.id.sound_enable_switch);

        lightEnableSwitch = findViewById(R.id.light_enable_switch);

        clear = findViewById(R.id.clearDevice);

        fourInOneLy = findViewById(R.id.fourInOneLy);

        // With a connection, initView waits for the device info so it can fill the controls from
        // megaphone. settings runs only on success, so after a failed or absent fetch the device
        // controls get no listeners and changes are not sent.
        if (socketClient.isConnect()) {
            dialog.setTimeOut(true);
            dialog.show();
            socketClient.getDeviceInfo(new SocketClient.OnDeviceInfoListener() {
                @Override
                public void onFail() {
                    // On failure the screen is still built from preferences alone, with megaphone
                    // left null.
                    initView();
                    dialog.dismiss();
                }

                @Override
                public void onSuccess(Megaphone dh) {
                    megaphone = dh;

                    // initView must run before settings so the controls hold the device values
                    // before listeners are attached; the first behavior callback then sends the
                    // existing value back.
                    initView();
                    settings();
                    dialog.dismiss();
                }

            });
        } else {
            initView();
        }

    }

    private void initView() {
        // One dialog instance serves both the environment prompt and the clear-binding prompt;
        // each prompt replaces its sure and cancel listeners before use.
        textDialog = new TextDialog(this);
        // The URL mode and four-in-one rows are shown only when Constant.USER_LEVEL is 4, and the
        // four-in-one row shares the URL row's null check.
        if (Constant.USER_LEVEL == 4) {
            if (null != urlModeLy) {
                urlModeLy.setVisibility(View.VISIBLE);
                fourInOneLy.setVisibility(View.VISIBLE);
            }
        }

        adapter = new ArrayAdapter<>(this, R.layout.spinner, getResources().getStringArray(R.array.url_mode));
        adapter.setDropDownViewResource(R.layout.spinner_item);
        if (null != urlModeSpinner) {
            urlModeSpinner.setAdapter(adapter);
            // Entry 1 is the test environment and entry 0 the default, matching the positions
            // checked in the listener below.
            if (isTestEnvironment) {
                urlModeSpinner.setSelection(1);
            } else {
                urlModeSpinner.setSelection(0);
            }
        }

        // Switches only reflect the stored flags here. Their listeners are click listeners
        // attached later, and setChecked does not trigger clicks, so nothing is persisted or
        // posted at this point.
        if (isShowFourInOne) {
            if (null != fourInOneEnableSwitch) {
                fourInOneEnableSwitch.setChecked(true);
            }

        } else {
            if (null != fourInOneEnableSwitch) {
                fourInOneEnableSwitch.setChecked(false);
            }

        }

        if (isShowLight) {
            if (null != lightEnableSwitch) {
                lightEnableSwitch.setChecked(true);
            }

        } else {
            if (null != lightEnableSwitch) {
                lightEnableSwitch.setChecked(false);
            }

        }
        if (null != urlModeSpinner)
        urlModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first callback comes from the initial setSelection, not from the user, so it
                // is skipped.
                if (isFirstChange) {
                    isFirstChange = false;
                } else {
                    textDialog.showMessage("切换环境将退出APP,是否确定?");
                    textDialog.setOnSureClickListener(new TextDialog.onSureClickListener() {
                        @Override
                        public void sure() {
                            // Position 0 restores the default base URL and socket port, and any
                            // other position selects the test pair. The Constant values change at
                            // once, and the flag is written with commit, which is synchronous, so
                            // it is stored before finishAllActivity closes the activities.
                            if (position == 0) {
                                Constant.URL = "http://203.0.113.10:4543/";
                                Constant.SOCKET_PORT = 7376;
                                sharedPreferences.edit().putBoolean("environment", false).commit();
                            } else {
                                Constant.URL = "http://203.0.113.10:4201/";
                                Constant.SOCKET_PORT = 1988;
                                sharedPreferences.edit().putBoolean("environment", true).commit();
                            }
                            textDialog.dismiss();
                            ActivityCollector.finishAllActivity();
                        }
                    });
                    textDialog.setOnCancelClickListener(new TextDialog.onCancelClickListener() {
                        @Override
                        public void cancel() {
                            // Re-arming isFirstChange makes the callback caused by the
                            // programmatic reset below be skipped instead of prompting again; for
                            // example, moving from 0 to 1 and cancelling reselects 0 silently.
                            isFirstChange = true;
                            urlModeSpinner.setSelection(isTestEnvironment ? 1 : 0);
                            textDialog.dismiss();
                        }
                    });
                    textDialog.show();

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The adapter field is reused for each spinner, and each spinner keeps the adapter it was
        // given.
        adapter = new ArrayAdapter<>(this, R.layout.spinner, getResources().getStringArray(R.array.out_of_control_behavior));
        adapter.setDropDownViewResource(R.layout.spinner_item);
        behavior_spinner.setAdapter(adapter);
        // When connected, the selection is left to the adapter default or to the megaphone block
        // below.
        if (!socketClient.isConnect()) {
            behavior_spinner.setSelection(0);
        }

        adapter = new ArrayAdapter<>(this, R.layout.spinner, getResources().getStringArray(R.array.realtime_mode));
        adapter.setDropDownViewResource(R.layout.spinner_item);
        realTimeSpinner.setAdapter(adapter);
        if (longPressForRealTime)
            realTimeSpinner.setSelection(1);
        else
            realTimeSpinner.setSelection(0);

        realTimeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Skips the callback from the initial selection. Later choices write
                // "realTime_mode" (position 0 false, any other true), which onCreate reads only on
                // the next start, hence the restart toast.
                if (isFirst) {
                    isFirst = false;
                } else {
                    if (position == 0)
                        sharedPreferences.edit().putBoolean("realTime_mode", false).commit();
                    else
                        sharedPreferences.edit().putBoolean("realTime_mode", true).commit();

                    Toast.makeText(GeneralActivity.this, "设置成功，重启后生效", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Only user taps persist "showLight" and post an EventBus Message of type 11 whose done
        // flag equals the new checked state.
        lightEnableSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lightEnableSwitch.isChecked()) {
                    sharedPreferences.edit().putBoolean("showLight", true).commit();
                    Message message = new Message();
                    message.setType(11);
                    message.setDone(true);
                    EventBus.getDefault().post(message);
                } else {
                    sharedPreferences.edit().putBoolean("showLight", false).commit();
                    Message message = new Message();
                    message.setType(11);
                    message.setDone(false);
                    EventBus.getDefault().post(message);

                }
            }

        });


        // Same pattern as the light switch, using the "showFourInOne" key and Message type 9.
        fourInOneEnableSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fourInOneEnableSwitch.isChecked()) {
                    sharedPreferences.edit().putBoolean("showFourInOne", true).commit();
                    Message message = new Message();
                    message.setType(9);
                    message.setDone(true);
                    EventBus.getDefault().post(message);
                } else {
                    sharedPreferences.edit().putBoolean("showFourInOne", false).commit();
                    Message message = new Message();
                    message.setType(9);
                    message.setDone(false);
                    EventBus.getDefault().post(message);
                }
            }
        });
        // Device values are applied only when info was fetched. A serial number starting with "4"
        // hides both angle rows, and any other first character shows them.
        if (megaphone != null) {
            if (sn != null) {
                clear.setVisibility(View.VISIBLE);
                String product = sn.substring(0, 1);
                if (product.equals("4")) {
                    maxAngleProgress.setProgress(100);
                    minLy.setVisibility(View.GONE);
                    maxLy.setVisibility(View.GONE);
                } else {
                    maxAngleProgress.setProgress(60);
                    minLy.setVisibility(View.VISIBLE);
                    maxLy.setVisibility(View.VISIBLE);
                }

            }

            // The lost-contact value is used directly as the spinner position, so it must match an
            // index in out_of_control_behavior.
            behavior_spinner.setSelection(megaphone.getLostContactBehavior());
            maxAngleProgress.setProgress(megaphone.getMaxAngle());
            // The labels are set explicitly alongside setProgress so they show the device values
            // even before the seek bar listeners exist.
            maxAngleTv.setText("" + megaphone.getMaxAngle());
            maxAngle = megaphone.getMaxAngle();
            minAngleProgress.setProgress(megaphone.getMinAngle());
            minAngleTv.setText("" + megaphone.getMinAngle());
            minAngle = megaphone.getMinAngle();
            musicProgress.setProgress(megaphone.getVolumeRadio());
            musicVolumeTv.setText("" + megaphone.getVolumeRadio());
            // A StartUpMute of 0 means the boot sound is on, so the switch is checked; any other
            // value leaves it unchecked.
            if (megaphone.getStartUpMute() == 0) {
                soundEnableSwitch.setChecked(true);
            } else {
                soundEnableSwitch.setChecked(false);
            }
        }


        // The sure and cancel listeners are set after show, replacing those left by the
        // environment prompt before either button can be tapped.
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textDialog.showMessage("是否清除其他账号绑定记录？");
                textDialog.show();

                textDialog.setOnSureClickListener(new TextDialog.onSureClickListener() {
                    @Override
                    public void sure() {
                        clearSNRecord();
                        textDialog.dismiss();
                    }
                });
                textDialog.setOnCancelClickListener(new TextDialog.onCancelClickListener() {
                    @Override
                    public void cancel() {
                        textDialog.dismiss();
                    }
                });

            }
        });

    }

    private void clearSNRecord() {
        // A Retrofit instance is built on each call from the current Constant.URL, so the request
        // goes to whichever environment is active.
        Retrofit retrofit = RetrofitHelper.buildRetrofit(new Retrofit.Builder().baseUrl(Constant.URL));
        DeviceService snservice = RetrofitHelper.createService(retrofit, DeviceService.class);
        // The request runs on the IO scheduler, and results are delivered on the main thread,
        // where the toasts are shown.
        snservice.clearSnRecord(sn, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result result) {
                        if (result != null) {
                            // Code 1 counts as success. Any other code shows the failure toast,
                            // and a null result shows nothing.
                            if (result.getCode() == 1) {
                                Toast.makeText(GeneralActivity.this, "清除成功!", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(GeneralActivity.this, "清除失败!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {


                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 设置喇叭最大角度
     *
     * @param angle 需要设置的角度
     */
    private void setMaxAngle(final int angle) {
        // The new limit is applied locally only in onSuccess. onFail moves the bar back to
        // maxAngle, and through onProgressChanged that also restores the label.
        socketClient.setMaxAngleLimit(angle, new SocketClient.OnLimitMaxAngleListener() {
            @Override
            public void onFail() {
                maxAngleProgress.setProgress(maxAngle);
                ToastUtils.showToast(GeneralActivity.this, "设置失败!");
            }

            @Override
            public void onSuccess() {
                maxAngle = angle;
                maxAngleTv.setText(maxAngle + "");
                // Constant.MaxAngle holds the limit globally. The ANGLE Message carries only the
                // value, not whether it was the maximum or the minimum.
                Constant.MaxAngle = angle;
                Message message = new Message();
                message.setType(Constant.ANGLE);
                message.setValue(angle);
                EventBus.getDefault().post(message);
                ToastUtils.showToast(GeneralActivity.this, "设置成功!");
            }
        });
    }

    /**
     * 设置喇叭最小角度
     *
     * @param angle 需要设置的角度
     */
    private void setMinAngle(final int angle) {
        // Mirrors setMaxAngle: the limit is kept only after the device confirms it, and the bar
        // reverts to minAngle on failure.
        socketClient.setMinAngleLimit(angle, new SocketClient.OnLimitMinAngleListener() {
            @Override
            public void onFail() {
                minAngleProgress.setProgress(minAngle);
                ToastUtils.showToast(GeneralActivity.this, "设置失败!");
            }

            @Override
            public void onSuccess() {
                minAngle = angle;
                minAngleTv.setText(minAngle + "");
                // The minimum is stored in Constant.MinAngle and posted with the same ANGLE type
                // as the maximum.
                Constant.MinAngle = angle;
                Message message = new Message();
                message.setType(Constant.ANGLE);
                message.setValue(angle);
                EventBus.getDefault().post(message);
                ToastUtils.showToast(GeneralActivity.this, "设置成功!");
            }
        });
    }

    private void settings() {
        behavior_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every selection, including the first one after attachment, sends the position as
                // the lost-contact behavior; isBehaviorFirst only hides the success toast for that
                // first send.
                socketClient.setLoseContactBehavior(position, new SocketClient.OnLoseContactListener() {
                    @Override
                    public void onFail() {
                        ToastUtils.showToast(GeneralActivity.this, "设置失败!");
                    }

                    @Override
                    public void onSuccess() {
                        if (isBehaviorFirst) {
                            isBehaviorFirst = false;
                        } else {
                            ToastUtils.showToast(GeneralActivity.this, "设置成功!");
                        }
                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        maxAngleProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label follows the bar while dragging, and the value is sent only when the
                // drag stops.
                maxAngleTv.setText(seekBar.getProgress() + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Example: with minAngle 30 and maxAngle 60, releasing at 20 resets the bar to 60
                // and warns, while releasing at 45 calls setMaxAngle(45). A value equal to
                // minAngle is allowed.
                if (seekBar.getProgress() < minAngle) {
                    maxAngleProgress.setProgress(maxAngle);

                    ToastUtils.showToast(GeneralActivity.this, "最大角度值不可低于最低角度值");
                } else {
                    setMaxAngle(seekBar.getProgress());
                }
            }
        });

        minAngleProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                minAngleTv.setText(seekBar.getProgress() + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A minimum above maxAngle is rejected the same way, and a value equal to maxAngle
                // passes; with maxAngle 60, releasing at 70 restores the bar to minAngle.
                if (seekBar.getProgress() > maxAngle) {
                    minAngleProgress.setProgress(minAngle);
                    ToastUtils.showToast(GeneralActivity.this, "最低角度值不可高于最高角度值");
                } else {
                    setMinAngle(seekBar.getProgress());
                }
            }
        });

        musicProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                musicVolumeTv.setText(seekBar.getProgress() + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Volume is sent on release. A failure only shows a toast, and the bar keeps the
                // new position.
                socketClient.setVolumeRadio(seekBar.getProgress(), new SocketClient.OnVolumeRadioSettingListener() {
                    @Override
                    public void onFail() {
                        ToastUtils.showToast(GeneralActivity.this, "设置失败!");
                    }

                    @Override
                    public void onSuccess() {
                        ToastUtils.showToast(GeneralActivity.this, "设置成功!");
                    }
                });
            }
        });
        // 开机提示音
        soundEnableSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A checked switch sends true to enable the boot sound, matching the StartUpMute 0
                // case read in initView.
                if (soundEnableSwitch.isChecked()) {
                    socketClient.setBootSoundEnabled(true, new SocketClient.OnBootSoundListener() {
                        @Override
                        public void onFail() {
                            ToastUtils.showToast(GeneralActivity.this, "设置失败!");
                        }

                        @Override
                        public void onSuccess() {
                            ToastUtils.showToast(GeneralActivity.this, "设置成功!");
                        }
                    });
                } else {
                    socketClient.setBootSoundEnabled(false, new SocketClient.OnBootSoundListener() {
                        @Override
                        public void onFail() {
                            ToastUtils.showToast(GeneralActivity.this, "设置失败!");
                        }

                        @Override
                        public void onSuccess() {
                            ToastUtils.showToast(GeneralActivity.this, "设置成功!");
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Only delegates to BaseActivity.
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Only delegates to BaseActivity; the screen is filled once in onCreate and not refreshed
        // on resume.
        super.onResume();
    }
}
