/*
 * Shows a firmware update prompt with a version line, a message, an update action and a close
 * action, all set by the caller through setters. setCancelable(false) means back and outside
 * touches can't dismiss it. Taps are only forwarded to the registered listeners. setColor tints
 * the header and the update button from a color resource id.
 */
package com.garveria.czi.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garveria.czi.R;

public class FirmwareUpdateDialog extends Dialog {

	Activity mActivity;

	private LinearLayout topBg;
	private TextView versionTv, messageTv, updateTv, cancelTv;

	public FirmwareUpdateDialog(Activity activity) {
		super(activity, R.style.custom_dialog_style);
		this.createLoadingDialog(activity);

		mActivity = activity;
	}

	public void createLoadingDialog(Activity context) {
		View v = LayoutInflater.from(context).inflate(R.layout.dialog_firmware_update,
				null);
		versionTv = (TextView) v.findViewById(R.id.versionTv);
		messageTv = (TextView) v.findViewById(R.id.messageTv);
		updateTv = (TextView) v.findViewById(R.id.updateTv);
		cancelTv = (TextView) v.findViewById(R.id.cancelTv);
		topBg = (LinearLayout) v.findViewById(R.id.topBg);

		updateTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Update taps are ignored until a listener is set.
				if (onUpdateClickListener != null) {
					onUpdateClickListener.update();
				}
			}
		});

		cancelTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No null check here, so the close listener must be registered before the close
				// view can be tapped.
				onCloseClickListener.close();
			}
		});
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		setContentView(v, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Removes the close action entirely, leaving update as the only way out.
	 */
	public void hintCancel() {
		cancelTv.setVisibility(View.GONE);
	}

	public void setColor(int color) {
		// The argument is a color resource id. It is resolved through Resources, not used as a raw
		// color value.
		topBg.setBackgroundColor(mActivity.getResources().getColor(color));
		updateTv.setBackgroundColor(mActivity.getResources().getColor(color));
	}

	public void setSureClickable(boolean clickAble) {
		// Passing false stops update taps from reaching the listener.
		updateTv.setClickable(clickAble);
	}

	public void setText(String text) {
		updateTv.setText(text);
	}

	@Override
	public void show() {
		// The window is resized after super.show() so it wraps its content with no decor padding.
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
		messageTv.setText(msg);
	}

	/**
	 * 版本
	 *
	 * @param msg
	 */
	public void showVersion(String msg) {
		versionTv.setText(msg);
	}

	public interface OnCloseClickListener {
		void close();
	}

	private OnCloseClickListener onCloseClickListener;

	public void setOnCloseClickListener(OnCloseClickListener onCloseClickListener) {
		this.onCloseClickListener = onCloseClickListener;
	}

	//UPDATE
	public interface OnUpdateClickListener {
		void update();
	}

	private OnUpdateClickListener onUpdateClickListener;

	public void setOnUpdateClickListener(OnUpdateClickListener onUpdateClickListener) {
		this.onUpdateClickListener = onUpdateClickListener;
	}
}
