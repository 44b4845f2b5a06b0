/*
 * Shows a dialog that previews a voice clip and lets the user confirm a download. The caller
 * passes a path or name and a local flag to setVoiceUrl. The play button then either plays a local
 * file through one reused MediaPlayer, or, for a remote clip, first downloads it from
 * "voiceLibrary/" into a cache folder in app-specific external storage and then plays it. The bar
 * shows download progress as a percentage, fed by the DownloadListener given to the Retrofit
 * service. The flags isDownloading and isMediaPlay are shared by the click handlers, the
 * completion listener and the download observer.
 */
package com.garveria.czi.view;


import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garveria.czi.MyApplication;
import com.garveria.czi.R;
import com.garveria.czi.download.DownloadListener;
import com.garveria.czi.service.FileService;
import com.garveria.czi.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

public class DownloadDialog extends Dialog {

	private Button play;
	/**
	 * True while the play button is in stop mode. It is cleared when playback is stopped,
	 * completes, or is interrupted by the confirm or cancel buttons.
	 */
	private boolean isMediaPlay = false;
	/**
	 * Selects playAudio, which treats voiceName as a full file path, or playVoice, which treats it
	 * as a file name to cache and fetch.
	 */
	private boolean isLocalMusic = true;
	private MediaPlayer mediaPlayer;
	private ProgressBar uploadProgress;

	Activity mActivity;

	private onDownloadClickListener onDownloadClickListener;
	private Button sure, cancel;
	private TextView content;
	String voiceName;
	private FileService mVoiceDownloadService;
	/**
	 * Set in onSubscribe and cleared in onError or onComplete. While it is true, play taps only
	 * show a toast.
	 */
	private boolean isDownloading = false;

	DecimalFormat decimalFormat = new DecimalFormat("#%");

	public DownloadDialog(Activity activity) {
		super(activity, R.style.custom_dialog_style);//自定义对话框的Style
		// The click listeners use the context parameter. The download observer reads mActivity
		// only once a download runs, and by then this assignment has happened.
		this.createLoadingDialog(activity);

		mActivity = activity;
	}

	private TextView tv_title;

	public void createLoadingDialog(Activity context) {
		View v = LayoutInflater.from(context).inflate(R.layout.dialog_download,
				null);//得到加载view
		content = (TextView) v.findViewById(R.id.content);
		tv_title = (TextView) v.findViewById(R.id.edit_title);

		play = (Button) v.findViewById(R.id.play);
		play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isDownloading) {
					ToastUtils.showToast(context, "正在下载,请稍等");
					return;
				}

				if (isLocalMusic) {
					if (!isMediaPlay) {
						playAudio(voiceName);
						isMediaPlay = true;
						play.setText("停止");
					} else {
						// The completion listener resets the flag when playback ends on its own,
						// so this branch handles a tap during playback.
						if (mediaPlayer.isPlaying()) {
							mediaPlayer.stop();
							isMediaPlay = false;
							play.setText("试听");
						}
					}
				} else {
					if (!isMediaPlay) {

						// playVoice sets isMediaPlay itself, right away on a cache hit or after
						// the download completes.
						playVoice(voiceName);

					} else {
						if (mediaPlayer.isPlaying()) {
							mediaPlayer.stop();
							isMediaPlay = false;
							play.setText("试听");
						}
					}
				}
			}
		});
		sure = (Button) v.findViewById(R.id.sure);
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bar is cleared before the listener receives voiceName. Playback is stopped
				// only when a listener is registered.
				uploadProgress.setProgress(0);
				if (onDownloadClickListener != null) {
					onDownloadClickListener.onDownloadClick(voiceName);

					if (mediaPlayer.isPlaying()) {
						mediaPlayer.stop();
						isMediaPlay = false;
						play.setText("试听");
					}
				}
			}
		});
		cancel = (Button) v.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
					isMediaPlay = false;
					play.setText("试听");
				}
			}
		});
		uploadProgress = (ProgressBar) v.findViewById(R.id.upload_progress);
		// 设置不可以取消
		setCancelable(false);
		// With setCancelable(false), neither the back key nor outside touches dismiss the dialog,
		// so the cancel button is the only way out.
		setCanceledOnTouchOutside(false);
		setContentView(v, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		// One player serves every play tap. playAudio resets it before each new data source.
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				play.setText("试听");
				isMediaPlay = false;
			}
		});
		// Matches the percentage computed in update, so a full download fills the bar exactly.
		uploadProgress.setMax(100);

		// update may arrive off the main thread, so the bar is set through runOnUiThread.
		// bytesRead*100 is computed as a long before the cast: 512000 of 2048000 bytes gives 25. A
		// zero contentLength is skipped to avoid division by zero.
		mVoiceDownloadService = MyApplication.createRetrofit(new DownloadListener() {
			@Override
			public void update(final long bytesRead, final long contentLength, boolean done) {
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (contentLength != 0) {
							uploadProgress.setProgress((int) (bytesRead * 100 / contentLength));
						}
					}
				});
			}
		}).create(FileService.class);
	}

	public void setCancelButtonGone() {
		cancel.setVisibility(View.GONE);
	}

	public void setSureText(String text) {
		sure.setText(text);
	}

	public void setTitleTv(String t) {
		tv_title = (TextView) findViewById(R.id.edit_title);
		tv_title.setText(t);
	}

	@Override
	public void show() {
		// The size is applied after super.show() so the window wraps its content, without decor
		// padding, instead of using the style's default size.
		super.show();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		getWindow().getDecorView().setPadding(0, 0, 0, 0);
		getWindow().setAttributes(params);
	}

	/**
	 * 内容
	 *
	 * @param msg
	 */
	public void showMessage(String msg) {
		content.setText(msg);
	}

	private onCancelClickListener onCancelClickListener;

	public interface onCancelClickListener {
		void onCancelClick();
	}

	public void setCancelOnClickListener(
			onCancelClickListener onCancelClickListener) {
		this.onCancelClickListener = onCancelClickListener;
	}

	public interface onDownloadClickListener {
		void onDownloadClick(String cmd);
	}

	public void setOnDownloadClickListener(onDownloadClickListener onDownloadClickListener) {
		this.onDownloadClickListener = onDownloadClickListener;
	}

	/**
	 * When isLocalMusic is false, downloadUrl is only a file name. It serves both as the cache
	 * file name and as the suffix of the remote path.
	 */
	public void setVoiceUrl(String downloadUrl, boolean isLocalMusic) {
		this.isLocalMusic = isLocalMusic;
		this.voiceName = downloadUrl;

	}

	private void playAudio(String var) {
		File mp3File = new File(var);
		// A missing file returns without touching the player or the flags.
		if (!mp3File.exists()) {
			return;
		}
		// reset returns the player to idle, so setDataSource is allowed after an earlier stop or
		// completion.
		mediaPlayer.reset();
		try {
			mediaPlayer.setDataSource(mp3File.getAbsolutePath());
			mediaPlayer.setVolume(1.0f, 1.0f);
			mediaPlayer.prepare();
		} catch (Exception e) {
			e.printStackTrace();
			// start is only valid on a prepared player.
			return;
		}
		mediaPlayer.start();
	}

	private void playVoice(String var) {
		// The cache folder is created on first use.
		final String musicDir = getContext().getExternalFilesDir("CZI/MUSIC").getAbsolutePath();
		final File file = new File(musicDir);
		if (!file.exists()) {
			file.mkdirs();
		}

		// This is the cached file, not a folder. For var "a.mp3", it is musicDir/a.mp3, and the
		// request path is "voiceLibrary/a.mp3".
		final File finalCacheDir = new File(musicDir, var);

		if (!finalCacheDir.exists()) {//文件不存在，需要从服务器上下载

			Observable<ResponseBody> call = mVoiceDownloadService.download("voiceLibrary/" + var);

			// onSubscribe runs on the subscribing thread, here the click handler's. onNext and
			// onComplete run on an io thread, so the file is written off the main thread and view
			// changes go through runOnUiThread.
			call.subscribeOn(Schedulers.io())
					.observeOn(Schedulers.io())
					.subscribe(new Observer<ResponseBody>() {

						@Override
						public void onSubscribe(Disposable d) {
							uploadProgress.setVisibility(View.VISIBLE);
							isDownloading = true;
						}

						@Override
						public void onNext(ResponseBody responseBody) {
							InputStream inputStream = responseBody.byteStream();

							OutputStream outputStream;

							final File fileDownload = finalCacheDir;
							try {
								outputStream = new FileOutputStream(fileDownload);

								byte data[] = new byte[1024];
								int count;

								while ((count = inputStream.read(data)) != -1) {
									outputStream.write(data, 0, count);
								}

								inputStream.close();
								outputStream.close();

							} catch (Exception e) {
								e.printStackTrace();
								// A partly written file is removed, so the next tap downloads it
								// again instead of playing a truncated cache.
								fileDownload.delete();
							}
						}

						@Override
						public void onError(Throwable e) {
							// A failed download frees play for another try.
							isDownloading = false;
							mActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									uploadProgress.setVisibility(View.INVISIBLE);
								}
							});
						}

						@Override
						public void onComplete() {
							// Playback starts on the io thread before the label update is posted
							// to the UI thread.
							playAudio(finalCacheDir.getAbsolutePath());
							isDownloading = false;
							mActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									uploadProgress.setVisibility(View.INVISIBLE);
									play.setText("停止");
									isMediaPlay = true;

								}
							});

						}
					});

		} else {
			// Cache hit: the clip plays with no network request.
			play.setText("停止");
			playAudio(finalCacheDir.getAbsolutePath());
			isMediaPlay = true;

		}
	}
}
