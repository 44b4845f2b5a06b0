/*
 * Shows the first-use notice about the user agreement and privacy terms, with two tappable links
 * and confirm and cancel buttons. createLoadingDialog runs from the constructor. It builds a
 * styled text whose two link ranges open WebActivity with a url and a title extra, and it wires
 * the buttons to the listeners stored by the setters. show() stretches the window to full width
 * with side padding. Neither button dismisses the dialog itself, so the caller decides what
 * happens next.
 */
package com.garveria.czi.view;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garveria.czi.R;
import com.garveria.czi.activity.WebActivity;

public class GuideDialog extends Dialog {
    private static final String TAG = "GuideDialog";
    private TextView sure;
    public TextView title;
    public TextView message;
    private TextView cancel;

    public GuideDialog(@NonNull Activity context) {
        super(context, R.style.custom_dialog_style);
        createLoadingDialog(context);
    }

    private onSureClickListener onSureClickListener;
    private onCancelClickListener onCancelClickListener;


    public void createLoadingDialog(Activity context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_guide, null);
        message = (TextView) v.findViewById(R.id.content);
        // LinkMovementMethod lets taps on the ClickableSpans reach onClick, and setLinkTextColor
        // supplies the ds.linkColor that NoLineClickSpan paints with.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        message.setLinkTextColor(getContext().getResources().getColor(R.color.blue_highlight));
        SpannableStringBuilder ssb = new SpannableStringBuilder("感谢您使用App！我们非常重视您的个人信息和隐私安全。请认真阅读《用户协议》" +
                "和《隐私条款》。为了更好的保护您的权益，同时遵守相关监管要求，特向您说明如下：\n" +
                "\n" +
                "1.为了向您提供基本服务，我们会遵守正当、合法、必要的原则收集和使用必要的信息。\n"+
                "2.为了向您提供语音录制服务，我们会向您申请录音权限。\n"+
                "3.为了应用运行期间读取存储音频文件，我们会向您申请读取、存储空间权限。\n"+
                "4.为了提供扫码绑定设备功能，我们会向您申请相机权限。" );
        // Offsets count characters of the text above. 32 to 38 (end exclusive) covers the first
        // bracketed title including 《 and 》, and 39 to 45 covers the second. Editing any text
        // before them shifts both ranges.
        ssb.setSpan(new NoLineClickSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("url","https://vendor.example/user-agreement");
                intent.putExtra("title","用户协议");
                getContext().startActivity(intent);
            }
        },32,38, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        message.setMovementMethod(LinkMovementMethod.getInstance());
        message.setLinkTextColor(getContext().getResources().getColor(R.color.blue_highlight));
        ssb.setSpan(new NoLineClickSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("url","https://vendor.example/privacy-policy");
                intent.putExtra("title","隐私条款");
                getContext().startActivity(intent);
            }
        },39,45, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Passing the builder to setText keeps the spans attached, so the links stay clickable.
        message.setText(ssb);
        sure = v.findViewById(R.id.dialog_confirm_sure);
        sure.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnSureClickListener(GuideDialog.this) != null) {
                    getOnSureClickListener(GuideDialog.this).sure();
                }
            }
        });
        cancel = v.findViewById(R.id.dialog_confirm_cancel);
        cancel.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnCancelClickListener(GuideDialog.this) != null) {
                    getOnCancelClickListener(GuideDialog.this).cancel();
                }
            }
        });
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // This overrides the true set above, so an outside touch does not close the dialog. The
        // back key still cancels it because setCancelable is true.
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ActionBar.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // 100 px of left and right padding on the full-width decor view leaves side margins around
        // the content.
        getWindow().getDecorView().setPadding(100, 0, 100, 0);
        getWindow().setAttributes(layoutParams);
    }

    /**
     * These static getters read the listener from the given dialog. The click handlers call them
     * and skip the call when the result is null.
     */
    public static onCancelClickListener getOnCancelClickListener(GuideDialog guideDialog) {
        return guideDialog.onCancelClickListener;
    }

    public static onSureClickListener getOnSureClickListener(GuideDialog guideDialog) {
        return guideDialog.onSureClickListener;
    }
    public void setOnCancelClickListener(onCancelClickListener onCancelClickListener ) {
        this.onCancelClickListener = onCancelClickListener;
    }

    public void setOnSureClickListener(onSureClickListener onSureClickListener) {
        this.onSureClickListener = onSureClickListener;
    }
    public interface onCancelClickListener {
        void cancel();
    }
    public interface onSureClickListener {
        void sure();
    }
    /**
     * A ClickableSpan drawn in the TextView's link colour without an underline. Its own onClick
     * does nothing, so each use overrides it.
     */
    public class NoLineClickSpan extends ClickableSpan {
        String text;

        public NoLineClickSpan(String text) {
            super();
            this.text = text;
        }

        public NoLineClickSpan() {
            super();
            this.text = text;
        }

        @Override
        public void onClick(@NonNull View widget) {

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // linkColor comes from the TextView's setLinkTextColor, so both links take the
            // highlight colour.
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }

}
