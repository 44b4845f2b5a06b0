/*
 * Resets the account password in two server calls. sendCode checks the phone number in the account
 * field and asks the server for a verification code; on success, a 60-second countdown locks the
 * get-code button. confirm checks the phone, code and both password fields locally before sending
 * them, and the server's result code decides whether the screen closes or an error toast shows.
 * The static click methods take the activity explicitly and forward to these methods, or to
 * toggle, which flips a password field between masked and plain text.
 */
package com.garveria.czi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.garveria.czi.R;
import com.garveria.czi.bean.Constant;
import com.garveria.czi.bean.Result;
import com.garveria.czi.service.UserService;
import com.garveria.czi.utils.ActivityCollector;
import com.garveria.czi.utils.ToastUtils;

import helper.RetrofitHelper;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;

/**
 * Password reset, opened from SettingActivity: a code is sent to the account, then the new
 * password is entered twice and sent with the code (PUT User/resPwd).
 */
public class ResetPswActivity extends Activity {
    EditText account;
    EditText code;
    EditText password;
    EditText passwordAgain;
    Button getCodeBtn;
    ImageView hideIv;
    ImageView hideIv2;
    ImageView confirmIv;

    /**
     * True while the matching password field is masked; toggle returns the new value, which the
     * click methods store back here.
     */
    private boolean isHide = true;
    private boolean isHideAgain = true;

    /**
     * Cooldown of the get-code button: about 60 s in 1 s steps.
     */
    MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60000, 1000);

    /**
     * Counts down on the main thread; the button stays locked while it runs and unlocks only in
     * onFinish.
     */
    public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // Disabling on every tick keeps the button locked, even though start is called only
            // after the server accepts the request.
            getCodeBtn.setEnabled(false);
            // Shows whole seconds left; for example, 42500 ms remaining shows "42s".
            getCodeBtn.setText(l / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Restores a retry label and re-enables the button for a new request.
            getCodeBtn.setText("重新获取");
            getCodeBtn.setEnabled(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_psw);
        // Registered here and removed in onDestroy, so ActivityCollector sees the activity only
        // while it exists.
        ActivityCollector.addActivity(this);

        account = findViewById(R.id.account);
        code = findViewById(R.id.code);
        password = findViewById(R.id.password);
        passwordAgain = findViewById(R.id.password_again);
        getCodeBtn = findViewById(R.id.getCodeBtn);
        hideIv = findViewById(R.id.hide_iv);
        hideIv2 = findViewById(R.id.hide_iv2);
        confirmIv = findViewById(R.id.reset_iv);

        // Prefills the phone field with the username saved in the userConf preferences, or leaves
        // it empty if none is stored.
        account.setText(getSharedPreferences("userConf", MODE_PRIVATE).getString("username", ""));

        // Each listener receives this activity and an index; the three router classes together
        // serve the back, get-code and confirm buttons, the two eye icons and the two clear
        // buttons.
        findViewById(R.id.back_iv).setOnClickListener(new ResetPswClickRouter(this, 0));
        getCodeBtn.setOnClickListener(new ResetPswClickRouter(this, 1));
        confirmIv.setOnClickListener(new ResetPswClickRouter(this, 2));
        hideIv.setOnClickListener(new ResetPswSecondaryClickRouter(this, 0));
        hideIv2.setOnClickListener(new ResetPswSecondaryClickRouter(this, 1));
        findViewById(R.id.clear_account).setOnClickListener(new ResetPswTertiaryClickRouter(this, 0));
        findViewById(R.id.clear_psw).setOnClickListener(new ResetPswTertiaryClickRouter(this, 1));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no tick touches the button after the activity is gone.
        myCountDownTimer.cancel();
        ActivityCollector.removeActivity(this);
    }

    /**
     * Builds a fresh Retrofit service on every call, rooted at Constant.URL with the User/ path
     * segment.
     */
    private UserService userService() {
        return RetrofitHelper.createService(RetrofitHelper.buildRetrofit(RetrofitHelper.appendBaseUrl(
                new StringBuilder(), Constant.URL, "User/", new Retrofit.Builder())), UserService.class);
    }

    private void sendCode() {
        String phone = account.getText().toString();
        // Only the length is checked: any text of 11 or more characters is sent, while a 10-digit
        // entry stops here with a toast asking for a valid number.
        if (phone.length() < 11) {
            ToastUtils.showToast(this, "请输入正确的手机号");
            return;
        }
        userService().sendCode(phone, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Result result) {
                        // A null result is ignored silently, leaving the button as it is.
                        if (result == null) {
                            return;
                        }
                        // Result code 1 counts as sent and starts the cooldown; any other code
                        // shows the server's message and leaves the button free.
                        if (result.getCode() == 1) {
                            myCountDownTimer.start();
                        } else {
                            ToastUtils.showToast(ResetPswActivity.this, "获取验证码失败:" + result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures show one generic network-error toast; the button is
                        // not locked, so the user may retry at once.
                        ToastUtils.showToast(ResetPswActivity.this, "网络出错!");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void confirm() {
        String phone = account.getText().toString();
        String verifyCode = code.getText().toString();
        String newPwd = password.getText().toString();
        String newPwdAgain = passwordAgain.getText().toString();
        // Checks run in this order, and the first failure wins: phone and code filled, new
        // password at least six characters, both entries equal. For example, "abc" typed twice
        // fails on length before equality is checked.
        if (phone.isEmpty() || verifyCode.isEmpty()) {
            ToastUtils.showToast(this, "请输入手机号和验证码");
            return;
        }
        if (newPwd.length() < 6) {
            ToastUtils.showToast(this, "密码不能少于6位");
            return;
        }
        if (!newPwd.equals(newPwdAgain)) {
            ToastUtils.showToast(this, "输入密码不一致，请重新输入");
            return;
        }
        // Both entries are sent, even though they were just checked to be equal.
        userService().resPwd(phone, verifyCode, newPwd, newPwdAgain)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Result result) {
                        if (result == null) {
                            return;
                        }
                        // Code 1 means the reset succeeded and closes the screen; 105 is shown as
                        // a wrong verification code; any other code is shown raw with the server
                        // message.
                        if (result.getCode() == 1) {
                            ToastUtils.showToast(ResetPswActivity.this, "密码重置成功!");
                            finish();
                        } else if (result.getCode() == 105) {
                            ToastUtils.showToast(ResetPswActivity.this, "验证码错误");
                        } else {
                            ToastUtils.showToast(ResetPswActivity.this, "code = " + result.getCode() + "MSG = " + result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(ResetPswActivity.this, "网络出错!");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Flips one password field between masked and plain text, with its eye icon.
     */
    private boolean toggle(EditText field, ImageView eye, boolean hidden) {
        // When hidden, switches to plain text with icon_1; otherwise masks the field again with
        // icon_2.
        if (hidden) {
            field.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            eye.setImageResource(R.drawable.icon_1);
        } else {
            field.setTransformationMethod(PasswordTransformationMethod.getInstance());
            eye.setImageResource(R.drawable.icon_2);
        }
        // Changing the transformation method can move the cursor, so it is put back at the end of
        // the text.
        field.setSelection(field.getText().length());
        // Returns the new hidden state for the caller to store.
        return !hidden;
    }

    /**
     * Static so that a listener holding the activity can call it; the view argument is not used.
     */
    public static void onBackClick(ResetPswActivity activity, View view) {
        activity.finish();
    }

    public static void onSendCodeClick(ResetPswActivity activity, View view) {
        activity.sendCode();
    }

    public static void onConfirmClick(ResetPswActivity activity, View view) {
        activity.confirm();
    }

    public static void onShowPswClick(ResetPswActivity activity, View view) {
        // Toggles the first password field and keeps its state in isHide.
        activity.isHide = activity.toggle(activity.password, activity.hideIv, activity.isHide);
    }

    public static void onShowConfirmPswClick(ResetPswActivity activity, View view) {
        activity.isHideAgain = activity.toggle(activity.passwordAgain, activity.hideIv2, activity.isHideAgain);
    }

    public static void onClearAccountClick(ResetPswActivity activity, View view) {
        activity.account.setText("");
    }

    public static void onClearPswClick(ResetPswActivity activity, View view) {
        // Clears only the first password field; the repeated entry is left as typed.
        activity.password.setText("");
    }
}
