/*
 * Lists audio files found through the MediaStore, lets the user pick one from that list or from a
 * file picker, uploads it over HTTP, then passes the server's returned path to the device through
 * the socket client. onCreate builds the views first, then scans for audio once the storage or
 * media-audio permission is held, either at once or from the permission callback. Both the list
 * tap and the picker result fill the shared confirm dialog with a local path, and its confirm
 * button checks the socket connection and SD flag before uploadMusic runs. The adapter holds the
 * same list object that getMusic refills in place.
 */
package com.garveria.czi.activity;

import org.greenrobot.eventbus.EventBus;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garveria.czi.BaseActivity;
import com.garveria.czi.MyApplication;
import com.garveria.czi.R;
import com.garveria.czi.adapter.LocalMusicAdapter;
import com.garveria.czi.bean.Constant;
import com.garveria.czi.bean.LocalSong;
import com.garveria.czi.bean.Message;
import com.garveria.czi.bean.Result;
import com.garveria.czi.client.SocketClient;
import com.garveria.czi.kotlin.common.ext.PermissionExtKt;
import com.garveria.czi.service.FileService;
import com.garveria.czi.upload.UpLoadProgressInterceptor;
import com.garveria.czi.upload.UploadListener;
import com.garveria.czi.utils.ToastUtils;
import com.garveria.czi.view.DownloadDialog;
import com.garveria.czi.view.LoadingDailog;
import com.leon.lfilepickerlibrary.model.ParamEntity;
import com.leon.lfilepickerlibrary.ui.LFilePickerActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class LocalAudioActivity extends BaseActivity {
    private static final String TAG ="LocalAudioActivity";
    RecyclerView recyclerView;
    TextView count, openFile;
    /**
     * Owned here but also read by the adapter, so it must be cleared and refilled in place, never
     * replaced, or the adapter would keep showing the old list.
     */
    private List<LocalSong> lists = new ArrayList<>();
    LocalMusicAdapter localMusicAdapter;
    /**
     * Index into lists of the last tapped row, set before the confirm dialog reads the path at
     * that index.
     */
    int selectId = 0;
    LoadingDailog dialog;
    ProgressDialog progressDialog;
    /**
     * Sent with the picker intent and checked in onActivityResult, so both must agree on this
     * value.
     */
    private int REQUESTCODE_FROM_ACTIVITY = 101;
    DownloadDialog downloadDialog;
    SocketClient socketClient;
    /**
     * Default for older platforms; onCreate swaps in READ_MEDIA_AUDIO on TIRAMISU and later.
     */
    private String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Reused by getTimeInfo for every song, so each call overwrites its time.
     */
    Calendar cal = Calendar.getInstance();//当前日期
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_audio);
        socketClient = SocketClient.getInstance();
        setTitle("本地音频");
        // Must run before getMusic, which writes to count and notifies localMusicAdapter, both
        // created in initView.
        initView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{Manifest.permission.READ_MEDIA_AUDIO};
        }
        if (!PermissionExtKt.hasPermissions(this, permissions)) {
            // Request code 3 must match the check in onRequestPermissionsResult, which starts the
            // scan or sends the user to settings.
            PermissionExtKt.requestPermissionWithTip(this,
                    getString(R.string.permission_media_and_files),
                    getString(R.string.request_media_and_files_power_tip),
                    permissions,
                    3
            );
        } else {
            // This runs only when permission is already granted; otherwise, once every permission
            // is granted, onRequestPermissionsResult runs it.
            getMusic();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * Picks the unit by thresholds at powers of 1024 and formats with two decimals; for example
     * 1536 is below 1048576, so 1536 / 1024 = 1.5 gives "1.50KB", and exactly 1048576 falls to the
     * MB branch as "1.00MB".
     */
    private static String formetFileSize(long fileS) {//规定单位
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        String wrongSize="0B";
        // Zero, including the fallback for a missing or unreadable file, short-circuits to "0B"
        // before any formatting.
        if(fileS==0){
            return wrongSize;
        }
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS <1048576 ) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if(fileS<1073741824){
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        }
        else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }
        /**
         * Never throws: any failure while reading the size is printed and the size stays 0, so the
         * caller gets "0B".
         */
        public static String getAutoFileOrFilesSize(String filePath)  {
        File file =new File(filePath);
        long blockSize = 0;
        try {
            blockSize = getFileSize(file);
        } catch (Exception e) {

            e.printStackTrace();
        }
        return formetFileSize(blockSize);
    }
    /**
     * Returns 0 for a path that does not exist; otherwise opens the file, reads its size from the
     * stream, and closes it in finally even if the read throws.
     */
    private static long getFileSize(File f) throws  IOException{
        long size = 0;
        if (f.exists())
        {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
        }
        return size;
    }
    /**
     * Clearing first keeps a second scan, such as the one after the permission grant, from adding
     * duplicates.
     */
    private void getMusic() {
        lists.clear();
        //1.得到ContentResolver对象
        ContentResolver resolver = getContentResolver();
        //2.得到所有音频的路径  uri
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        //3.查询 按什么排序
        Cursor cursor = resolver.query(uri, null, null, null, MediaStore.Audio.AudioColumns.TITLE_KEY);
        // A null cursor leaves the list empty and the count text unchanged.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                LocalSong song = new LocalSong();
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME));
                song.setName(name);
                String dataPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
                File file = new File(dataPath);
                song.setLocalPath(dataPath);
                // Display text joins the modified date and size, e.g. a 1536-byte file gives
                // "<date>  -  1.50KB".
                song.setContent(getTimeInfo(file.lastModified())+"  -  "+getAutoFileOrFilesSize(dataPath));
                // The size used for filtering comes from the MediaStore column, not from the file
                // read above.
                int fileSize = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE ));

                    // Keeps only rows with a name of at most 25 characters and a size strictly
                    // between 10 and 31500000 bytes.
                    if (name != null && fileSize > 10 && fileSize < 31500000
                            && name.length() <= 25) {
                    lists.add(song);
                }
            }
            // Once, after the scan: reversing inside the loop scrambled the order.
            if(lists.size()==0){
                count.setText("未检测到合适音频文件");
            }else {
                count.setText("已为您搜索到"+lists.size() + "首本地音频");
            }
            // The query sorts by title key, so reversing the filtered list shows it in descending
            // title order.
            Collections.reverse(lists);
            localMusicAdapter.notifyDataSetChanged();
            // Closed only inside the null check, since a null cursor has nothing to close.
            cursor.close();
        }
    }
    private void initView() {
        recyclerView = findViewById(R.id.recycleView);
        count = findViewById(R.id.count);
        openFile = findViewById(R.id.openFile);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The adapter gets the lists reference itself, which is why getMusic only calls
        // notifyDataSetChanged.
        localMusicAdapter = new LocalMusicAdapter(lists);
        recyclerView.setAdapter(localMusicAdapter);
        // A row tap stores its index and fills the confirm dialog with that song's name and path;
        // the path is what onDownloadClick later receives as url.
        localMusicAdapter.setLocalMusicSelectListener(new LocalMusicAdapter.LocalMusicSelectListener() {
            @Override
            public void select(int id) {
                selectId = id;
                downloadDialog.showMessage("是否上传"+ ((LocalSong) getLists(LocalAudioActivity.this).get(id)).getName()+"?");
                downloadDialog.setVoiceUrl(((LocalSong) getLists(LocalAudioActivity.this).get(selectId)).getLocalPath(),true);
                downloadDialog.setSureText("上传");
                downloadDialog.show();
            }
        });
        // Created after the select listener is registered, which holds because the listener only
        // runs on a later user tap.
        downloadDialog = new DownloadDialog(this);
        downloadDialog.setOnDownloadClickListener(new DownloadDialog.onDownloadClickListener() {
            @Override
            public void onDownloadClick(String url) {
                downloadDialog.dismiss();
                // Checks run in order: device connection, then SD card flag; either failing
                // returns before any upload or dialog.
                if (!socketClient.isConnect()) {
                    Toast.makeText(LocalAudioActivity.this, "设备未连接", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!Constant.isSDCardEnabled) {
                    ToastUtils.showToast(LocalAudioActivity.this, "SD卡异常!请检查SD卡");
                    return;
                }
                File file = new File(url);
                dialog.show();
                uploadMusic(file);
            }
        });
        downloadDialog.setCancelOnClickListener(new DownloadDialog.onCancelClickListener() {
            @Override
            public void onCancelClick() {
                // Argument 1 matches the one used by sendFileUrl in uploadMusic.
                socketClient.stopSendFileUrl(1);
                downloadDialog.dismiss();
            }
        });
        // Not cancelable, so only uploadMusic's callbacks can dismiss it.
        dialog = new LoadingDailog.Builder(LocalAudioActivity.this)
                .setMessage("准备上传，请稍等...")
                .setCancelable(false)
                .create();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMax(100);
        progressDialog.setTitle("提示");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在上传，请稍等...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // Cancelling stops the device transfer with the same argument as sendFileUrl and hides the
        // progress.
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                socketClient.stopSendFileUrl(1);
                progressDialog.dismiss();
            }
        });
        openFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalAudioActivity activity = LocalAudioActivity.this;
                int requestCode = getRequestCode(activity);
                // Extensions the picker offers; only these file types can come back in the result.
                String[] fileTypes = new String[]{".mp3",".aac",".wav" ,".flac",".wma",".m4a"};
                if (activity == null) {
                    throw new RuntimeException("You must pass Activity or Fragment by withActivity or withFragment or withSupportFragment method");
                }
                Intent intent = new Intent(LocalAudioActivity.this, LFilePickerActivity.class);
                // picker parameters passed to LFilePickerActivity
                ParamEntity param = new ParamEntity();
                param.setTitle("请选择音频文件:");
                param.setTitleColor(null);
                param.setBackgroundColor(null);
                param.setBackIcon(0);
                // Single-pick choose mode, so onActivityResult reads only the first returned path.
                param.setMutilyMode(false);
                param.setAddText(null);
                param.setIconStyle(1);
                param.setFileTypes(fileTypes);
                param.setNotFoundFiles(null);
                param.setMaxNum(0);
                param.setChooseMode(true);
                param.setPath(null);
                param.setFileSize(0L);
                param.setGreater(true);
                Bundle bundle = new Bundle();
                bundle.putSerializable("param", param);
                intent.putExtras(bundle);
                // Uses REQUESTCODE_FROM_ACTIVITY so onActivityResult can tell this result apart.
                activity.startActivityForResult(intent, requestCode);
            }
        });
    }
    //将毫秒数转换为年、月、日信息

    public String getTimeInfo(long createTime){
        String timeInfo="";
        Date d = new Date(createTime);
        // Calendar.MONTH is zero-based, hence the +1 below; parts are not zero-padded, so a fifth
        // day prints as "5", not "05".
        cal.setTime(d);
        String[] timeTemp = new String[3];
        timeTemp[0] = "" + cal.get(Calendar.YEAR);
        timeTemp[1] = "" + (cal.get(Calendar.MONTH) + 1);
        timeTemp[2] = "" + cal.get(Calendar.DAY_OF_MONTH);
        timeInfo = timeTemp[0]
                + "/" + timeTemp[1]
                + "/" + timeTemp[2] ;
        return timeInfo;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, including a back press from the picker, is ignored.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            if (resultCode == RESULT_OK && requestCode == REQUESTCODE_FROM_ACTIVITY) {
                // The picker returns chosen files under "paths"; with single choose mode the first
                // entry is the file.
                List<String> list = data.getStringArrayListExtra("paths");
                String text = list.get(0);
                // The name is the text after the last slash, e.g. "/sdcard/Music/song.mp3" gives
                // "song.mp3", 8 characters, which passes the limit below.
                int pos = text.lastIndexOf("/");
                String fileName = list.get(0).substring(pos + 1);
                // Picked files allow names up to 20 characters, stricter than the 25 allowed in
                // the MediaStore list.
                if (fileName.length() > 20) {
                    Toast.makeText(this, "音频文件名字过长", Toast.LENGTH_SHORT).show();
                    return;
                }
                downloadDialog.showMessage("是否上传" + fileName + "?");
                downloadDialog.setVoiceUrl(list.get(0), true);
                downloadDialog.setSureText("上传");
                downloadDialog.show();
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any one denied permission opens the settings prompt and skips the scan; only an
        // all-granted result scans.
        if (requestCode == 3) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    PermissionExtKt.openSettingOption(this, getString(R.string.open_permission_setting_tip));
                    return;
                }
            }
            getMusic();
        }
    }
    /**
     * Posts the file as multipart field "file" with its own name; success leads to the device
     * transfer, and any other result or error closes the loading dialog with a toast.
     */
    public void uploadMusic(File file) {
        //创建RequestBody
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        //MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        DecimalFormat df=new DecimalFormat("#%");
        //创建实现了UploadListener接口的实例
        UploadListener progressListener=new UploadListener(){
            @Override
            public void onRequestProgress(long bytesWritten, long contentLength) {
            }
        };
        String baseUrl = Constant.URL;
        String username = "username";
        MyApplication application = MyApplication.instance;
        // Reads wait up to 60000 ms, and failed connections are retried.
        OkHttpClient client = new OkHttpClient.Builder()
                //添加拦截器
                .addInterceptor(new UpLoadProgressInterceptor(progressListener))
                .retryOnConnectionFailure(true)
                .readTimeout(60000, TimeUnit.MILLISECONDS)
                .build();
        //3.创建Retrofit对象
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        //4.创建mService对象
        FileService mService = retrofit.create(FileService.class);
        // The request runs on the io scheduler and every callback below runs on the main thread,
        // so the dialogs can be touched directly there.
        mService.uploads(username, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        dialog.show();
                    }

                    @Override
                    public void onNext(Result<String> result) {
                        // Code 1 is the only success path; its data is the remote path passed to
                        // the device.
                        if (result.getCode() == 1) {
                            //获取远端服务器返回的路径
                            dialog.dismiss();
                            progressDialog.show();
                            // Channel 1 here matches the stopSendFileUrl calls; callbacks are
                            // posted with runOnUiThread so the progress dialog is updated on the
                            // main thread whatever thread the socket client calls from.
                            socketClient.sendFileUrl(1, result.getData(), new SocketClient.OnHttpFileUploadListener() {
                                @Override
                                public void onProgress(int progress) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Progress is set on a dialog with max 100.
                                            progressDialog.setProgress(progress);
                                        }
                                    });
                                }

                                @Override
                                public void onFail() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Resetting to 0 before dismissing makes the next
                                            // transfer start from an empty bar.
                                            progressDialog.setProgress(0);
                                            progressDialog.dismiss();
                                            ToastUtils.showToast(LocalAudioActivity.this, "上传失败,请重试!");
                                        }
                                    });

                                    //设备下载失败
                                }

                                @Override
                                public void onComplete() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressDialog.setProgress(0);
                                            progressDialog.dismiss();
                                            ToastUtils.showToast(LocalAudioActivity.this, "上传成功!");
                                            // Announces the finished transfer to EventBus
                                            // subscribers as type 8 with value 1.
                                            Message mLocalMessage = new Message();
                                            mLocalMessage.setType(8);
                                            mLocalMessage.setValue(1);
                                            EventBus.getDefault().post(mLocalMessage);
                                        }
                                    });
                                }
                            });
                        } else {
                            dialog.dismiss();
                            ToastUtils.showToast(LocalAudioActivity.this, "上传失败,请重试!");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(LocalAudioActivity.this, "发生了未知错误：" + e.getMessage());
                        // The non-cancelable loading dialog would otherwise stay over the screen.
                        dialog.dismiss();
                        // The progress dialog is only shown after a success result, so it is
                        // dismissed only if already showing.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Returns the raw list, which is why the select listener casts each entry to LocalSong.
     */
    public static List getLists(LocalAudioActivity localAudioActivity) {
        return localAudioActivity.lists;
    }

    public static int getRequestCode(LocalAudioActivity localAudioActivity) {
        return localAudioActivity.REQUESTCODE_FROM_ACTIVITY;
    }
}
