/*
 * Drives the password login screen: a looping background video, two text fields that enable the
 * login button only when both are filled, a show/hide password toggle, and links to the privacy,
 * agreement, quick login and register screens. A login click is accepted only when the agreement
 * checkbox is ticked, then `passwordLogin` calls `UserService.login` on an IO thread and handles
 * the `Result` on the main thread. On code 1 it stores the username and a `login` flag in the
 * `userConf` preferences and closes every activity registered with `ActivityCollector`; other
 * codes show a toast. The activity registers itself with the collector in `onCreate` and removes
 * itself in `onDestroy`, where it also stops the video and disposes any pending request.
 */
package com.garveria.czi.activity;

import io.reactivex.schedulers.Schedulers;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.garveria.czi.R;
import com.garveria.czi.bean.Constant;
import com.garveria.czi.bean.Result;
import com.garveria.czi.service.UserService;
import com.garveria.czi.utils.ActivityCollector;
import com.garveria.czi.utils.ToastUtils;

import databinding.LoginBinding;
import io.reactivex.disposables.Disposable;
import helper.RetrofitHelper;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import retrofit2.Retrofit;

public class LoginActivity extends Activity {
    private LoginBinding binding;
    /**
     * True while the password field masks its text; the eye toggle flips it and swaps the icon to
     * match.
     */
    private boolean isHide = true;  //闭眼

    private SharedPreferences sharedPreferences;

    /**
     * Holds the subscription of the latest login request so `onDestroy` can dispose it and stop
     * callbacks from touching views after the screen is gone.
     */
    private Disposable loginDisposable;

    /**
     * Points the `VideoView` at a bundled raw resource and starts it. The completion listener
     * restarts it, so it plays in a loop until `onDestroy` stops it.
     */
    private void initPlay() {
        // Set up the VideoView with the bundled raw video resource
        binding.videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/2131886080"));
        binding.videoView.start(); // Start playing the video

        // Set a listener for when the video playback completes
        binding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Auto-restart the video when it finishes
                binding.videoView.start();
                // Each completion installs an info listener that returns false, which reports
                // every info event as unhandled and changes no playback behaviour.
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        return false;
                    }
                });
            }
        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before `setContentView`, or Android throws, so the
        // title and fullscreen setup comes first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        binding = LoginBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());
        // Registering here lets `ActivityCollector.finishAllActivity()` close this screen after a
        // successful login; `onDestroy` removes the entry again.
        ActivityCollector.addActivity(this);
        sharedPreferences = getSharedPreferences("userConf", MODE_PRIVATE);
        //设置控件点击事件
        setViewClickListener();
        initPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops playback before the view is torn down so the looping listener does not keep
        // restarting a detached player.
        binding.videoView.stopPlayback();
        if (loginDisposable != null) {
            loginDisposable.dispose();
        }
        ActivityCollector.removeActivity(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Re-runs the video setup when the activity returns from the stopped state, so the
        // background video plays again.
        initPlay();
    }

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
                if (s.length() > 0 && binding.password.getText().length() > 0) {
                    binding.loginIv.setBackground(getDrawable(R.drawable.button_complete));
                    binding.loginIv.setEnabled(true);
                } else {
                    binding.loginIv.setBackground(getDrawable(R.drawable.button_disabled));
                    binding.loginIv.setEnabled(false);
                }
            }
        });
        binding.password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the phone watcher, because an edit to either field can change whether
                // both are filled.
                if (s.length() > 0 && binding.phone.getText().length() > 0) {
                    binding.loginIv.setBackground(getDrawable(R.drawable.button_complete));
                    binding.loginIv.setEnabled(true);
                } else {
                    binding.loginIv.setBackground(getDrawable(R.drawable.button_disabled));
                    binding.loginIv.setEnabled(false);
                }

            }
        });

        // Switches between plain and masked display of the password; the cursor stays in place
        // because only the transformation method changes.
        binding.hideIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isHide) { //闭眼,显示密码明文
                    binding.password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    binding.hideIv.setImageResource(R.drawable.icon_1);
                    isHide = false;
                } else { //睁眼，隐藏显示密码
                    binding.password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isHide = true;
                    binding.hideIv.setImageResource(R.drawable.icon_2);
                }
            }
        });

        binding.privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, WebActivity.class);
                intent.putExtra("url", "https://app.example/privacy-policy");
                intent.putExtra("title", "隐私条款");
                LoginActivity.this.startActivity(intent);
            }
        });

        binding.agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, WebActivity.class);
                intent.putExtra("url", "https://app.example/user-agreement");
                intent.putExtra("title", "用户协议");
                LoginActivity.this.startActivity(intent);
            }
        });
        binding.loginIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement checkbox gates the request: unchecked only shows a toast and sends
                // nothing.
                if (!binding.checkbox.isChecked()) {
                    Toast.makeText(LoginActivity.this, "请阅读并同意《用户协议》和《隐私条款》", Toast.LENGTH_SHORT).show();
                } else {
                    passwordLogin(binding.phone.getText().toString(), binding.password.getText().toString());
                }
            }
        });

        binding.quickLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.this.startActivity(new Intent(LoginActivity.this,QuickLoginActivity.class));
            }
        });

        binding.register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.this.startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });


    }

    private void passwordLogin(String name, String password) {
        // A fresh `UserService` is built for each attempt from `Constant.URL` with the `User/`
        // path segment through `RetrofitHelper`.
        UserService service = (UserService) RetrofitHelper.create(RetrofitHelper.build(RetrofitHelper.appendUrl(new StringBuilder(), Constant.URL, "User/", new Retrofit.Builder())), UserService.class);
        // The network call runs on an IO thread and the callbacks run on the main thread, where
        // the progress bar and toasts can be updated.
        service.login(name, password, 0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Result>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The progress bar appears as soon as the request is subscribed and is hidden
                // again in `onNext` or `onError`.
                loginDisposable = d;
                binding.progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNext(Result result) {
                // A null result leaves the progress bar visible, since it is hidden only inside
                // this branch.
                if (result != null) {
                    binding.progress.setVisibility(View.GONE);
                    // Success opens `SelectActivity`, then saves the username and sets `login` to
                    // true before the collected activities, this one included, are finished.
                    if (result.getCode() == 1) {
                        LoginActivity.this.startActivity(new Intent(LoginActivity.this, SelectActivity.class));
                        sharedPreferences.edit().putString("username",name).apply();
                        sharedPreferences.edit().putBoolean("login",true).apply();
                        ActivityCollector.finishAllActivity();

                    } else if(result.getCode() == 118 || result.getCode() == 105) {
                        // Codes 118 and 105 both mean a wrong account or password; 107 means the
                        // phone number has been cancelled.
                        ToastUtils.showToast(LoginActivity.this,"账号或密码错误");
                    } else if(result.getCode() == 107) {
                        ToastUtils.showToast(LoginActivity.this,"该手机号已经注销,请使用别的手机号码登录!");
                    }else {
                        // Any other code is shown raw together with the server message.
                        ToastUtils.showToast(LoginActivity.this,"code = " + result.getCode()+ "MSG = " + result.getMsg());
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                // Transport or parsing failures hide the progress bar and show the exception
                // message.
                binding.progress.setVisibility(View.GONE);
                ToastUtils.showToast(LoginActivity.this,e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
