/*
 * Builds a dialog with a title, a text field and three buttons, and passes each button press to an
 * optional callback supplied by the caller. The text field starts filled with the current local
 * time in the pattern yyyyMMddHHmmss, so the default name is a 14-digit timestamp; showFileName
 * refills it the same way later. The confirm callback receives whatever the field holds at tap
 * time. No button dismisses the dialog here, so callers close it themselves.
 */
package com.garveria.czi.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garveria.czi.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NameDialog extends Dialog {
    /**
     * Public, so callers may read or replace the text directly besides using the setters below.
     */
    public EditText editText;
    private TextView titleTv;
    private onCancelClickListener onCancelClickListener;
    private onSureClickListener onSureClickListener;
    private onPlayClickListener onPlayClickListener;
    private Button cancel;
    private Button sure;
    private Button play;
    private TextView editDialog_tips;

    /**
     * All views are looked up and wired during construction, so the setters below can rely on
     * their fields being set.
     */
    public NameDialog(Activity context) {
        super(context, R.style.custom_dialog_style);
        createLoadingDialog(context);
    }

    public void createLoadingDialog(Activity context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_name, null);
        editText = (EditText) inflate.findViewById(R.id.name_et);
        titleTv = (TextView) inflate.findViewById(R.id.edit_title);
        play = (Button) inflate.findViewById(R.id.play);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener registered, the tap is ignored.
                if (onPlayClickListener != null) {
                    onPlayClickListener.onPlayClick();
                }
            }
        });
        sure = (Button) inflate.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSureClickListener != null) {
                    // The text is read when the button is tapped, so edits made after the
                    // timestamp prefill are included.
                    onSureClickListener.onSureClick(editText.getText().toString());
                }
            }
        });
        cancel = (Button) inflate.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCancelClickListener != null) {
                    onCancelClickListener.onCancelClick();
                }
            }
        });
        setCancelable(true);
        // The back key can still cancel the dialog, but a touch outside it cannot.
        setCanceledOnTouchOutside(false);
        setContentView(inflate, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        Date date = new Date();
        // Fixed-width pattern: a time of 14:05:09 always ends the name in 140509, so names sort by
        // creation time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String filename = sdf.format(date);
        editText.setText(filename);
        setCancelable(true);
    }

    public void setCancelButtonGone() {
        cancel.setVisibility(View.GONE);
    }

    public interface onSureClickListener {
        void onSureClick(String text);
    }

    public void setSureOnClickListener(onSureClickListener onSureClickListener) {
        this.onSureClickListener = onSureClickListener;
    }

    public interface onCancelClickListener {
        void onCancelClick();
    }

    public void setCancelOnClickListener(onCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }

    public void setEditTextContent(String text) {
        editText.setText(text);
        // The caret is moved only for text longer than 20 characters: a 25-character name puts it
        // after the 20th character, while shorter text keeps the default caret.
        if (text.length() > 20) {
            editText.setSelection(20);
        }
    }

    public interface onPlayClickListener {
        void onPlayClick();
    }

    public void setPlayOnClickListener(onPlayClickListener onPlayClickListener) {
        this.onPlayClickListener = onPlayClickListener;
    }

    public void setTitleTv(String text) {
        // Looks the title up again through the dialog's content view, which the constructor
        // already set, so the lookup resolves.
        titleTv = (TextView) findViewById(R.id.edit_title);
        titleTv.setText(text);
    }

    public void setPlay(boolean isPlay) {
        // true selects the label used while playing; false selects the other one.
        if (isPlay) {
            play.setText("停止");
        } else {
            play.setText("试听");
        }
    }

    public void setPlayInvisible() {
        play.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        super.show();
        // The window attributes are changed after the base show so the dialog wraps its content
        // rather than filling the screen.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
    }

    /**
     * Call before showing the dialog again to replace the old default with a timestamp for the
     * current moment.
     */
    public void showFileName() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String filename = sdf.format(date);
        editText.setText(filename);
    }
}
