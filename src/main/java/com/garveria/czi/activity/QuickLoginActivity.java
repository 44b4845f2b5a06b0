/*
 * A full-screen login screen where the user signs in with a phone number and an SMS code, while a
 * bundled video loops in the background. Text watchers on the phone and code fields enable the
 * send-code and login buttons, and the shared counting flag keeps the send button off during a
 * 60-second resend cooldown. Each request builds a Retrofit UserService on the "User/" path of
 * Constant.URL and runs on the io scheduler, with callbacks on the main thread. A result code of 1
 * stores the phone in the "userConf" preferences, opens SelectActivity and finishes all collected
 * activities. A quick-login result of 118 opens a password dialog whose confirmation registers the
 * user instead.
 */
package com.garveria.czi.activity;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.garveria.czi.R;
import com.garveria.czi.bean.Constant;
import com.garveria.czi.bean.Result;
import com.garveria.czi.bean.User;
import com.garveria.czi.service.UserService;
import com.garveria.czi.utils.ActivityCollector;
import com.garveria.czi.utils.ToastUtils;
import com.garveria.czi.utils.UIUtils;
import com.garveria.czi.view.ResetPswDialog;
import com.garveria.czi.view.TextDialog;

import retrofit2.Retrofit;

import databinding.QuickLoginBinding;
import helper.RetrofitHelper;

public class QuickLoginActivity extends Activity {


    private QuickLoginBinding binding;

    private SharedPreferences sharedPreferences;

    /**
     * A 60-second cooldown that ticks once a second; a tick arriving with 59,400 ms left shows 59s
     * because l / 1000 truncates.
     */
    MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60000, 1000);

    /**
     * Set to true only when a code is sent, and cleared in onFinish; the phone watcher reads it so
     * that editing the phone during the cooldown cannot re-enable the send button.
     */
    private boolean counting;

    /**
     * Kept so that onDestroy can dispose of a request that is still in flight.
     */
    private Disposable quickLoginDisposable;
    private Disposable codeDisposable;

    TextDialog textDialog;
    /**
     * Shown only when quick login returns code 118; its confirm button turns the current fields
     * into a registration.
     */
    ResetPswDialog resetPswDialog;

    public class MyCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    time in millis from {@link #start()} until {@link #onFinish()} is called
         * @param countDownInterval interval in millis between {@link #onTick(long)} callbacks
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // The button is disabled on every tick, so a phone edit that re-enabled it is
            // overridden within a second.
            if (binding.getCodeBtn != null) {
                binding.getCodeBtn.setEnabled(false);
                binding.getCodeBtn.setText("重新发送" + l / 1000 + "s");
            }
        }

        @Override
        public void onFinish() {
            counting = false;
            // This re-enables the button whatever the phone length is; the phone watcher applies
            // the 11-character rule again only on the next edit.
            if (binding.getCodeBtn != null) {
                binding.getCodeBtn.setText("发送验证码");
                binding.getCodeBtn.setEnabled(true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        QuickLoginBinding binding = QuickLoginBinding.inflate(getLayoutInflater());
        // The field must be set before init and initPlay, because all listeners read the binding
        // through it.
        this.binding = binding;
        this.setContentView(binding.getRoot());
        // Registering here lets finishAllActivity close this screen after a successful login;
        // onDestroy removes it again.
        ActivityCollector.addActivity(QuickLoginActivity.this);
        sharedPreferences = getSharedPreferences("userConf", MODE_PRIVATE);
        // Login starts disabled, and only the two text watchers enable it, once both fields are
        // filled.
        binding.loginIv.setEnabled(false);
        init();
        initPlay();
    }

    private void init() {

        binding.phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Sending a code is allowed only once the phone field reaches 11 characters and no
                // cooldown is running; shorter input disables the button again.
                if (s.length() >= 11 && !counting) {
                    binding.getCodeBtn.setEnabled(true);
                } else {
                    binding.getCodeBtn.setEnabled(false);
                }
                // Mirrors the check in the code watcher, so the login button reflects both fields
                // whichever one changed: an 11-character phone with an empty code keeps it
                // disabled.
                if (binding.code.getText().length() > 0 && s.length() >= 11) {
                    binding.loginIv.setBackground(getDrawable(R.drawable.button_complete));
                    binding.loginIv.setEnabled(true);
                } else {
                    binding.loginIv.setBackground(getDrawable(R.drawable.button_disabled));
                    binding.loginIv.setEnabled(false);
                }
            }
        });

        binding.code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This is re-evaluated when the code field or the phone field changes.
                if (s.length() > 0 && binding.phone.getText().length() >= 11) {
                    binding.loginIv.setBackground(getDrawable(R.drawable.button_complete));
                    binding.loginIv.setEnabled(true);
                } else {
                    binding.loginIv.setBackground(getDrawable(R.drawable.button_disabled));
                    binding.loginIv.setEnabled(false);
                }
            }
        });

        binding.privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QuickLoginActivity.this, WebActivity.class);
                intent.putExtra("url", "https://app.example/privacy-policy");
                intent.putExtra("title", "隐私条款");
                startActivity(intent);
            }
        });

        binding.agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QuickLoginActivity.this, WebActivity.class);
                intent.putExtra("url", "https://app.example/user-agreement");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }
        });

        binding.loginIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement checkbox is checked only at click time and does not take part in
                // enabling the button.
                if (!binding.checkbox.isChecked()) {
                    Toast.makeText(QuickLoginActivity.this, "请阅读并同意《用户协议》和《隐私条款》", Toast.LENGTH_SHORT).show();
                } else {
                    quickLogin(binding.phone.getText().toString(),binding.code.getText().toString());
                }
            }
        });

        binding.getCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops a click that comes too soon after the previous one, so a double tap does
                // not send two code requests.
                if (UIUtils.isFastDoubleClick()) return;
                getCode(binding.phone.getText().toString());
            }
        });

        binding.loginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QuickLoginActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });

        binding.registerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QuickLoginActivity.this, RegisterActivity.class);
                startActivity(intent);
            }
        });

        resetPswDialog = new ResetPswDialog(this);
        // The new account uses the phone as user name, the SMS code still in the field and the
        // password typed in the dialog, with type and level both 0.
        resetPswDialog.setSureOnClickListener(new ResetPswDialog.onSureClickListener() {
            @Override
            public void onSureClick(String password) {
                    User user = new User();
                    user.setUserName(binding.phone.getText().toString());
                    user.setCode(binding.code.getText().toString());
                    user.setType(0);
                    user.setLevel(0);
                    user.setPassword(password);
                    register(user);

            }
        });

        textDialog = new TextDialog(this);
    }

    /**
     * Uses the same success path as quickLogin, saving the user name and login flag and then
     * opening SelectActivity; a null result is ignored, and any other code shows its code and
     * message.
     */
    private void register(User user){
        Retrofit.Builder builder = new Retrofit.Builder();
        // A new Retrofit service is built for every call, on the base Constant.URL plus "User/",
        // the same way in all three request methods.
        UserService userService = RetrofitHelper.createService(RetrofitHelper.buildRetrofit(RetrofitHelper.appendPath(new StringBuilder(), Constant.URL, "User/", builder)), UserService.class);
        userService.insert(user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(QuickLoginActivity.this, "网络错误");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result result) {
                        if (result != null) {
                            if (result.getCode() == 1) {
                                // Two separate edits, each applied asynchronously; later screens
                                // can read "username" and "login" from the "userConf" file.
                                sharedPreferences.edit().putString("username", user.getUserName()).apply();
                                sharedPreferences.edit().putBoolean("login", true).apply();
                                Intent intent = new Intent(QuickLoginActivity.this, SelectActivity.class);
                                startActivity(intent);
                                // SelectActivity is started first, so that it is launched before
                                // the collected activities, this one included, are finished.
                                ActivityCollector.finishAllActivity();
                            } else {
                                ToastUtils.showToast(QuickLoginActivity.this, "code = " + result.getCode() + "MSG = " + result.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The spinner is shown in onSubscribe and hidden in onError or when a non-null result arrives,
     * and then the result code picks the branch: 1 logs in, 118 opens the password dialog, and any
     * other code shows the server message.
     */
    private void quickLogin(String phone,String code){
        Retrofit.Builder builder = new Retrofit.Builder();
        UserService userService = RetrofitHelper.createService(RetrofitHelper.buildRetrofit(RetrofitHelper.appendPath(new StringBuilder(), Constant.URL, "User/", builder)), UserService.class);
        userService.quickLogin(phone,code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onError(Throwable e) {
                        binding.circular.setVisibility(View.GONE);
                        ToastUtils.showToast(QuickLoginActivity.this, e.getMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so that leaving the screen during the request disposes of it, and
                        // no callback then touches the finished activity.
                        quickLoginDisposable = d;
                        binding.circular.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(Result result) {
                        if (result != null) {
                            binding.circular.setVisibility(View.GONE);
                            if (result.getCode() == 1) {
                                sharedPreferences.edit().putString("username", phone).apply();
                                sharedPreferences.edit().putBoolean("login", true).apply();
                                Intent intent = new Intent(QuickLoginActivity.this, SelectActivity.class);
                                startActivity(intent);
                                ActivityCollector.finishAllActivity();
                            }  else if (result.getCode() == 118) {
                                // The phone and code fields keep their values, so the dialog's
                                // confirm callback reads them for the registration.
                                resetPswDialog.show();
                            } else {
                                ToastUtils.showToast(QuickLoginActivity.this, result.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * No cooldown starts until the server replies; if the request fails, the button stays enabled
     * and the user can try again.
     */
    private void getCode(String phone){
        Retrofit.Builder builder = new Retrofit.Builder();
        UserService userService = RetrofitHelper.createService(RetrofitHelper.buildRetrofit(RetrofitHelper.appendPath(new StringBuilder(), Constant.URL, "User/", builder)), UserService.class);
        userService.quickLoginCode(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(QuickLoginActivity.this, e.getMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        codeDisposable = d;
                    }

                    @Override
                    public void onNext(Result result) {
                        if (result != null) {
                            if (result.getCode() == 1) {
                                // Even a result code of 1 can carry one of two data values that
                                // mean the SMS was not sent; each shows its own toast and starts
                                // no cooldown.
                                if(result.getData().equals("isv.MOBILE_NUMBER_ILLEGAL")){
                                    ToastUtils.showToast(QuickLoginActivity.this,"不支持该手机号");
                                }else if(result.getData().equals("isv.BUSINESS_LIMIT_CONTROL")){
                                    ToastUtils.showToast(QuickLoginActivity.this,"频繁发送，请稍后重试");
                                }else {
                                    // Setting the flag before the timer starts means any phone
                                    // edit during the countdown keeps the send button disabled.
                                    counting = true;
                                    myCountDownTimer.start();
                                }
                            } else {
                                // A result code other than 1 shows the raw code and data, and
                                // leaves the button state unchanged.
                                ToastUtils.showToast(QuickLoginActivity.this, "code = " + result.getCode() + "DATA = " + result.getData());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Plays the raw resource bg through an android.resource URI built from the package name and
     * the resource id.
     */
    private void initPlay(){
        binding.videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.bg));
        binding.videoView.start();
        binding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Restarting playback from the completion callback is what makes the video loop.
                binding.videoView.start();

                // The info listener is set again on every completion, and it returns false, so no
                // info event is marked as handled.
                mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                        return false;
                    }
                });

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //在界面摧毁的时候，释放VideoView资源
        if (binding.videoView != null) {
            binding.videoView.stopPlayback();
        }
        ActivityCollector.removeActivity(QuickLoginActivity.this);
        // Cancelling keeps onTick and onFinish from touching the button after the screen is gone.
        myCountDownTimer.cancel();
        // Both disposables stay null until their request has subscribed at least once, so each
        // needs its own null check.
        if (codeDisposable != null) {
            codeDisposable.dispose();
        }
        if (quickLoginDisposable != null) {
            quickLoginDisposable.dispose();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Sets the URI again and starts from the beginning, since playback may have stopped while
        // the screen was hidden.
        initPlay();
    }
}
