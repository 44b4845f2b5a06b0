/*
 * Builds a dialog that asks for a new password twice, with an eye icon beside each field that
 * switches that field between masked and plain text. Two separate flags track the state of each
 * field. The confirm image does nothing unless a callback is registered. When one is, it checks
 * the input: an empty first field or two fields that differ show a toast and keep the dialog open.
 * Otherwise it passes the password to the callback and dismisses the dialog.
 */
package com.garveria.czi.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garveria.czi.R;
import com.garveria.czi.utils.ToastUtils;

public class ResetPswDialog extends Dialog {

    public EditText password;
    public EditText passwordAgain;
    private onCancelClickListener onCancelClickListener;
    private onSureClickListener onSureClickListener;
    private ImageView cancel;
    private ImageView sure;
    ImageView iv_showPsw, iv_showPswAgain;
    /**
     * false means the next tap on that field's icon will reveal the text; each tap flips the flag.
     */
    private boolean isPswShow = false, isPswAgainShow = false;

    public ResetPswDialog(Activity context) {
        super(context, R.style.custom_dialog_style);
        createDialog(context);
    }

    private void createDialog(Activity mActivity) {
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.view_reset, null);
        password = (EditText) inflate.findViewById(R.id.password);
        passwordAgain = (EditText) inflate.findViewById(R.id.password_again);
        iv_showPsw = (ImageView) inflate.findViewById(R.id.hide_iv);
        iv_showPsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isPswShow) {
                    // Shows the characters as typed instead of masking them.
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_showPsw.setImageResource(R.drawable.icon_1);
                    isPswShow = true;
                } else {
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isPswShow = false;
                    iv_showPsw.setImageResource(R.drawable.icon_2);
                }
                // Puts the caret back at the end of the text after the display mode changes.
                password.setSelection(password.getText().length());
            }
        });

        iv_showPswAgain = inflate.findViewById(R.id.hide_iv2);
        iv_showPswAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isPswAgainShow) {
                    passwordAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_showPswAgain.setImageResource(R.drawable.icon_1);
                    // Same toggle as the first field, for the confirmation field only.
                    passwordAgain.setSelection(passwordAgain.getText().length());
                    isPswAgainShow = true;
                } else {
                    passwordAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_showPswAgain.setImageResource(R.drawable.icon_2);
                    passwordAgain.setSelection(passwordAgain.getText().length());
                    isPswAgainShow = false;
                }
            }
        });

        sure = inflate.findViewById(R.id.reset_iv);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs only when a listener is set; without one, tapping the confirm
                // image has no effect.
                if (onSureClickListener != null) {
                    String newPwd = password.getText().toString();
                    String newPwd2 = passwordAgain.getText().toString();
                    // Only the first field is checked for being empty: "" and "abc" give the
                    // enter-password toast, while "abc" and "abd" give the mismatch toast.
                    if(!newPwd.equals("")) {
                        if(newPwd.equals(newPwd2)){
                            onSureClickListener.onSureClick(password.getText().toString());
                        // The dialog is dismissed only after a valid entry, so the user can
                        // correct the input after either toast.
                        dismiss();
                }else {
                            ToastUtils.showToast(mActivity,"输入密码不一致，请重新输入");
                        }
                    }else {
                        ToastUtils.showToast(mActivity,"请输入密码");
                    }

                }

            }
        });
        setCanceledOnTouchOutside(false);
        setContentView(inflate, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public void setCancelButtonGone() {
        // When cancel is null, the call does nothing.
        if (cancel != null) {
            cancel.setVisibility(View.GONE);
        }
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

    @Override
    public void show() {
        super.show();
        // The window attributes are changed after the base show so the dialog wraps its content
        // instead of using full-screen layout.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
    }
}
