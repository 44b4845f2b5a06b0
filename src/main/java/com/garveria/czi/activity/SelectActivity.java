/*
 * Lists the devices bound to the saved user, filtered by device type, and lets the user refresh,
 * bind a device by scanning a code, view or unbind a device, or open the main screen. onCreate
 * builds the view binding by hand, picks the server URL and socket port from a saved environment
 * flag, and wires listeners. It then runs the level lookup, the APK cleanup and a first device
 * query; onResume checks for a newer APK and queries again. Each request builds a Retrofit
 * service, runs on the io scheduler, delivers on the main thread and adds its Disposable to one
 * CompositeDisposable, which onDestroy disposes. The shared `lists` backs the adapter, and
 * `selectId` links a tapped row to the state check that follows.
 */
package com.garveria.czi.activity;

import io.reactivex.schedulers.Schedulers;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garveria.czi.MyApplication;
import com.garveria.czi.R;
import com.garveria.czi.adapter.DeviceAdapter;
import com.garveria.czi.bean.ApkInfo;
import com.garveria.czi.bean.Constant;
import com.garveria.czi.bean.Device;
import com.garveria.czi.bean.DeviceInfo;
import com.garveria.czi.bean.Result;
import com.garveria.czi.bean.ResultList;
import com.garveria.czi.kotlin.common.activity.CustomScanActivity;
import com.garveria.czi.kotlin.common.ext.PermissionExtKt;
import com.garveria.czi.service.DeviceService;
import com.garveria.czi.service.UserService;
import com.garveria.czi.service.VersionInfoService;
import com.garveria.czi.utils.ActivityCollector;
import com.garveria.czi.utils.CommonUtils;
import com.garveria.czi.utils.ToastUtils;
import com.garveria.czi.view.InfoDialog;
import com.garveria.czi.view.TextDialog;
import com.garveria.czi.view.UpdateDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import databinding.ActivitySelectBinding;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import helper.RetrofitHelper;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import navigation.CoroutineHelper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SelectActivity extends Activity {
    private static final String TAG = "SelectActivity";
    /**
     * Request code that startScan and onRequestPermissionsResult use to launch the scanner;
     * onActivityResult binds a device only when this code comes back.
     */
    private final static int REQUEST_SN_CODE = 12138;
    private ActivitySelectBinding binding;
    /**
     * Backs the DeviceAdapter and is only changed in place with clear and addAll, never
     * reassigned; each change is followed by notifyDataSetChanged so the list on screen matches.
     */
    private List<Device> lists = new ArrayList<>();
    SharedPreferences sharedPreferences;
    DeviceAdapter deviceAdapter;
    InfoDialog infoDialog;
    TextDialog textDialog;
    UpdateDialog updateDialog;
    /**
     * Last scanned code, kept so the bind-failure toast in whetherBind can name what was scanned.
     */
    String qrContent = "";
    /**
     * Filled from the "userConf" preferences in onCreate, with an empty string when no name is
     * saved; every device request sends it.
     */
    String username = "";
    /**
     * Details of the device last opened in infoDialog; the unbind confirmation reads its serial
     * number, so unbinding targets whichever device the dialog last showed.
     */
    DeviceInfo deviceInfo = new DeviceInfo();
    /**
     * 设备类型
     */
    private String devType = "MP130S无人机数字语音广播系统";
    private boolean hasCameraPermission = true;
    /**
     * Row index of the last connect tap, or -1 before any tap; querySnNumberState reads
     * lists.get(selectId), so connect sets it before that call.
     */
    int selectId = -1;
    //是否是测试环境
    private boolean isTestEnvironment = false;
    /**
     * Holds every request subscription made by this screen, so onDestroy can dispose all of them
     * at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * 删除下载的APK
     */
    private void deleteAPK() {
        // Resolves the app-specific external directory "CZI/APK/" and hands it to
        // CommonUtils.deleteFile; onCreate calls this on every create.
        String FiDir = getExternalFilesDir("CZI/APK/").getAbsolutePath();
        File file = new File(FiDir);
        CommonUtils.deleteFile(file);
    }

    /**
     * 查询本身的权限信息
     */
    private void findLevel(String username) {
        // This service uses a fixed base URL rather than Constant.URL, so the test-environment
        // switch in onCreate does not change where this request goes.
        UserService api = RetrofitHelper.createService(
                RetrofitHelper.configure(new Retrofit.Builder().baseUrl("http://203.0.113.10:4543/User/")),
                UserService.class);
        api.findLevel(username)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Result<Integer> result) {
                        if (result == null) {
                            return;
                        }
                        // Only a result with code 1 changes the level; any other code, a null
                        // result or an error leaves Constant.USER_LEVEL at its previous value.
                        if (result.getCode() != 1) {
                            return;
                        }
                        if (result.getData() != null) {
                            // A code-1 reply with null data falls back to level 1, so a successful
                            // reply always sets a level.
                            Constant.USER_LEVEL = result.getData();
                        } else {
                            Constant.USER_LEVEL = 1;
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
     * 获取最新的Apk信息
     */
    private void getLatestApkInfo() {
        // Constant.URL is read when this runs; onCreate sets it before onResume calls this method,
        // so the environment choice applies here.
        Retrofit retrofit = RetrofitHelper.configure(new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())).baseUrl(Constant.URL + "ApkVersionInfo/query/").build();
        VersionInfoService api = retrofit.create(VersionInfoService.class);
        api.latest(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<ApkInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Result<ApkInfo> objectResult) {
                        if (objectResult == null) {
                            return;
                        }
                        if (objectResult.getCode() != 1) {
                            return;
                        }
                        if (objectResult.getData() == null) {
                            return;
                        }
                        ApkInfo apkInfo = objectResult.getData();
                        // Both versions are compared as integers; for example, server version "42"
                        // against local version code 41 gives 41 < 42, so an update is due.
                        int apkVersioncode = Integer.parseInt(apkInfo.getVersion());
                        int versionCode = CommonUtils.getVersionCode(MyApplication.instance);
                        if (versionCode < apkVersioncode) {
                            // Only a forced update opens the dialog; a newer version that is not
                            // forced is ignored on this screen.
                            if (apkInfo.isForce()) {
                                updateDialog.showVersion("发现新版本" + apkInfo.getVersionName());
                                // The dialog is filled with the version name, update notes and
                                // download URL and file name before show, so it has everything it
                                // needs once it opens.
                                updateDialog.showMessage(apkInfo.getUpdateInfo());
                                updateDialog.setDownloadUrl(apkInfo.getApkUrl(), apkInfo.getApkName());
                                if (apkInfo.isForce()) {
                                    updateDialog.hintCancel();
                                }
                                updateDialog.show();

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
     * 获取绑定到的设备
     */
    private void query(String username, boolean isAuto) {
        Retrofit.Builder builder = new Retrofit.Builder();
        // The base URL is Constant.URL followed by "SkyDeviceInfo/", joined through the passed
        // StringBuilder and builder.
        DeviceService api = RetrofitHelper.createService(RetrofitHelper.configure(
                RetrofitHelper.appendBaseUrl(new StringBuilder(), Constant.URL, "SkyDeviceInfo/", builder)),
                DeviceService.class);
        api.query(username)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultList<Device>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResultList<Device> listResult) {
                        if (listResult == null) {
                            return;
                        }
                        // Code 1 is success; a count of 0 empties the list, shows the add panel
                        // and hides the refresh layout, leaving only the prompt to add a device.
                        if (listResult.getCode() == 1) {
                            if (listResult.getData().getCount() == 0) {
                                lists.clear();
                                deviceAdapter.notifyDataSetChanged();
                                binding.addRl.setVisibility(View.VISIBLE);
                                binding.swipeRefresh.setVisibility(View.GONE);
                            } else {
                                if (binding.swipeRefresh != null) {
                                    binding.swipeRefresh.setVisibility(View.VISIBLE);
                                }
                                List<Device> devices = listResult.getData().getList();

                                List<Device> tempList = new ArrayList<>();
                                // Keeps only devices that match devType by serial prefix: "3" for
                                // the default type and "4" for "MP140/MP140C强声驱散器". For example,
                                // serials "301…" and "402…" under the default type leave just
                                // "301…"; any other devType value keeps none.
                                for (Device d : devices) {
                                    if (devType.equals("MP130S无人机数字语音广播系统") && d.getSnNumber().startsWith("3")) {
                                        tempList.add(d);
                                    } else if (devType.equals("MP140/MP140C强声驱散器") && d.getSnNumber().startsWith("4")) {
                                        tempList.add(d);
                                    }
                                }
                                // If the filter leaves nothing, the screen shows the same empty
                                // state as a zero count; the return exits before the
                                // refresh-indicator reset below, while the refresh layout is
                                // hidden.
                                if (tempList.isEmpty()) {
                                    lists.clear();
                                    deviceAdapter.notifyDataSetChanged();
                                    binding.addRl.setVisibility(View.VISIBLE);
                                    binding.swipeRefresh.setVisibility(View.GONE);
                                    return;
                                } else {
                                    lists.clear();
                                    lists.addAll(tempList);
                                    deviceAdapter.notifyDataSetChanged();
                                    if (binding.addRl != null) {
                                        binding.addRl.setVisibility(View.GONE);
                                    }
                                    // The success toast appears only for a pull-to-refresh, which
                                    // passes isAuto true; the queries from onCreate, onResume,
                                    // binding and the state check pass false.
                                    if (isAuto) {
                                        ToastUtils.showToast(SelectActivity.this, "刷新成功");
                                    }
                                }

                            }
                        } else {
                            // On a non-1 code the add panel is shown and the server message is
                            // toasted, but the list keeps its previous contents.
                            if (binding.addRl != null) {
                                binding.addRl.setVisibility(View.VISIBLE);
                            }
                            ToastUtils.showToast(SelectActivity.this, "msg = " + listResult.getMsg());
                        }
                        // Stops the pull-to-refresh spinner after every handled reply, except the
                        // early return above.
                        if (binding.swipeRefresh != null) {
                            binding.swipeRefresh.setRefreshing(false);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request empties the list and stops the spinner; the add panel
                        // and refresh layout keep their current visibility.
                        lists.clear();
                        deviceAdapter.notifyDataSetChanged();
                        ToastUtils.showToast(SelectActivity.this, "网络或服务器异常!");
                        if (binding.swipeRefresh != null) {
                            binding.swipeRefresh.setRefreshing(false);
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 查询绑定的设备信息
     */
    private void queryFindSnNumberList(String username, String snNumber) {
        Retrofit.Builder builder = new Retrofit.Builder();
        DeviceService api = RetrofitHelper.createService(RetrofitHelper.configure(
                RetrofitHelper.appendBaseUrl(new StringBuilder(), Constant.URL, "SkyDeviceInfo/", builder)),
                DeviceService.class);
        api.queryFindSnNumberList(username, snNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<DeviceInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Result<DeviceInfo> deviceInfoResult) {
                        // Code 1 stores the details in deviceInfo, where the unbind handler later
                        // reads them, and opens infoDialog; any other code is shown as "错误"
                        // followed by the number.
                        if (deviceInfoResult.getCode() == 1) {
                            deviceInfo = deviceInfoResult.getData();
                            infoDialog.setData(deviceInfo);
                            infoDialog.show();
                        } else {
                            ToastUtils.showToast(SelectActivity.this, "错误" + deviceInfoResult.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(SelectActivity.this, "发生网络错误");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void querySnNumberState(String snNumber) {
        // The tapped Device is captured before the request, so the reply still uses that row even
        // if a refresh replaces lists in the meantime.
        final Device selected = lists.get(selectId);
        Retrofit.Builder builder = new Retrofit.Builder();
        DeviceService api = RetrofitHelper.createService(RetrofitHelper.configure(
                RetrofitHelper.appendBaseUrl(new StringBuilder(), Constant.URL, "SkyDeviceInfo/", builder)),
                DeviceService.class);
        api.querySnNumberState(snNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Result<Integer> integerResult) {
                        // State 2 opens MainActivity with the serial, model and username. State 1
                        // (already in use) and state 0 (offline) show a toast and query the list
                        // again. Any other value does nothing, and null data shows "此设备异常!".
                        if (integerResult.getData() != null) {
                            if (integerResult.getData() == 2) {
                                Intent intent = new Intent(SelectActivity.this, MainActivity.class);
                                intent.putExtra("deviceSN", selected.getSnNumber());
                                intent.putExtra("deviceModel", selected.getModel());
                                intent.putExtra("username", username);
                                startActivity(intent);
                            } else if (integerResult.getData() == 1) {
                                ToastUtils.showToast(SelectActivity.this, "此设备已被使用，请重新刷新!");
                                query(username, false);
                            } else if (integerResult.getData() == 0) {
                                query(username, false);
                                ToastUtils.showToast(SelectActivity.this, "此设备已离线，请重新刷新!");
                            }

                        } else {
                            ToastUtils.showToast(SelectActivity.this, "此设备异常!");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(SelectActivity.this, "网络错误，无法连接");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private void setViewClickListener() {
        //设置刷新的颜色
        int color1 = Color.parseColor("#ff33b5e5");
        int color2 = Color.parseColor("#ff99cc00");
        int color3 = Color.parseColor("#ffffbb33");
        int color4 = Color.parseColor("#ffcc0000");
        int[] colors = new int[]{color1, color2, color3, color4};
        binding.swipeRefresh.setColorSchemeColors(colors);
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull starts a query with isAuto true, which shows the success toast when the
                // filtered list is not empty.
                binding.swipeRefresh.setRefreshing(true);
                query(username, true);
            }
        });
        // One TextDialog serves both the browse-only prompt and the unbind confirmation; each use
        // sets its sure listener again before show, so the most recent prompt decides what
        // confirming does.
        textDialog = new TextDialog(SelectActivity.this);
        textDialog.setOnCancelClickListener(new TextDialog.onCancelClickListener() {
            @Override
            public void cancel() {
                textDialog.dismiss();
            }
        });
        binding.menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(SelectActivity.this, binding.menu);
                MenuInflater menuInflater = popupMenu.getMenuInflater();
                menuInflater.inflate(R.menu.select_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // "into_main" opens MainActivity with no device extras, but only after the
                        // user confirms the "设备未连接，仅支持浏览" message.
                        if (item.getItemId() == R.id.into_main) {
                            textDialog.showMessage("设备未连接，仅支持浏览");
                            textDialog.setOnSureClickListener(new TextDialog.onSureClickListener() {
                                @Override
                                public void sure() {
                                    startActivity(new Intent(SelectActivity.this, MainActivity.class));
                                    textDialog.dismiss();
                                }
                            });
                            textDialog.setOnCancelClickListener(new TextDialog.onCancelClickListener() {
                                @Override
                                public void cancel() {
                                    textDialog.dismiss();
                                }
                            });
                            textDialog.show();
                        } else if (item.getItemId() == R.id.academy) {
                            startActivity(new Intent(SelectActivity.this, GuideActivity.class));
                        } else if (item.getItemId() == R.id.add) {
                            //点击添加
                            startScan();
                        }
                        // Returning true for every item marks the menu click as handled.
                        return true;
                    }
                });
                popupMenu.show();

            }
        });
        // The adapter is created here, and query's callbacks call
        // deviceAdapter.notifyDataSetChanged, so onCreate calls this method before its first
        // query.
        deviceAdapter =new DeviceAdapter(lists,SelectActivity.this);
        binding.recycleView.setAdapter(deviceAdapter);
        deviceAdapter.setConnectListener(new DeviceAdapter.ConnectListener() {
            @Override
            public void add() {
                startScan();
            }

            @Override
            public void connect(int select, int state) {
                // The state comes from the row. Only state 2 goes on, storing the row in selectId
                // and asking the server again, because the state shown may be out of date; states
                // 1 and 0 just show a toast.
                if (state == 2) {
                    selectId = select;
                    querySnNumberState(lists.get(select).getSnNumber());
                } else if (state == 1) {
                    Toast.makeText(SelectActivity.this, "该设备已被使用", Toast.LENGTH_SHORT).show();
                } else if (state == 0) {
                    Toast.makeText(SelectActivity.this, "该设备不在线", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void show(int select) {
                // Loads that row's details from the server; the info dialog opens only when the
                // reply arrives.
                queryFindSnNumberList(username, lists.get(select).getSnNumber());

            }
        });
        infoDialog = new InfoDialog(SelectActivity.this);
        //设置解绑的点击事件
        infoDialog.setUntieOnClickListener(new InfoDialog.onUntieClickListener() {
            @Override
            public void onUntieClick() {
                // Closes the info dialog before the confirmation, so only one dialog is on screen.
                // Confirming unbinds the serial stored in deviceInfo, which is the device whose
                // details were shown.
                infoDialog.dismiss();
                textDialog.showMessage("确定解绑这台设备吗？");
                textDialog.setOnSureClickListener(new TextDialog.onSureClickListener() {
                    @Override
                    public void sure() {
                        whetherBind(1, deviceInfo.getSnNumber(), username);
                        textDialog.dismiss();
                    }
                });
                textDialog.show();
            }
        });
        infoDialog.setCloseOnClickListener(new InfoDialog.onCloseClickListener() {
            @Override
            public void onCloseClick() {
                infoDialog.dismiss();
            }
        });
        // The empty-state panel starts the same scan flow as the menu's add item and the adapter's
        // add callback.
        binding.addRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScan();
            }
        });
    }

    /**
     * 开启扫描二维码的模式
     */
    private void startScan() {
        String[] permissions = {Manifest.permission.CAMERA};
        // Without camera permission, asks for it with request code 1 and returns.
        // onRequestPermissionsResult then opens the scanner once the permission is granted.
        boolean hasPermission = PermissionExtKt.hasPermissions(SelectActivity.this, permissions);
        if (!hasPermission) {
            PermissionExtKt.requestPermissionWithTip(SelectActivity.this, getString(R.string.permission_camera),
                    getString(R.string.request_camera_power_tip), permissions, 1);
            return;
        }
        Intent it = new Intent(SelectActivity.this, CustomScanActivity.class);
        // The scan result comes back in onActivityResult under REQUEST_SN_CODE.
        startActivityForResult(it, REQUEST_SN_CODE);
    }

    /**
     * 绑定设备   optType=0  ==绑定   optType=1  解绑
     */
    private void whetherBind(int optType, String snNumber, String username) {
        // optType 0 binds and 1 unbinds; the reply handling below branches on the same value.
        Retrofit.Builder builder = new Retrofit.Builder();
        DeviceService api = RetrofitHelper.createService(RetrofitHelper.configure(
                RetrofitHelper.appendBaseUrl(new StringBuilder(), Constant.URL, "SkyDeviceInfo/", builder)),
                DeviceService.class);
        api.whetherBind(optType, snNumber, username)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Result resultResult) {
                        if (resultResult == null) {
                            ToastUtils.showToast(SelectActivity.this, "操作失败");
                            return;
                        }
                        // On code 1, both binding and unbinding query the list again, so the added
                        // or removed device shows up on screen.
                        if (resultResult.getCode() == 1) {
                            if (optType == 0) {
                                //绑定成功
                                query(username, false);
                                ToastUtils.showToast(SelectActivity.this, "绑定成功!");
                            } else {
                                //解绑成功
                                ToastUtils.showToast(SelectActivity.this, "解绑成功!");
                                query(username, false);
                            }
                        } else {
                            // Binding that returns code 118 gets the "already bound" toast. A
                            // failed unbind shows its code, and other bind failures show the
                            // scanned content and the server message.
                            if (optType == 0 && resultResult.getCode() == 118) {
                                ToastUtils.showToast(SelectActivity.this, "您已绑定该设备!");
                            } else if (optType == 1) {
                                ToastUtils.showToast(SelectActivity.this, "解绑失败，原因:" + resultResult.getCode());
                            } else {
                                ToastUtils.showToast(SelectActivity.this, "绑定" + qrContent + "失败原因:" + resultResult.getMsg());
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(SelectActivity.this, "网络发生错误");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 扫描二维码/条码回传
        if (resultCode == RESULT_OK && requestCode == REQUEST_SN_CODE && data != null) {
            qrContent = data.getStringExtra("SCAN_RESULT");
            //进行绑定操作
            whetherBind(0, qrContent, username);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Draws edge to edge; the insets listener below adds the system bars back as padding.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        View view = getLayoutInflater().inflate(R.layout.activity_select, null, false);
        // `id` tracks the view being looked up, so the exception at the end names the first
        // missing one. For example, if the menu view is missing, id is R.id.menu at that point.
        int id = R.id.add_rl;
        RelativeLayout addRl = (RelativeLayout) CoroutineHelper.findChildViewById(R.id.add_rl, view);
        if (addRl != null) {
            id = R.id.menu;
            ImageView menu = (ImageView) CoroutineHelper.findChildViewById(R.id.menu, view);
            if (menu != null) {
                id = R.id.recycleView;
                RecyclerView recycleView = (RecyclerView) CoroutineHelper.findChildViewById(R.id.recycleView, view);
                if (recycleView != null) {
                    id = R.id.swipe_refresh;
                    SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) CoroutineHelper.findChildViewById(R.id.swipe_refresh, view);
                    if (swipeRefresh != null) {
                        id = R.id.title;
                        // The title view must exist, but it is not passed to the binding.
                        if (CoroutineHelper.findChildViewById(R.id.title, view) != null) {
                            // The cast requires the inflated layout's root to be a
                            // ConstraintLayout.
                            ConstraintLayout root = (ConstraintLayout) view;
                            binding = new ActivitySelectBinding(root, addRl, menu, recycleView, swipeRefresh);
                            setContentView(root);

                            //状态栏使用深色图标
                            Window window = getWindow();
                            // Asks for dark status-bar icons, for use on a light background.
                            WindowCompat.getInsetsController(window, binding.rootView).setAppearanceLightStatusBars(true);

                            ViewCompat.setOnApplyWindowInsetsListener(binding.rootView, new OnApplyWindowInsetsListener() {
                                @Override
                                public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                                    //7 = 系统栏(状态栏、导航栏、标题栏)的边距
                                    Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                                    // Pads the root by the system-bar insets, so the content is
                                    // not hidden under the status and navigation bars.
                                    binding.rootView.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                                    // The insets are returned unchanged, so child views can still
                                    // receive them.
                                    return insets;
                                }
                            });

                            // Registered here and removed in onDestroy, so ActivityCollector only
                            // holds this activity while it exists.
                            ActivityCollector.addActivity(this);
                            sharedPreferences = getSharedPreferences("userConf", MODE_PRIVATE);
                            username = sharedPreferences.getString("username", "");
                            // Login and QuickLogin start this screen without the extra; the default type stays then.
                            if (getIntent().hasExtra(Constant.DEV_TYPE)) {
                                devType = getIntent().getStringExtra(Constant.DEV_TYPE);
                            }
                            //判断是否是测试环境
                            isTestEnvironment = sharedPreferences.getBoolean("environment", false);
                            // Constant.URL and Constant.SOCKET_PORT are static, so the choice made
                            // here also holds for other screens that read them afterwards.
                            if (isTestEnvironment) {
                                Constant.URL = "http://203.0.113.10:4201/";
                                Constant.SOCKET_PORT = 1988;
                            } else {
                                Constant.URL = "http://203.0.113.10:4543/";
                                Constant.SOCKET_PORT = 7376;
                            }

                            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            binding.recycleView.setLayoutManager(layoutManager);

                            // Order matters: the listeners and adapter must exist before query,
                            // and updateDialog is created before onResume runs getLatestApkInfo.
                            // On first launch the list is queried twice, here and in onResume.
                            setViewClickListener();
                            findLevel(username);
                            updateDialog = new UpdateDialog(this);
                            deleteAPK();
                            query(username, false);
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null; the message gives the resource name of
        // the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops pending request observers from receiving results after the screen's
        // views are gone.
        disposables.dispose();
        ActivityCollector.removeActivity(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches startScan. Any denied result opens the settings prompt and does
        // not start the scanner; otherwise the scanner opens, including when grantResults is
        // empty.
        if (requestCode == 1) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    hasCameraPermission = false;
                    PermissionExtKt.openSettingOption(this, getString(R.string.open_permission_setting_tip));
                    return;
                }
            }
            Intent it = new Intent(SelectActivity.this, CustomScanActivity.class);
            startActivityForResult(it, REQUEST_SN_CODE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs after onCreate and whenever the screen returns, for example after scanning or
        // leaving MainActivity, so the update check and device list are refreshed each time.
        getLatestApkInfo();

        //重新拉取列表
        query(username, false);
    }
}
