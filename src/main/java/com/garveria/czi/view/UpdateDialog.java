/*
 * Shows an app-update prompt with version text, a message and an image. On the update tap it
 * downloads an APK into the app's external files folder and hands the file to
 * CommonUtils.installApp. A Retrofit FileService, built in createLoadingDialog, reports byte
 * progress through a DownloadListener; that progress becomes the update button's label on the UI
 * thread. The download runs and the file is written on RxJava's io scheduler, and the Observer's
 * failed flag carries write errors from onNext to onComplete, which then skips installing.
 * setDownloadUrl must be called before the update tap, because the click handler reads url and
 * apkName.
 */
package com.garveria.czi.view;


import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garveria.czi.MyApplication;
import com.garveria.czi.R;
import com.garveria.czi.download.DownloadListener;
import com.garveria.czi.service.FileService;
import com.garveria.czi.utils.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;

import okhttp3.ResponseBody;

public class UpdateDialog extends Dialog {

    private TextView versionTv;
    private TextView messageTv;

    private TextView updateTv;
    private TextView cancelTv;

    private ImageView versionIv;
    private String url;
    private String apkName;

    private onSureClickListener onSureClickListener;

    private onCancelClickListener onCancelClickListener;

    /**
     * This is set after createLoadingDialog returns, and it is only read inside the progress and
     * completion callbacks, which run after construction.
     */
    private Activity mActivity;

    public UpdateDialog(Activity context) {
        super(context, R.style.custom_dialog_style);
        createLoadingDialog(context);
        mActivity = context;
    }

    public void createLoadingDialog(Activity context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        versionTv = view.findViewById(R.id.versionTv);
        messageTv = view.findViewById(R.id.messageTv);
        updateTv = view.findViewById(R.id.updateTv);
        cancelTv = view.findViewById(R.id.cancelTv);
        versionIv = view.findViewById(R.id.versionIv);

        updateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled so a second tap cannot start another download; onComplete
                // enables it again.
                updateTv.setEnabled(false);
                String path = getContext().getExternalFilesDir("CZI/APK").getAbsolutePath();
                File file = new File(path);
                // Creates the folder tree when it is missing, so the FileOutputStream can open the
                // file inside it.
                if(!file.exists()) {
                    file.mkdirs();
                }
                file = new File(path, apkName);
                String ch_path = file.getPath();
                // The same permission change is repeated on this path after the download, in
                // onComplete.
                CommonUtils.chmod("644", ch_path);
                downloadFile(file, url);
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The "#%" pattern multiplies by 100 and drops decimals: 512 of 2048 bytes gives 0.25,
        // shown as 25%.
        final DecimalFormat format = new DecimalFormat("#%");
        fileDownloadService = MyApplication.createRetrofit(new DownloadListener() {
            @Override
            public void update(final long current, final long total, final boolean done) {
                // The label change is posted through runOnUiThread, so it happens on the UI thread
                // whatever thread reports progress.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateTv.setText("正在更新" + format.format((double)current/(double)total));
                    }
                });
            }
        }).create(FileService.class);
        setCancelable(true);
        // The back key still cancels, but a stray tap outside cannot close the prompt during a
        // download.
        setCanceledOnTouchOutside(false);
        setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }
    /**
     * Only hides cancelTv; the back key can still cancel the dialog.
     */
    public void hintCancel(){
        cancelTv.setVisibility(View.GONE);
    }

    public void showImage(int id) {
        versionIv.setImageResource(id);
    }

    public void showMessage(String string) {
        messageTv.setText(string);
    }

    public void showVersion(String version) {
        versionTv.setText(version);
    }

    public void setDownloadUrl(String url, String apkName) {
        this.url = url;
        this.apkName = apkName;
    }

    public void setOnCancelClickListener(onCancelClickListener listener) {
        this.onCancelClickListener = listener;
    }

    public interface onSureClickListener {
        void sure();
    }

    public void setOnSureClickListener(onSureClickListener listener) {
        this.onSureClickListener = listener;
    }

    public interface onCancelClickListener {
        void cancel();
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
    }

    private FileService fileDownloadService;

    /**
     * path is the url from setDownloadUrl and gets an "apk/" prefix, so "app.apk" is passed to
     * FileService.download as "apk/app.apk".
     */
    private void downloadFile(final File file, String path) {
        Observable<ResponseBody> observable = fileDownloadService.download(
                "apk/" + path);
        Scheduler scheduler = Schedulers.io();
        // The request and every Observer callback after onSubscribe run on the io scheduler, which
        // keeps file writing off the UI thread.
        observable.subscribeOn(scheduler)
                .observeOn(scheduler)
                .subscribe(new Observer<ResponseBody>() {
                    private boolean failed;
                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe runs on the subscribing thread, here the click handler's, so
                        // the label is set directly.
                        updateTv.setText("准备下载，请稍等");
                    }
                    @Override
                    public void onNext(ResponseBody body) {
                        InputStream is = body.byteStream();
                        FileOutputStream fos = null;
                        try {
                            // Opening the stream without append truncates any earlier file of the
                            // same name before the 1 KB copy loop runs.
                            fos = new FileOutputStream(file);
                            byte[] buffer = new byte[1024];
                            int len;
                            while ((len = is.read(buffer)) != -1) {
                                fos.write(buffer, 0, len);
                            }
                            is.close();
                            fos.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Marks the write as failed so onComplete skips chmod and install; the
                            // partial file is left in place.
                            failed = true;
                        } finally {
                            body.close();
                            // Closes fos again in case the write threw before the close inside
                            // try.
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // On a request error, the dialog only closes: no install runs, and
                        // updateTv stays disabled.
                        dismiss();
                    }
                    @Override
                    public void onComplete() {
                        // This callback runs on the io thread, so re-enabling the button is posted
                        // to the UI thread.
                        dismiss();
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateTv.setEnabled(true);
                            }
                        });
                        if (failed) {
                            return;
                        }
                        CommonUtils.chmod("644", file.getPath());
                        CommonUtils.installApp(mActivity.getBaseContext(), file);
                    }
                });
    }

}
