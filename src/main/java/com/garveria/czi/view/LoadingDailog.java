/*
 * A loading popup that can dismiss itself after a timeout. Builder.create inflates the layout,
 * sets the tip text and close icon from its flags, and returns a dialog with the chosen cancel
 * behaviour. If setTimeOut(true) is called before show, show schedules a runnable 15 seconds
 * later. That runnable dismisses a still-showing dialog and shows a failure toast, and dismiss
 * removes it while it is pending.
 */
package com.garveria.czi.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garveria.czi.R;

public class LoadingDailog extends Dialog {
    Context mContext;
    public LoadingDailog(Context context) {
        super(context);
    }
    /**
     * A Handler built with no argument uses the looper of the thread that creates the dialog, so
     * the timeout runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Read only in show, so changing it while the dialog is already showing has no effect until
     * the next show.
     */
    private boolean isSetTimeOut = false;
    public LoadingDailog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }
    public void setTimeOut(boolean flag){
        isSetTimeOut = flag;
    }
    @Override
    public void dismiss() {
        super.dismiss();
        // Removing the callback stops a timeout posted by an earlier show from closing a later
        // one.
        handler.removeCallbacks(time);
    }
    @Override
    public void show() {
        super.show();
        if (isSetTimeOut)
            handler.postDelayed(time,15*1000);
    }
    Runnable time = new Runnable() {
        @Override
        public void run() {
            if (isShowing()) {
                dismiss();
                // mContext is set only by the two-argument constructor, which is the one create
                // uses.
                Toast.makeText(mContext, "超时失败!", Toast.LENGTH_SHORT).show();
            }
        }
    };
    public static class Builder {
        private Context context;
        private String message;
        /**
         * Defaults: the message is shown, the back key and outside touches do not cancel, and the
         * close icon is hidden.
         */
        private boolean isShowMessage = true;
        private boolean isCancelable = false;
        private boolean isCancelOutside = false;
        private boolean isVisible = false;
        public Builder(Context context) {
            this.context = context;
        }
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setShowMessage(boolean isShowMessage) {
            this.isShowMessage = isShowMessage;
            return this;
        }

        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }
        public Builder setCancelOutside(boolean isCancelOutside) {
            this.isCancelOutside = isCancelOutside;
            return this;
        }
        public Builder setVisible(boolean isVisible) {
            this.isVisible = isVisible;
            return this;
        }
        public LoadingDailog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            // 得到加载view
            View v = inflater.inflate(R.layout.dialog_loading, null);
            final LoadingDailog loadingDailog = new LoadingDailog(context, R.style.LoadingDialogStyle);
            TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
            // 关闭界面
            ImageView close = v.findViewById(R.id.close_iv);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadingDailog.dismiss();
                }
            });
            if (isVisible) {
                close.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE, unlike GONE, keeps the close icon's space in the layout.
                close.setVisibility(View.INVISIBLE);
            }
            // 提示文字
            if (isShowMessage) {
                tipTextView.setText(message);
            } else {
                tipTextView.setVisibility(View.GONE);
            }
            loadingDailog.setContentView(v);
            loadingDailog.setCancelable(isCancelable);
            loadingDailog.setCanceledOnTouchOutside(isCancelOutside);
            return loadingDailog;

        }
    }
}
