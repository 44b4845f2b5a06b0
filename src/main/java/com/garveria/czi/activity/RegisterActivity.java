/*
 * Registers a new account from a phone number, a password and an SMS verification code, while a
 * looping background video plays. Typing at least 11 characters into the phone field enables the
 * code button. A successful send starts a 60-second countdown that keeps the button disabled, and
 * the `counting` flag is shared between that countdown and the text watcher. The register button
 * builds a User, checks that the phone is non-empty and the password has six or more characters,
 * then posts it. Both network calls run on an IO thread, deliver results on the main thread, and
 * add their subscriptions to one CompositeDisposable that onDestroy clears.
 */
package com.garveria.czi.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.garveria.czi.R;
import com.garveria.czi.bean.Constant;
import com.garveria.czi.bean.Result;
import com.garveria.czi.bean.User;
import com.garveria.czi.databinding.ActivityRegisterBinding;
import com.garveria.czi.service.UserService;
import com.garveria.czi.utils.ActivityCollector;
import com.garveria.czi.utils.ToastUtils;

import helper.RetrofitHelper;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;

public class RegisterActivity extends Activity{

    /**
     * Assigned in onCreate; every listener, timer callback and network callback reads it, so none
     * of them may run before onCreate.
     */
    private ActivityRegisterBinding binding;

    /**
     * Runs for 60000 ms with a tick every 1000 ms; only started after the server accepts a code
     * request.
     */
    MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60000, 1000);

    /**
     * True while the password is masked; the eye icon click flips it together with the
     * transformation method and icon.
     */
    private boolean isHide = true;
    /**
     * True from a successful code send until the timer finishes; the phone text watcher reads it
     * so that typing cannot re-enable the button mid-countdown.
     */
    private boolean counting;

    /**
     * Holds the subscriptions of both the code and the register requests, so onDestroy can drop
     * them in one call.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Builds a UserService against Constant.URL plus "User/" and requests a code for the phone
     * with a second argument of 0. The countdown only starts when the result code is 1 and the
     * data matches neither of the two provider error strings.
     */
    private void getCode(String phone) {
        UserService userService = RetrofitHelper.createService(
                RetrofitHelper.buildRetrofit(
                        RetrofitHelper.appendBaseUrl(
                                new StringBuilder(), Constant.URL, "User/", new Retrofit.Builder()
                        )
                ), UserService.class
        );
        userService.sendCode(phone, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull Result result) {
                        // A null result shows nothing and leaves the button usable.
                        if (result != null) {
                            // Code 1 can still carry a provider error in data, so data is checked
                            // before the send is treated as accepted.
                            if (result.getCode() == 1) {
                                if (result.getData().equals("isv.MOBILE_NUMBER_ILLEGAL")) {
                                    ToastUtils.showToast(RegisterActivity.this, "不支持该手机号");
                                } else if(result.getData().equals("isv.BUSINESS_LIMIT_CONTROL")) {
                                    ToastUtils.showToast(RegisterActivity.this, "频繁发送，请稍后重试");
                                } else {
                                    // The flag is set before the timer starts, so a text change
                                    // during the countdown keeps the button disabled.
                                    counting = true;
                                    myCountDownTimer.start();
                                }
                            } else {
                                // Any other code shows the raw code and data, and no countdown
                                // starts.
                                ToastUtils.showToast(RegisterActivity.this, "code = " + result.getCode() +"DATA = "+ result.getData());
                            }
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On failure the throwable's message is shown and the button stays as it
                        // was.
                        ToastUtils.showToast(RegisterActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * An inner, non-static class, so its callbacks can reach binding and the counting flag of the
     * activity.
     */
    public class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Clearing the flag lets the phone text watcher enable the button again.
            counting = false;
            if (binding.getCodeBtn != null) {
                binding.getCodeBtn.setText("发送验证码");
                binding.getCodeBtn.setEnabled(true);
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {

            if (binding.getCodeBtn != null) {
                binding.getCodeBtn.setEnabled(false);
                // The remaining milliseconds are divided as integers, so 42300 ms shows as 42s.
                binding.getCodeBtn.setText("重新发送" + millisUntilFinished / 1000 + "s");
            }

        }
    }

    /**
     * Plays the raw-resource video and restarts it each time it completes, which makes it loop. It
     * is called from onCreate and onRestart, so playback resumes after the user returns from
     * another screen.
     */
    private void initPlay() {
        // 2131886080 is the raw resource id of the background video
        binding.videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/2131886080"));
        binding.videoView.start();
        binding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                binding.videoView.start();
                // A new listener is set on each completion; it returns false, leaving info events
                // to default handling.
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        return false;
                    }
                });
            }
        });
    }

    /**
     * Posts the user with the same service construction as getCode. The progress indicator is
     * shown on subscribe and hidden on error or on a non-null result.
     */
    private void register(User user) {
        UserService userService = RetrofitHelper.createService(
                RetrofitHelper.buildRetrofit(
                        RetrofitHelper.appendBaseUrl(
                                new StringBuilder(), Constant.URL, "User/", new Retrofit.Builder()
                        )
                ), UserService.class
        );

        userService.insert(user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        binding.circular.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(Result result) {
                        if (result != null) {
                            binding.circular.setVisibility(View.GONE);
                            // Codes 118, 105 and 107 each have their own message; code 1 means
                            // success; any other code shows the raw code and msg.
                            if (result.getCode() == 118) {
                                ToastUtils.showToast(RegisterActivity.this, "该账号已注册!");
                            } else if (result.getCode() == 105) {
                                ToastUtils.showToast(RegisterActivity.this, "验证码错误");
                            } else if (result.getCode() == 107) {
                                ToastUtils.showToast(RegisterActivity.this, "该手机号已经注销,请使用别的手机号码注册!");
                            } else if (result.getCode() == 1) {
                                ToastUtils.showToast(RegisterActivity.this, "注册成功!");
                                startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                                // Finishing means that Back from the login screen does not return
                                // to this form.
                                finish();
                            } else {
                                ToastUtils.showToast(RegisterActivity.this, "code = " + result.getCode() + "MSG = " + result.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(RegisterActivity.this, "网络出错!");
                        binding.circular.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Wires the phone watcher, the password visibility toggle, code sending, navigation to the
     * other screens, and form submission.
     */
    private void setViewClickListener() {
        binding.phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any length of 11 or more enables the code button, except while the countdown
                // runs. Fewer characters, including after deleting, disable it.
                if (s.length() >= 11 && !counting) {
                    binding.getCodeBtn.setEnabled(true);
                } else {
                    binding.getCodeBtn.setEnabled(false);
                }
            }
        });
        binding.hideIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isHide) {
                    binding.password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    binding.hideIv.setImageResource(R.drawable.icon_1);
                    isHide = false;
                } else {
                    binding.password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isHide = true;
                    binding.hideIv.setImageResource(R.drawable.icon_2);
                }

            }
        });
        binding.getCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone text is sent as typed, without trimming; the button's enabled state is
                // the only gate on it.
                getCode(binding.phone.getText().toString());
            }
        });
        binding.quickLoginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RegisterActivity.this, QuickLoginActivity.class));
            }
        });
        binding.loginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
            }
        });
        binding.registerIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String password = binding.password.getText().toString();
                String userName = binding.phone.getText().toString();
                String code = binding.code.getText().toString();
                // Level and type are always 0 for accounts created here; the code field is sent
                // without local checks, and a wrong code comes back as server code 105.
                User user = new User();
                user.setUserName(userName);
                user.setPassword(password);
                user.setCode(code);
                user.setLevel(0);
                user.setType(0);

                // The account check runs before the password check, so an empty phone reports only
                // the account message.
                if (!userName.equals("")) {
                    // Counts the characters in the field: "12345" is 5 and shows the six-digit
                    // hint, while "123456" passes.
                    if (binding.password.length() >= 6) {
                        register(user);
                    } else {
                        ToastUtils.showToast(RegisterActivity.this, "请输入至少六位数密码");
                    }
                } else {
                    ToastUtils.showToast(RegisterActivity.this, "账号为空");
                }

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call precedes the
        // binding inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = ActivityRegisterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Registration here is paired with removal in onDestroy.
        ActivityCollector.addActivity(this);
        setViewClickListener();
        initPlay();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        initPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing disposes the pending requests, so their callbacks do not touch views after
        // destruction.
        disposables.clear();
        // Cancelling stops onTick and onFinish from touching the button after the activity is
        // gone.
        myCountDownTimer.cancel();
        if(binding.videoView != null)
            binding.videoView.stopPlayback();

        ActivityCollector.removeActivity(this);
    }
}
