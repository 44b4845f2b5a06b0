/*
 * Runs the settings screen for a connected device: it binds the layout's views by hand, reads the
 * device record and serial number from the launching intent, and wires each settings row to a
 * handler. Network checks go through Retrofit services on the io scheduler, with results observed
 * on the main thread, and each subscription is collected so onDestroy can dispose it. Binding a
 * handheld microphone runs a permission check, two confirmation dialogs, a scan screen,
 * onActivityResult and then the bind request. A firmware update downloads through SocketClient,
 * then a one-second Handler loop advances a progress dialog and polls the device state until it
 * reports done, times out or fails too often.
 */
package com.garveria.czi.activity;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garveria.czi.BaseActivity;
import com.garveria.czi.MyApplication;
import com.garveria.czi.R;
import com.garveria.czi.bean.ApkInfo;
import com.garveria.czi.bean.Constant;
import com.garveria.czi.bean.Firmware;
import com.garveria.czi.bean.Megaphone;
import com.garveria.czi.bean.Result;
import com.garveria.czi.client.SocketClient;
import com.garveria.czi.kotlin.common.activity.CustomScanActivity;
import com.garveria.czi.kotlin.common.ext.PermissionExtKt;
import com.garveria.czi.service.DeviceService;
import com.garveria.czi.service.VersionInfoService;
import com.garveria.czi.utils.ActivityCollector;
import com.garveria.czi.utils.CommonUtils;
import com.garveria.czi.utils.ToastUtils;
import com.garveria.czi.view.FirmwareUpdateDialog;
import com.garveria.czi.view.TextDialog;
import com.garveria.czi.view.TipsDialog;
import com.garveria.czi.view.UpdateDialog;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import databinding.SettingBinding;
import helper.RetrofitHelper;
import navigation.CoroutineHelper;

/**
 * State shared between click handlers and asynchronous callbacks lives in fields, so dialogs,
 * counters and the base URL are reused across calls rather than created per action.
 */
public class SettingActivity extends BaseActivity {
    /**
     * Request code sent with the camera permission request; kept apart from scanRequestCode, which
     * tags the scan screen's result.
     */
    private static final int REQUEST_CAMERA = 1;
    /**
     * Created with the activity on the main thread, so updateRunnable ticks run there and can
     * touch the progress dialog directly.
     */
    private Handler handler = new Handler();
    /**
     * Collects every Retrofit subscription made here; onDestroy clears it so pending requests stop
     * delivering results to a destroyed screen.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * 自定义弹出框
     */
    TextDialog textDialog;
    /**
     * Built without a cancel button and used for the final firmware messages; confirming it
     * restarts at SelectActivity.
     */
    TextDialog alertDialog;
    /**
     * Shows the binding instructions between the bind confirmation and the scan screen.
     */
    TipsDialog tipsDialog;
    /**
     * Driven by updateRunnable during a firmware update and set to 100 when polling reaches a
     * final answer.
     */
    ProgressDialog progressDialog;
    //设备SN
    String sn = null;
    /**
     * 固件升级命令
     */
    private byte[] UPDATE = new byte[]{0x24, 0x00, 0x07, (byte) 0x85, 0x00, 0x00, 0x23};

    /**
     * The "userConf" preferences, opened in onCreate; logout writes its login flag.
     */
    private SharedPreferences sharedPreferences;
    //扫描到的手持麦SN
    String qrResult = "";
    //扫描SN结果标识
    private final int scanRequestCode = 10086;
    //设备信息
    Megaphone megaphone;
    //更新对话框
    UpdateDialog updateDialog;
    /**
     * Reused for every firmware check; its update listener is replaced each time a newer version
     * is found.
     */
    FirmwareUpdateDialog firmwareUpdateDialog;
    //域名
    String baseUrl;
    /**
     * Counts failed state polls, whether a request error or an answer with null data; the eleventh
     * ends the update with the network-failure alert.
     */
    int errorTime = 0;
    //超时计数
    int timeoutCount = 0;
    /**
     * Stays null until onCreate has found every required view.
     */
    private SettingBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        View rootView = findViewById(R.id.setting_main);
        // missingId is set before each lookup, so if a view is absent the exception below names
        // the first one not found.
        int missingId = R.id.about_tv;
        // Any break leaves this block and falls through to the throw; only a complete set of views
        // reaches the normal return.
        bindViews:
        {
            // about_tv, device_tv and the three icon views are only checked for presence and are
            // not kept in the binding.
            if (CoroutineHelper.findChildViewById(R.id.about_tv, rootView) == null) {
                break bindViews;
            }
            missingId = R.id.appVersion;
            TextView appVersion = (TextView) CoroutineHelper.findChildViewById(R.id.appVersion, rootView);
            if (appVersion == null) {
                break bindViews;
            }
            missingId = R.id.device_tv;
            if (CoroutineHelper.findChildViewById(R.id.device_tv, rootView) == null) {
                break bindViews;
            }
            missingId = R.id.firmwareVersion;
            TextView firmwareVersion = (TextView) CoroutineHelper.findChildViewById(R.id.firmwareVersion, rootView);
            if (firmwareVersion == null) {
                break bindViews;
            }
            missingId = R.id.general_tv;
            TextView generalTv = (TextView) CoroutineHelper.findChildViewById(R.id.general_tv, rootView);
            if (generalTv == null) {
                break bindViews;
            }
            missingId = R.id.handheldRl;
            RelativeLayout handheldRl = (RelativeLayout) CoroutineHelper.findChildViewById(R.id.handheldRl, rootView);
            if (handheldRl == null) {
                break bindViews;
            }
            missingId = R.id.handheldSN;
            TextView handheldSN = (TextView) CoroutineHelper.findChildViewById(R.id.handheldSN, rootView);
            if (handheldSN == null) {
                break bindViews;
            }
            missingId = R.id.icon;
            if (CoroutineHelper.findChildViewById(R.id.icon, rootView) == null) {
                break bindViews;
            }
            missingId = R.id.icon2;
            if (CoroutineHelper.findChildViewById(R.id.icon2, rootView) == null) {
                break bindViews;
            }
            missingId = R.id.icon3;
            if (CoroutineHelper.findChildViewById(R.id.icon3, rootView) == null) {
                break bindViews;
            }
            missingId = R.id.logout_tv;
            TextView logoutTv = (TextView) CoroutineHelper.findChildViewById(R.id.logout_tv, rootView);
            if (logoutTv == null) {
                break bindViews;
            }
            missingId = R.id.reset_tv;
            TextView resetTv = (TextView) CoroutineHelper.findChildViewById(R.id.reset_tv, rootView);
            if (resetTv == null) {
                break bindViews;
            }
            // The root itself becomes the binding's root, so setting_main must be a LinearLayout
            // or this cast throws.
            LinearLayout settingMain = (LinearLayout) rootView;
            missingId = R.id.suggestion_tv;
            TextView suggestionTv = (TextView) CoroutineHelper.findChildViewById(R.id.suggestion_tv, rootView);
            if (suggestionTv == null) {
                break bindViews;
            }
            missingId = R.id.text_library;
            TextView textLibrary = (TextView) CoroutineHelper.findChildViewById(R.id.text_library, rootView);
            if (textLibrary == null) {
                break bindViews;
            }
            missingId = R.id.update_app;
            RelativeLayout updateApp = (RelativeLayout) CoroutineHelper.findChildViewById(R.id.update_app, rootView);
            if (updateApp == null) {
                break bindViews;
            }
            missingId = R.id.update_firmware;
            RelativeLayout updateFirmware = (RelativeLayout) CoroutineHelper.findChildViewById(R.id.update_firmware, rootView);
            if (updateFirmware == null) {
                break bindViews;
            }
            missingId = R.id.voice_library;
            TextView voiceLibrary = (TextView) CoroutineHelper.findChildViewById(R.id.voice_library, rootView);
            if (voiceLibrary == null) {
                break bindViews;
            }
            binding = new SettingBinding(settingMain, appVersion, firmwareVersion, generalTv, handheldRl,
                    handheldSN, logoutTv, resetTv, suggestionTv, textLibrary, updateApp, updateFirmware,
                    voiceLibrary);
            // Opened before any handler can run, since logout writes to it.
            sharedPreferences = getSharedPreferences("userConf", MODE_PRIVATE);
            setTitle("设置");
            initQRScanner();
            Intent intent = getIntent();
            // The device record is optional; without it the firmware label stays unset and
            // checkFirmwareUpdate does nothing.
            if (null != intent.getSerializableExtra("deviceInfo")) {
                megaphone = (Megaphone) intent.getSerializableExtra("deviceInfo");
            }
            // May be null when no serial was passed; the handheld row is then hidden and firmware
            // checks are skipped.
            sn = intent.getStringExtra("deviceSN");
            // Creates the dialogs that every click handler uses, so it must run before onViewClick
            // installs those handlers.
            initView();

            //有设备SN时显示并查询手持麦绑定情况
            if (sn != null) {
                // The row is offered only with a known serial, because both the lookup and the
                // bind request need it.
                binding.handheldRl.setVisibility(View.VISIBLE);
                getHandheldSN(sn);
            } else {
                binding.handheldRl.setVisibility(View.GONE);
            }
            onViewClick();
            return;
        }
        // Reached only through a break: resolves the absent view's resource name for the error
        // message.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Builds each dialog once per activity; later code changes only their text and listeners.
     */
    private void initView() {
        textDialog = new TextDialog(this);
        alertDialog = new TextDialog(this);
        alertDialog.hintCancel();
        // Confirming the alert after an update result opens SelectActivity and finishes every
        // tracked activity, so the device has to be entered again.
        alertDialog.setOnSureClickListener(new TextDialog.onSureClickListener() {
            @Override
            public void sure() {
                alertDialog.dismiss();
                startActivity(new Intent(SettingActivity.this, SelectActivity.class));
                ActivityCollector.finishAllActivity();
            }
        });
        tipsDialog = new TipsDialog(this);
        // The binding instructions never change, so the tips text is set once here.
        tipsDialog.showMessage("1.请保持手持麦处于关机状态\n2.扫描或输入手持麦上的二维码\n3.提示“绑定成功“即代表完成");

        progressDialog = new ProgressDialog(this);
        // Determinate bar from 0 to 100: updateRunnable raises it one step per tick, and a final
        // poll answer jumps it to 100.
        progressDialog.setMax(100);
        progressDialog.setTitle("提示");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage("正在更新固件,请稍等...");
        progressDialog.setCanceledOnTouchOutside(false);

        // Shows the device's current firmware version, the same value compareVersion later checks
        // against the server.
        if (megaphone != null) {
            binding.firmwareVersion.setText(megaphone.getVersion());
        }

        // The displayed app version is a fixed string, separate from the version code that
        // getLatestApkInfo compares.
        binding.appVersion.setText("2.1.3");
        updateDialog = new UpdateDialog(this);
        firmwareUpdateDialog = new FirmwareUpdateDialog(this);
        // The close button only dismisses; a running download is not stopped by it.
        firmwareUpdateDialog.setOnCloseClickListener(new FirmwareUpdateDialog.OnCloseClickListener() {
            @Override
            public void close() {
                firmwareUpdateDialog.dismiss();
            }
        });
    }

    /**
     * Asks the server which handheld microphone is bound to the device serial and shows the answer
     * in the handheld row. Only a result with code 1 changes the label: non-null data is shown
     * through toString, null data shows the not-bound text. Other codes and errors leave the label
     * as it was.
     */
    private void getHandheldSN(String sn) {
        DeviceService deviceService = RetrofitHelper.create(RetrofitHelper.configure(new Retrofit.Builder()
                .baseUrl(Constant.URL)), DeviceService.class);
        deviceService.getHandHeldSN(sn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Result>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(final Result result) {
                if (result != null) {
                    if (result.getCode() == 1) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (result.getData() != null) {
                                    binding.handheldSN.setText(result.getData().toString());
                                } else {
                                    binding.handheldSN.setText("未绑定手持麦");
                                }
                            }
                        });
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
     * Binds the scanned handheld code hic to the device serial sn on the server. Code 1 shows
     * success and calls getHandheldSN so the row shows the new binding; any other code, or a
     * network error, shows the failure toast. A null result shows nothing.
     */
    private void bindHic(String hic, final String sn) {
        DeviceService deviceService = RetrofitHelper.create(RetrofitHelper.configure(new Retrofit.Builder()
                .baseUrl(Constant.URL)), DeviceService.class);
        deviceService.updateBindHic(hic, sn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Result>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(Result result) {
                if (result != null) {
                    if (result.getCode() == 1) {
                        Toast.makeText(SettingActivity.this, "绑定成功!", Toast.LENGTH_SHORT).show();
                        getHandheldSN(sn);
                    } else {
                        Toast.makeText(SettingActivity.this, "绑定失败!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(SettingActivity.this, "绑定失败!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void initQRScanner() {
        new Object() {
            public void onScannerBack(String result) {

            }
        };
    }


    /**
     * Attaches one method reference per row. The handheld row is hidden without a serial, so its
     * scan handler can only be reached when one is known.
     */
    private void onViewClick() {
        binding.resetTv.setOnClickListener(this::openResetPassword);
        binding.generalTv.setOnClickListener(this::openGeneralSettings);
        binding.voiceLibrary.setOnClickListener(this::openLibrary);
        binding.textLibrary.setOnClickListener(this::openTextLibrary);
        binding.updateApp.setOnClickListener(this::checkAppUpdate);
        binding.updateFirmware.setOnClickListener(this::checkFirmwareUpdate);
        binding.handheldRl.setOnClickListener(this::scanHandheldSn);
        binding.suggestionTv.setOnClickListener(this::openSuggestion);
        binding.logoutTv.setOnClickListener(this::logout);
    }

    //重设密码
    private void openResetPassword(View view) {
        startActivity(new Intent(this, ResetPswActivity.class));
    }

    //常规设置
    private void openGeneralSettings(View view) {
        // Passes the serial on only when it is known, so GeneralActivity receives no deviceSN
        // extra otherwise.
        Intent intent = new Intent(this, GeneralActivity.class);
        if (sn != null) {
            intent.putExtra("deviceSN", sn);
        }
        startActivity(intent);
    }

    //语音库
    private void openLibrary(View view) {
        startActivity(new Intent(this, LibraryActivity.class));
    }

    //文本库
    private void openTextLibrary(View view) {
        startActivity(new Intent(this, TextLibraryActivity.class));
    }

    //検查更新
    private void checkAppUpdate(View view) {
        // Users at level 3 or higher are sent to the test server for pre-release builds; all
        // others query the normal server.
        if (Constant.USER_LEVEL >= 3) {
            getLatestApkInfo(true);
        } else {
            getLatestApkInfo(false);
        }
    }

    /**
     * Fetches the latest app build and offers it when its version number is greater than the
     * installed version code. This method writes the shared baseUrl field, which a firmware check
     * also overwrites.
     */
    private void getLatestApkInfo(final boolean isTest) {
        if (isTest) {
            baseUrl = "http://203.0.113.1:4201/";
        } else {
            baseUrl = Constant.URL;
        }

        // A Retrofit instance is built per call with a Gson converter; the appended path keeps the
        // trailing slash that Retrofit requires in a base URL.
        Retrofit retrofit = RetrofitHelper.configure(new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create()))
                .baseUrl(baseUrl + "ApkVersionInfo/query/")
                .build();

        VersionInfoService versionInfoService = retrofit.create(VersionInfoService.class);
        versionInfoService.latest(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<ApkInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Result<ApkInfo> apkInfoResult) {
                        // A null result, a code other than 1 or null data produces no message at
                        // all.
                        if (apkInfoResult != null) {
                            if (apkInfoResult.getCode() == 1) {
                                if (apkInfoResult.getData() != null) {
                                    final ApkInfo apkInfo = apkInfoResult.getData();
                                    // The server version is an integer string compared to the
                                    // installed version code: for example a server value of 215
                                    // against an installed 214 opens the dialog, while 214 shows
                                    // the up-to-date toast.
                                    int newVersion = Integer.parseInt(apkInfo.getVersion());
                                    if (CommonUtils.getVersionCode(MyApplication.instance) < newVersion) {
                                        String downloadUrl = apkInfo.getApkUrl();
                                        // The test flag changes only the heading; the message,
                                        // download link and image are the same in both cases.
                                        if (isTest) {
                                            updateDialog.showVersion("抢先体验内测版本\n" + apkInfo.getVersionName());
                                        } else {
                                            updateDialog.showVersion("发现新版本\n" + apkInfo.getVersionName());
                                        }
                                        updateDialog.showMessage(apkInfo.getUpdateInfo());
                                        updateDialog.setDownloadUrl(downloadUrl, apkInfo.getApkName());
                                        updateDialog.showImage(R.drawable.ic_update);
                                        updateDialog.show();
                                    } else {
                                        ToastUtils.showToast(SettingActivity.this, "已是最新版本!");
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only transport or server errors reach this toast; an unsuccessful code
                        // reaches onNext and stays silent.
                        ToastUtils.showToast(SettingActivity.this, "检查更新失败!");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void checkFirmwareUpdate(View view) {
        // Chooses the firmware model from the device serial. A leading 3 selects MP130, and a
        // third character 'C' makes it MP130C; a leading 4 selects MP140, and the prefix 4MCU
        // makes it MP140S. For example serial 3AC0001 queries MP130C, and 4X00012 queries MP140
        // V2. Any other first character, or a missing device record or serial, does nothing. A
        // serial starting with 3 needs at least three characters for the substring check.
        if (megaphone != null && sn != null) {
            if (sn.substring(0, 1).equals("3")) {
                // Level 3 and higher again means the test server; the model choice is the same on
                // both branches.
                if (Constant.USER_LEVEL >= 3) {
                    if (sn.substring(2, 3).equals("C")) {
                        getNewFirmwareInfo("MP130C", true);
                    } else {
                        getNewFirmwareInfo("MP130 V2", true);
                    }
                } else {
                    if (sn.substring(2, 3).equals("C")) {
                        getNewFirmwareInfo("MP130C", false);
                    } else {
                        getNewFirmwareInfo("MP130 V2", false);
                    }
                }
            } else if (sn.substring(0, 1).equals("4")) {
                if (Constant.USER_LEVEL >= 3) {
                    if (sn.startsWith("4MCU")) {
                        getNewFirmwareInfo("MP140S", true);
                    } else {
                        getNewFirmwareInfo("MP140 V2", true);
                    }
                } else {
                    if (sn.startsWith("4MCU")) {
                        getNewFirmwareInfo("MP140S", false);
                    } else {
                        getNewFirmwareInfo("MP140 V2", false);
                    }
                }
            }
        }

    }

    /**
     * 查询固件新版本并提供升级
     */
    private void getNewFirmwareInfo(final String model, final boolean isTest) {
        // Reads the server's firmware for the given model and offers it only when compareVersion
        // finds the device's current version older. The test flag picks both the server and the
        // dialog's heading and colour.
        if (isTest) {
            baseUrl = "http://203.0.113.1:4201/";
        } else {
            baseUrl = Constant.URL;
        }

        // Built per call like the app check, under the firmware path of whichever server was
        // chosen.
        Retrofit retrofit = RetrofitHelper.configure(new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create()))
                .baseUrl(baseUrl + "firmwareVersionInfo/")
                .build();
        VersionInfoService versionInfoService = retrofit.create(VersionInfoService.class);
        versionInfoService.query(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<Firmware>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Result<Firmware> firmwareResult) {
                        if (null != firmwareResult) {
                            // Only code 1 with data continues; any other answer ends silently.
                            if (1 == firmwareResult.getCode() && null != firmwareResult.getData()) {
                                final Firmware firmware = firmwareResult.getData();
                                String version = firmware.getVersion();
                                // Any exception while comparing or building the dialog, such as a
                                // missing device version, becomes the check-failed toast instead
                                // of escaping the observer.
                                try {
                                    // A negative result means the device is older: a device at 1.2
                                    // against server 1.10 is offered the update, while an equal
                                    // version shows the up-to-date toast.
                                    if (compareVersion(megaphone.getVersion(), version) < 0) {
                                        if (isTest) {
                                            firmwareUpdateDialog.showVersion("内测新固件" + version);
                                            firmwareUpdateDialog.setColor(R.color.red_update);
                                        } else {
                                            firmwareUpdateDialog.showVersion("发现新固件" + version);
                                            firmwareUpdateDialog.setColor(R.color.blue_highlight);
                                        }
                                        firmwareUpdateDialog.showMessage(firmware.getUpdateInfo());
                                        // The listener is replaced on every check, so it captures
                                        // the firmware and test flag of the most recent one.
                                        firmwareUpdateDialog.setOnUpdateClickListener(new FirmwareUpdateDialog.OnUpdateClickListener() {
                                            @Override
                                            public void update() {
                                                //保持屏幕常亮
                                                SettingActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                                // baseUrl is read when the button is pressed, so it
                                                // holds the server set by the most recent check.
                                                String url = baseUrl + "file/download?fileName=" + firmware.getFirmwareUrl();
                                                // Cancel is hidden and confirm disabled so the
                                                // dialog cannot be closed or the update started
                                                // twice during the download; both outcomes enable
                                                // confirm again.
                                                firmwareUpdateDialog.hintCancel();
                                                firmwareUpdateDialog.setSureClickable(false);
                                                // SocketClient downloads from the URL and reports
                                                // progress, completion or failure through this
                                                // listener.
                                                SocketClient.getInstance().updateDevice(url, new SocketClient.OnDeviceUpdateListener() {
                                                    @Override
                                                    public void onComplete() {
                                                        firmwareUpdateDialog.dismiss();
                                                        // After the download, the fixed UPDATE command goes
                                                        // to the device, and then the simulated progress
                                                        // loop starts its state polling.
                                                        SocketClient.getInstance().sendByteCmd(UPDATE);
                                                        firmwareUpdateDialog.setSureClickable(true);
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // Reset to 0 so each update's bar starts empty.
                                                                progressDialog.setProgress(0);
                                                                progressDialog.show();
                                                                // The first tick runs at once; each later tick is
                                                                // posted one second after the one before it.
                                                                handler.post(updateRunnable);
                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public void onFail() {
                                                        firmwareUpdateDialog.dismiss();
                                                        ToastUtils.showToast(SettingActivity.this, "固件更新失败!");
                                                        firmwareUpdateDialog.setSureClickable(true);
                                                    }

                                                    @Override
                                                    public void onProgress(final int progress) {
                                                        // Progress values are posted to the UI thread before
                                                        // they touch the dialog text.
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                firmwareUpdateDialog.setText("正在下载固件" + progress + "%");
                                                            }
                                                        });
                                                    }
                                                });
                                            }
                                        });
                                        firmwareUpdateDialog.show();
                                    } else {
                                        ToastUtils.showToast(SettingActivity.this, "固件已是最新!");
                                    }
                                } catch (Exception e) {
                                    ToastUtils.showToast(SettingActivity.this, "固件检查失败!");
                                }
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
     * 手持麦二维码扫描
     */
    private void scanHandheldSn(View view) {
        // Without camera permission this tap only requests it, with an explanatory tip, and goes
        // no further.
        String[] permissions = {Manifest.permission.CAMERA};
        if (!PermissionExtKt.hasPermissions(this, permissions)) {
            PermissionExtKt.requestPermissionWithTip(this, getString(R.string.permission_camera),
                    getString(R.string.request_camera_power_tip), permissions, REQUEST_CAMERA);
        } else {
            // textDialog is shared with logout and the scan confirmation, so both of its listeners
            // are set again here before it is shown.
            textDialog.showMessage("是否绑定新的手持麦?");
            textDialog.setOnSureClickListener(new TextDialog.onSureClickListener() {
                @Override
                public void sure() {
                    textDialog.dismiss();
                    // Confirming opens the instruction tips; confirming those starts the scan
                    // screen, whose answer comes back to onActivityResult under scanRequestCode.
                    tipsDialog.setOnSureClickListener(new TipsDialog.onSureClickListener() {
                        @Override
                        public void sure() {
                            tipsDialog.dismiss();
                            Intent intent = new Intent(SettingActivity.this, CustomScanActivity.class);
                            startActivityForResult(intent, scanRequestCode);
                        }
                    });
                    tipsDialog.show();
                }
            });
            textDialog.setOnCancelClickListener(new TextDialog.onCancelClickListener() {
                @Override
                public void cancel() {
                    textDialog.dismiss();
                }
            });
            textDialog.show();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful scan under scanRequestCode with data is handled; the scanned text
        // comes from the SCAN_RESULT extra and is confirmed once more before binding.
        if (requestCode == scanRequestCode) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    qrResult = data.getStringExtra("SCAN_RESULT");
                    textDialog.showMessage("是否确认绑定" + qrResult + "?");
                    textDialog.setOnSureClickListener(() -> {
                        // Reads the field at confirm time, so it binds the most recent scan
                        // together with the current device serial.
                        bindHic(qrResult, sn);
                        textDialog.dismiss();
                    });
                    textDialog.setOnCancelClickListener(() -> textDialog.dismiss());
                    textDialog.show();
                }
            }
        }
        // Called for every request code so the base class still sees results it handles.
        super.onActivityResult(requestCode, resultCode, data);
    }


    //问题建议
    private void openSuggestion(View view) {
        startActivity(new Intent(this, SuggestionActivity.class));
    }

    //注销
    private void logout(View view) {
        // After confirmation it closes the socket if connected, stores login as false, opens
        // LoginActivity and finishes every tracked activity.
        textDialog.showMessage("是否断开连接并退出该账号?");
        textDialog.setOnSureClickListener(new TextDialog.onSureClickListener() {
            @Override
            public void sure() {
                textDialog.dismiss();
                if (SocketClient.getInstance().isConnect()) {
                    SocketClient.getInstance().disconnect();
                }
                sharedPreferences.edit().putBoolean("login", false).apply();
                startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                ActivityCollector.finishAllActivity();

            }
        });
        textDialog.setOnCancelClickListener(new TextDialog.onCancelClickListener() {
            @Override
            public void cancel() {
                textDialog.dismiss();
            }
        });
        textDialog.show();
    }

    /**
     * 模拟百分比更新
     */
    private int updateProgress = 0;
    /**
     * Raises the simulated bar by one per tick up to 99 and, once past 40, also polls the device
     * state on each tick; for example the 41st tick sends the first poll. At 99 it stops reposting
     * itself, and from then on querySnNumberState reposts it after each pending or failed answer,
     * so the loop lasts until a final answer or removeCallbacks.
     */
    Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            if (updateProgress < 99) {
                updateProgress++;
                progressDialog.setProgress(updateProgress);
                handler.postDelayed(this, 1000);
                if (updateProgress > 40) {
                    if (sn != null) {
                        querySnNumberState(sn);
                    }
                }
            } else {
                // At 99 only a poll is sent; whether another tick follows depends on its answer.
                if (sn != null) {
                    querySnNumberState(sn);
                }
            }
        }
    };

    /**
     * Polls the device's update state by serial and decides whether the loop ends. Data 1 or 2 is
     * final: bar to 100, completion alert, and pending ticks removed. Data 0 means still updating;
     * once the bar is at 99 it schedules another tick, and the 121st such answer reports a
     * timeout. Null data or a request error counts toward errorTime, and the eleventh ends with
     * the network-failure alert; below that, a bar at 99 keeps the loop going.
     */
    private void querySnNumberState(String sn) {
        Retrofit.Builder builder = new Retrofit.Builder();
        // The base URL joins Constant.URL with the SkyDeviceInfo path through
        // RetrofitHelper.withBaseUrl.
        DeviceService deviceService = RetrofitHelper.create(RetrofitHelper.configure(
                RetrofitHelper.withBaseUrl(new StringBuilder(), Constant.URL, "SkyDeviceInfo/", builder)),
                DeviceService.class);
        deviceService.querySnNumberState(sn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Result<Integer> result) {
                        if (result.getData() != null) {
                            if (result.getData() == 2 || result.getData() == 1) {
                                progressDialog.setProgress(100);
                                alertDialog.showMessage("固件更新完成,请重新进入设备!");
                                alertDialog.show();
                                handler.removeCallbacks(updateRunnable);
                            } else if (result.getData() == 0) {
                                // Below 99 the runnable is still reposting itself, so only a bar
                                // at 99 needs the next tick scheduled here.
                                if (updateProgress >= 99) {
                                    handler.postDelayed(updateRunnable, 1000);
                                    timeoutCount++;
                                    // timeoutCount rises only on pending answers at 99, which
                                    // arrive about one second apart, so the limit gives roughly
                                    // two more minutes.
                                    if (timeoutCount > 120) {
                                        progressDialog.setProgress(100);
                                        alertDialog.showMessage("固件更新超时,请重新进入设备!");
                                        alertDialog.show();
                                        handler.removeCallbacks(updateRunnable);
                                    }
                                }
                            }
                        } else {
                            errorTime++;
                            if (errorTime > 10) {
                                alertDialog.showMessage("网络错误，固件更新失败！");
                                alertDialog.show();
                                handler.removeCallbacks(updateRunnable);
                            } else if (updateProgress >= 99) {
                                handler.postDelayed(updateRunnable, 1000);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Handled the same way as an answer with null data, sharing the errorTime
                        // limit.
                        errorTime++;
                        if (errorTime > 10) {
                            alertDialog.showMessage("网络错误，固件更新失败！");
                            alertDialog.show();
                            handler.removeCallbacks(updateRunnable);
                        } else if (updateProgress >= 99) {
                            handler.postDelayed(updateRunnable, 1000);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroy() {
        // Pending ticks are removed first so no new poll starts, then outstanding requests are
        // disposed before the base class tears down.
        handler.removeCallbacks(updateRunnable);
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Compares dotted versions one segment at a time, padding the shorter one with "0" and
     * returning the first nonzero difference, so only the sign matters. Numeric segments compare
     * as integers: 1.2 against 1.10 is negative because 2 < 10, and 1.2 against 1.2.0 is 0. If
     * either segment is not a number, the two segments are compared as text: 2a against 10 is
     * positive because '2' sorts after '1'.
     */
    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "0";
            String q = i < y.length ? y[i] : "0";
            int c;
            try {
                // trim lets spaces around a segment still parse as a number.
                c = Integer.compare(Integer.parseInt(p.trim()), Integer.parseInt(q.trim()));
            } catch (NumberFormatException e) {
                // The text comparison may return any magnitude, which is fine because callers test
                // only the sign.
                c = p.compareTo(q);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * The confirm dialog's cancel: it only closes the dialog.
     */
    public static void onDialogCancel(SettingActivity instance) {
        // Needs an instance whose initView has run, since textDialog is null before that.
        instance.textDialog.dismiss();
    }
}
