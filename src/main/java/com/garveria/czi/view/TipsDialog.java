/*
 * Builds a single-button notice dialog from the dialog_tips layout: a heading, a message, and a
 * sure button whose tap is forwarded to one registered listener. The constructor inflates and
 * wires the views, the setters fill them, and show sizes the window to its content.
 */
package com.garveria.czi.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garveria.czi.R;

public class TipsDialog extends Dialog {

    private TextView sure;
    public TextView title;
    public TextView message;
    /**
     * After construction, this refers to the same TextView as title.
     */
    public TextView dialog_tips;
    View dialog_view;

    private onSureClickListener onSureClickListener;

    public TipsDialog(Activity context) {
        super(context, R.style.custom_dialog_style);
        createLoadingDialog(context);
    }

    public void createLoadingDialog(Activity context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tips, null);
        message = view.findViewById(R.id.content);
        sure = view.findViewById(R.id.dialog_confirm_sure);
        dialog_tips=view.findViewById(R.id.dialog_tips);
        // The heading ("提示") is the title that showTitle replaces.
        title = dialog_tips;
        dialog_view=view.findViewById(R.id.dialog_view);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap with no listener does nothing, and the dialog stays open until the
                // listener or a cancel closes it.
                if (onSureClickListener != null) {
                    onSureClickListener.sure();
                }
            }
        });
        setCancelable(true);
        // The back key and taps outside the window both cancel the dialog.
        setCanceledOnTouchOutside(true);
        setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }
    /**
     * Only dialog_view is hidden here; this class looks up no cancel button.
     */
    public void hintCancel(){
        dialog_view.setVisibility(View.GONE);
    }


    //string类型标题
    public void showTitle(String string) {
        title.setText(string);
    }

    public void showMessageType(){
        message.setGravity(Gravity.LEFT);
    }

    public void showMessage(String string) {
        message.setText(string);
    }

    public void setOnSureClickListener(onSureClickListener listener) {
        this.onSureClickListener = listener;
    }

    public interface onSureClickListener {
        void sure();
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

}
