/*
 * Loads a two-level list of voice library entries from a server. The user can then send a chosen
 * entry's download address to a connected device through SocketClient, while a progress dialog
 * follows the transfer. Constant.USER_LEVEL picks the server: level 3 or above uses a fixed base
 * URL, otherwise Constant.URL is used. That rule is applied both when querying the list and when
 * building download addresses. Tapping a child opens DownloadDialog, and confirming it starts
 * sendFileUrl, whose callbacks drive progressDialog. On destroy the query subscription is disposed
 * and the local music folder is emptied.
 */
package com.garveria.czi.activity;

import org.greenrobot.eventbus.EventBus;
import io.reactivex.schedulers.Schedulers;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.garveria.czi.BaseActivity;
import com.garveria.czi.R;
import com.garveria.czi.adapter.LibraryAdapter;
import com.garveria.czi.bean.CZSong;
import com.garveria.czi.bean.Constant;
import com.garveria.czi.bean.Message;
import com.garveria.czi.bean.ResultList;
import com.garveria.czi.client.SocketClient;
import com.garveria.czi.service.LibraryService;
import com.garveria.czi.utils.ToastUtils;
import com.garveria.czi.view.DownloadDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import helper.RetrofitHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

public class LibraryActivity extends BaseActivity {

    ExpandableListView mExpandableListView;

    LinearLayout error_ly;

    /**
     * These two lists run in parallel. Index i holds one entry's voice name in groupList and its
     * song names in childList. A child click at (i, i1) reads childList.get(i).get(i1).
     */
    List<String> groupList = new ArrayList<>();
    List<List<String>> childList = new ArrayList<>();

    ProgressDialog progressDialog;
    SocketClient socketClient;
    DownloadDialog downloadDialog;

    /**
     * A no-argument Handler binds to the looper of the thread creating the activity, which is the
     * main thread. It is used to delay the EventBus post after a successful download.
     */
    private Handler handler = new Handler();

    /**
     * Kept so that onDestroy can cancel a query still in flight.
     */
    private Disposable queryDisposable;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library);
        setTitle("语音库");
        socketClient = SocketClient.getInstance();

        mExpandableListView = findViewById(R.id.expandListView);
        error_ly = findViewById(R.id.error_ly);

        // This base URL choice is repeated in onDownloadClick. Both must agree, or the list and
        // the download addresses come from different servers.
        if(Constant.USER_LEVEL >= 3){
            queryAllSongList("http://203.0.113.10:4201/");
        }else {
            queryAllSongList(Constant.URL);
        }

        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning false keeps the default expand and collapse behaviour.
                return false;
            }
        });

        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                // downloadDialog is assigned later in onCreate, but clicks arrive only after
                // onCreate returns, so it is set by then. The chosen song name is passed as the
                // voice URL with the flag false.
                downloadDialog.showMessage("是否下载" + childList.get(i).get(i1) + "?");
                downloadDialog.setVoiceUrl(childList.get(i).get(i1), false);
                downloadDialog.setSureText("下载");
                downloadDialog.show();
                return false;
            }
        });

        // Horizontal bar with a range of 0 to 100, matching the values onProgress passes in.
        // Touching outside does not dismiss it, so the cancel button is the only way out; it stops
        // the transfer with the same first argument, 0, that sendFileUrl uses.
        progressDialog=new ProgressDialog(this);
        progressDialog.setMax(100);
        progressDialog.setTitle("提示");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage("正在下载,请稍等...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                socketClient.stopSendFileUrl(0);
                progressDialog.dismiss();
            }
        });

        downloadDialog = new DownloadDialog(this);
        downloadDialog.setOnDownloadClickListener(new DownloadDialog.onDownloadClickListener() {
            @Override
            public void onDownloadClick(String fileUrl) {
                downloadDialog.dismiss();
                // Without a device connection, nothing is sent and the progress dialog never
                // opens.
                if (!socketClient.isConnect()) {
                    Toast.makeText(LibraryActivity.this, "设备未连接", Toast.LENGTH_SHORT).show();
                    return;
                }
                progressDialog.show();
                String baseUrl = Constant.URL;
                if (Constant.USER_LEVEL >= 3) {
                    baseUrl = "http://203.0.113.10:4201/";
                }
                // The address is the base URL plus "file/download?fileName=voiceLibrary/" plus the
                // song name. For example, a song "a.mp3" becomes base +
                // "file/download?fileName=voiceLibrary/a.mp3". Each callback does its UI work
                // through runOnUiThread, so it works whichever thread the client calls from.
                socketClient.sendFileUrl(0, baseUrl + "file/download?fileName=voiceLibrary/" + fileUrl, new SocketClient.OnHttpFileUploadListener() {
                    @Override
                    public void onComplete() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Resets the bar to 0 so that the next download starts empty.
                                progressDialog.setProgress(0);
                                progressDialog.dismiss();
                                ToastUtils.showToast(LibraryActivity.this, "下载成功!");
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // After a one-second delay, a Message with type 8 and
                                        // value 0 goes out on the default EventBus to whatever
                                        // subscribers are registered.
                                        Message message = new Message();
                                        message.setType(8);
                                        message.setValue(0);
                                        EventBus.getDefault().post(message);
                                    }
                                }, 1000);

                            }
                        });
                    }

                    @Override
                    public void onFail() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.setProgress(0);
                                progressDialog.dismiss();
                                ToastUtils.showToast(LibraryActivity.this, "Sorry.you are fail,Please try again!");
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.setProgress(progress);
                            }
                        });
                    }
                });
            }
        });


    }


    /**
     * Calls queryAllVoice under the base URL plus "SkyVoiceInfo/query/". The request runs on the
     * io scheduler and results arrive on the main thread, so the callbacks can touch views.
     * onSubscribe hides the error layout and onError shows it.
     */
    private void queryAllSongList(String url) {
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(url + "SkyVoiceInfo/query/");
        RetrofitHelper.create(RetrofitHelper.build(builder), LibraryService.class).queryAllVoice()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultList<CZSong>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        queryDisposable = d;
                        error_ly.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(ResultList<CZSong> resultList) {
                        // Only code 1 fills the list. Any other code leaves it unchanged and shows
                        // no error view.
                        if (resultList.getCode() == 1) {
                            // getCount() is taken as the number of entries in getList(). Each
                            // entry appends one group name and its songs at the same index,
                            // keeping groupList and childList aligned.
                            for (int i = 0; i < resultList.getData().getCount(); i++) {
                                CZSong songList = resultList.getData().getList().get(i);
                                groupList.add(songList.getVoiceName());
                                childList.add(songList.getSong());
                            }
                            // A new adapter is set on every successful response, reading the two
                            // shared lists.
                            LibraryAdapter adapter = new LibraryAdapter(groupList, childList);
                            mExpandableListView.setAdapter(adapter);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        error_ly.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }




    /**
     * getExternalFilesDir creates the folder if needed. Only entries directly inside it are
     * deleted; File.delete returns false for a non-empty subdirectory, which stays in place. A
     * plain file at that path is deleted instead.
     */
    public void deleteFile(){
        String externalpath = getExternalFilesDir("CZI/MUSIC/").getAbsolutePath();
        File file = new File(externalpath);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                files[i].delete();
            }
        } else if (file.exists()) {
            file.delete();
        }

    }


    @Override
    public void onDestroy() {
        if (queryDisposable != null) {
            // Disposing cuts off any pending response, so onNext cannot update views after
            // destruction.
            queryDisposable.dispose();
        }
        super.onDestroy();
        // Runs every time the activity is destroyed, so files in that folder do not outlive this
        // screen.
        deleteFile();
    }

}
