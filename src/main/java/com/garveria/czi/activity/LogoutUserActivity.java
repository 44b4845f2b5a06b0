/*
 * Lets a logged-in user cancel their account with an SMS code sent to the phone number saved as
 * `username` in the `userConf` preferences. The send-code button calls
 * `UserService.quickLoginCode` and, on success, starts a 60-second countdown that keeps the button
 * disabled. The confirm button is enabled only while the code field is non-empty; it calls
 * `UserService.logoutUser`, and on code 1 a `TextDialog` is shown. Confirming that dialog closes
 * the socket connection if it is open, clears the `login` flag, opens `LoginActivity` and finishes
 * all collected activities. `onDestroy` cancels the timer and disposes both request subscriptions.
 */
package com.garveria.czi.activity;

import io.reactivex.schedulers.Schedulers;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.garveria.czi.BaseActivity;
import com.garveria.czi.R;
import com.garveria.czi.bean.Constant;
import com.garveria.czi.bean.Result;
import com.garveria.czi.client.SocketClient;
import com.garveria.czi.service.UserService;
import com.garveria.czi.utils.ActivityCollector;
import com.garveria.czi.utils.ToastUtils;
import com.garveria.czi.view.TextDialog;

import databinding.LogoutUserBinding;
import io.reactivex.disposables.Disposable;
import helper.RetrofitHelper;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import retrofit2.Retrofit;

public class LogoutUserActivity extends BaseActivity {
    private LogoutUserBinding binding;
    private SharedPreferences sharedPreferences;
    /**
     * Account phone number read from preferences in `onCreate`; it is both shown in the tip text
     * and sent with the code and cancel requests.
     */
    String name;
    TextDialog textDialog;
    /**
     * Kept so `onDestroy` can dispose in-flight requests and their callbacks cannot touch views
     * after the screen closes.
     */
    Disposable logoutDisposable;
    Disposable codeDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_logout_user);
        // The layout is inflated by `setContentView`, and the binding attaches to the existing
        // root view found by id `main`.
        binding = LogoutUserBinding.bind(findViewById(R.id.main));
        this.setTitle("账户注销");
        sharedPreferences = getSharedPreferences("userConf", MODE_PRIVATE);

        // With no saved username the default is an empty string, so the tip shows no number and
        // the requests send an empty account.
        name = sharedPreferences.getString("username", "");
        binding.phoneTips.setText("验证码将发送至:" + name);
        isAllFill();
        textDialog = new TextDialog(this);
        textDialog.setOnSureClickListener(new TextDialog.onSureClickListener() {
            @Override
            public void sure() {
                textDialog.dismiss();
                if (SocketClient.getInstance().isConnect()) {
                    SocketClient.getInstance().disconnect();
                }
                sharedPreferences.edit().putBoolean("login", false).apply();
                LogoutUserActivity.this.startActivity(new Intent(LogoutUserActivity.this, LoginActivity.class));
                ActivityCollector.finishAllActivity();
            }
        });
        textDialog.hintCancel();
        onViewClick();
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer first stops any further `onTick` from updating the button after the
        // activity is destroyed.
        myCountDownTimer.cancel();
        if (codeDisposable != null) {
            codeDisposable.dispose();
        }
        if (logoutDisposable != null) {
            logoutDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Created together with the activity: 60000 ms total and one tick per 1000 ms, so about 60
     * seconds before the button is usable again.
     */
    MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60000,1000);

    private void getCode(String account) {
        UserService service = (UserService) RetrofitHelper.create(RetrofitHelper.build(RetrofitHelper.appendUrl(new StringBuilder(), Constant.URL, "User/", new Retrofit.Builder())), UserService.class);
        // Reuses the quick-login code endpoint to send the verification SMS to the account.
        service.quickLoginCode(account).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Result>() {
            @Override
            public void onSubscribe(Disposable d) {
                codeDisposable = d;
            }

            @Override
            public void onNext(Result result) {
                if (result != null) {
                    if (result.getCode() == 1) {
                        // Even with code 1, the data field can hold a provider error key: an
                        // illegal mobile number or a send-rate limit. Each of these shows a toast
                        // instead of starting the countdown.
                        if (result.getData().equals("isv.MOBILE_NUMBER_ILLEGAL")) {
                            ToastUtils.showToast(LogoutUserActivity.this,"不支持该手机号");
                        } else if (result.getData().equals("isv.BUSINESS_LIMIT_CONTROL")) {
                            ToastUtils.showToast(LogoutUserActivity.this,"频繁发送，请稍后重试");
                        }else {
                            // The countdown starts only on a real send, so after any error the
                            // button stays enabled for an immediate retry.
                            myCountDownTimer.start();
                        }

                    } else {
                        ToastUtils.showToast(LogoutUserActivity.this,"重置密码失败!");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast(LogoutUserActivity.this,e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Countdown that locks the send-code button and shows the remaining seconds until it can be
     * pressed again.
     */
    public class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    表示以「 毫秒为单位 」倒计时的总数
         *                          例如 millisInFuture = 1000 表示1秒
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick()
         *                          例如： countDownInterval =1000 ; 表示每 1000 毫秒调用一次 onTick()
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //每隔countDownInterval毫秒会回调一次onTick()方法
            binding.getCodeBtn.setEnabled(false);
            // Integer division drops the remainder: for example 59400 ms left shows "重新发送59s".
            binding.getCodeBtn.setText("重新发送" + millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the original label comes back and the button is re-enabled.
            binding.getCodeBtn.setText("发送验证码");
            binding.getCodeBtn.setEnabled(true);
        }
    }
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the code field is watched, because the account comes from preferences and
            // cannot be edited here.
            if (binding.code.getText().length() > 0) {
                binding.resetIv.setBackground(getDrawable(R.drawable.button_complete));
                binding.resetIv.setEnabled(true);
            } else {
                binding.resetIv.setBackground(getDrawable(R.drawable.button_disabled));
                binding.resetIv.setEnabled(false);
            }
        }
    };

    private void isAllFill() {
        binding.code.addTextChangedListener(textWatcher);

    }

    private void logoutClick(View view) {
        // Sends the stored account together with whatever is currently in the code field.
        logoutUser(name,binding.code.getText().toString());
    }

    private void logoutUser(String account, String code) {
        UserService service = (UserService) RetrofitHelper.create(RetrofitHelper.build(RetrofitHelper.appendUrl(new StringBuilder(), Constant.URL, "User/", new Retrofit.Builder())), UserService.class);
        // The service method takes the code first and the account second, which is the reverse of
        // this method's parameter order.
        service.logoutUser(code,account).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Result>() {
            @Override
            public void onSubscribe(Disposable d) {
                logoutDisposable = d;
            }

            @Override
            public void onNext(Result result) {
                if (result != null) {
                    // Success only shows the dialog; the local logout and navigation happen when
                    // the user confirms it.
                    if (result.getCode() == 1) {
                        textDialog.showMessage("已注销用户!");
                        textDialog.show();
                    } else {
                        ToastUtils.showToast(LogoutUserActivity.this, result.getCode()+"|"+result.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast(LogoutUserActivity.this,e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void getCodeClick(View view) {
        getCode(name);
    }

    public void onViewClick() {
        // Binds both buttons to the private handlers; `onCreate` calls this after the dialog is
        // set up.
        binding.getCodeBtn.setOnClickListener(view -> getCodeClick(view));
        binding.resetIv.setOnClickListener(view -> logoutClick(view));
    }

    /**
     * Static forwarders that let code holding an instance trigger the same private handlers as the
     * button clicks.
     */
    public static void onGetCodeClick(LogoutUserActivity instance, View view) {
        instance.getCodeClick(view);
    }

    public static void runLogoutClick(LogoutUserActivity instance, View view) {
        instance.logoutClick(view);
    }
}
