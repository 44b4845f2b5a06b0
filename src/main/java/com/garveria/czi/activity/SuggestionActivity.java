/*
 * Feedback form where the user ticks one of five problem-type check boxes, enters contact details
 * and at least 10 characters of text, then submits. onCreate looks up every required view, builds
 * the binding, then calls initView and onClickView, which attach the listeners. The listeners are
 * small router objects that call back through the public static forwarders at the bottom, because
 * the handlers themselves are private. A valid submit sends a Suggestion through a Retrofit
 * service on an IO thread and reports the result on the main thread. A success dialog's confirm
 * button closes the page, and onDestroy cancels any request still pending.
 */
package com.garveria.czi.activity;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garveria.czi.BaseActivity;
import com.garveria.czi.R;
import com.garveria.czi.bean.Constant;
import com.garveria.czi.bean.Result;
import com.garveria.czi.bean.Suggestion;
import com.garveria.czi.service.SuggestionService;
import com.garveria.czi.utils.ToastUtils;
import com.garveria.czi.view.TextDialog;

import databinding.SuggestionBinding;
import helper.RetrofitHelper;

import retrofit2.Retrofit;

public class SuggestionActivity extends BaseActivity {
    private SuggestionBinding binding;
    private final CompositeDisposable disposables = new CompositeDisposable();
    TextDialog textDialog;
    /**
     * Each type selector sets this from 1 to 5, one value per check box, and submitSuggestion
     * refuses to send while it is still 0.
     */
    int type = 0;  //问题类型,0：未选择
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);
        // Every lookup below searches inside this root view and must find its child, or onCreate
        // throws at the end.
        View view = this.findViewById(R.id.suggest_main);
        // id always holds the ID of the lookup being tried, so the exception below can name the
        // first view that was missing.
        int id = R.id.contact_et;
        EditText contactET = (EditText) navigation.CoroutineHelper.findChildView(R.id.contact_et, view);
        if (contactET != null) {
            id = R.id.count_tv;
            TextView countTv = (TextView) navigation.CoroutineHelper.findChildView(R.id.count_tv, view);
            if (countTv != null) {
                id = R.id.music_Cb;
                CheckBox musicCb = (CheckBox) navigation.CoroutineHelper.findChildView(R.id.music_Cb, view);
                if (musicCb != null) {
                    id = R.id.other_Cb;
                    CheckBox otherCb = (CheckBox) navigation.CoroutineHelper.findChildView(R.id.other_Cb, view);
                    if (otherCb != null) {
                        id = R.id.otherTitle;
                        TextView otherTitle = (TextView) navigation.CoroutineHelper.findChildView(R.id.otherTitle, view);
                        if (otherTitle != null) {
                            id = R.id.realTime_Cb;
                            CheckBox realtimeCb = (CheckBox) navigation.CoroutineHelper.findChildView(R.id.realTime_Cb, view);
                            if (realtimeCb != null) {
                                id = R.id.realTimeTitle;
                                TextView realtimeTitel = (TextView) navigation.CoroutineHelper.findChildView(R.id.realTimeTitle, view);
                                if (realtimeTitel != null) {
                                    id = R.id.record_Cb;
                                    CheckBox recordCb = (CheckBox) navigation.CoroutineHelper.findChildView(R.id.record_Cb, view);
                                    if (recordCb != null) {
                                        id = R.id.recordTitle;
                                        TextView recordTitle = (TextView) navigation.CoroutineHelper.findChildView(R.id.recordTitle, view);
                                        if (recordTitle != null) {
                                            id = R.id.selectTitle;
                                            TextView selectTitle = (TextView) navigation.CoroutineHelper.findChildView(R.id.selectTitle, view);
                                            if (selectTitle != null) {
                                                id = R.id.submit;
                                                TextView submitTv = (TextView) navigation.CoroutineHelper.findChildView(R.id.submit, view);
                                                if (submitTv != null) {
                                                    id = R.id.suggest_et;
                                                    EditText suggestET = (EditText) navigation.CoroutineHelper.findChildView(R.id.suggest_et, view);
                                                    if (suggestET != null) {
                                                        // The root is cast directly, so the layout's
                                                        // suggest_main view must be a ScrollView or this
                                                        // line throws ClassCastException.
                                                        ScrollView scrollView = (ScrollView) view;
                                                        id = R.id.tts_Cb;
                                                        CheckBox ttsCb = (CheckBox) navigation.CoroutineHelper.findChildView(R.id.tts_Cb, view);
                                                        if (ttsCb != null) {
                                                            id = R.id.ttsTitle;
                                                            TextView ttsTitle = (TextView) navigation.CoroutineHelper.findChildView(R.id.ttsTitle, view);
                                                            if (ttsTitle != null) {
                                                                id = R.id.voiceTitle;
                                                                TextView voiceTitle = (TextView) navigation.CoroutineHelper.findChildView(R.id.voiceTitle, view);
                                                                if (voiceTitle != null) {
                                                                    // Reached only after every lookup found its view;
                                                                    // the binding must exist before initView and
                                                                    // onClickView, because both read its fields.
                                                                    binding = new SuggestionBinding(scrollView, contactET, countTv, musicCb, otherCb, realtimeCb, recordCb, submitTv, suggestET, ttsCb);
                                                                    setTitle("问题反馈");
                                                                    initView();
                                                                    onClickView();
                                                                    return;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Runs only when a lookup returned null; getResourceName turns the saved id into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    private void initView(){
        binding.suggestEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows the current length over 500, so typing 12 characters displays
                // "12|500"; it updates after every edit, deletions included.
                binding.countTv.setText(editable.length()+ "|500");
            }
        });

        textDialog = new TextDialog(this);
        // The dialog is shown only after a successful submit, so only its confirm button is
        // wanted.
        textDialog.hintCancel();
        textDialog.setOnSureClickListener(new SettingCallbacks(1, this));   //关闭页面
        binding.submit.setOnClickListener(new SuggestionClickRouter(this, 0));    //点击提交
    }

    private void insert(Suggestion suggestion){
        Retrofit.Builder builder = new Retrofit.Builder();
        // A new service is built on each submit, with Constant.URL and the "SaleInfo/" path handed
        // to RetrofitHelper to form the base URL.
        SuggestionService suggestionService = (SuggestionService) RetrofitHelper.create(RetrofitHelper.build(RetrofitHelper.setBaseUrl(new StringBuilder(), Constant.URL, "SaleInfo/", builder)), SuggestionService.class);

        // The request runs on an IO thread and its callbacks run on the main thread, so they can
        // touch views and show toasts.
        suggestionService.insert(suggestion)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription lets onDestroy cancel a request that is
                        // still in flight.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Result result) {
                        if (result != null) {
                            // Code 1 means the server accepted the feedback; the success dialog
                            // then lets the user close the page. Any other code shows a toast with
                            // the server's message, and a null result is ignored.
                            if (result.getCode() == 1) {
                                textDialog.showMessage("提交成功,感谢您的反馈!");
                                textDialog.show();
                            } else {
                                ToastUtils.showToast(SuggestionActivity.this, "很遗憾,提交失败！错误原因:" + result.getMsg());
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures surface only as a toast with the exception's
                        // message; the form stays filled so the user can retry.
                        ToastUtils.showToast(SuggestionActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void finishActivity(){this.finish();}

    /**
     * Checks run in this order and the first failure shows a toast and stops: a type must be
     * chosen, the contact field must not be empty, and the feedback must have at least 10
     * characters. For example, nine characters are rejected, while ten pass and send the request.
     */
    private void submitSuggestion(View v){
        if(type == 0){
            ToastUtils.showToast(this, "未选择功能");
        }else{
            if(binding.contactEt.getText().length() == 0){
                ToastUtils.showToast(this, "请填写联系方式");
            }else{
                if(binding.suggestEt.getText().length()<10){
                    ToastUtils.showToast(this, "请填写不少于10个的意见反馈");
                }else{
                    String contact = binding.contactEt.getText().toString();
                    String content = binding.suggestEt.getText().toString();
                    // The Suggestion receives the type, the feedback text and the contact text in
                    // that order, followed by a fixed 0.
                    insert(new Suggestion(type,content,contact,0));
                }
            }
        }
    }

    //选择反馈类问题
    private void selectTypeOne(View v){
        // Sets type 1 whenever it runs, without reading the tts box's state, and unchecks the
        // other four boxes.
        type = 1;
        binding.recordCb.setChecked(false);
        binding.realTimeCb.setChecked(false);
        binding.musicCb.setChecked(false);
        binding.otherCb.setChecked(false);
    }
    private void selectTypeTwo(View v){
        // This and the three selectors below act only when their box is now checked; unchecking a
        // box leaves type at its earlier value. Each one unchecks the other four boxes, so the
        // five behave as a single choice: record gives 2, real-time 3, music 4 and other 5.
        if(binding.recordCb.isChecked()){
            type = 2;
            binding.ttsCb.setChecked(false);
            binding.realTimeCb.setChecked(false);
            binding.musicCb.setChecked(false);
            binding.otherCb.setChecked(false);
        }
    }
    private void selectTypeThree(View v){
        if(binding.realTimeCb.isChecked()){
            type = 3;
            binding.ttsCb.setChecked(false);
            binding.recordCb.setChecked(false);
            binding.musicCb.setChecked(false);
            binding.otherCb.setChecked(false);
        }
    }
    private void selectTypeFour(View v){
        if(binding.musicCb.isChecked()){
            type = 4;
            binding.ttsCb.setChecked(false);
            binding.recordCb.setChecked(false);
            binding.realTimeCb.setChecked(false);
            binding.otherCb.setChecked(false);
        }
    }
    private void selectTypeVoice(View v){
        if(binding.otherCb.isChecked()){
            type = 5;
            binding.ttsCb.setChecked(false);
            binding.recordCb.setChecked(false);
            binding.realTimeCb.setChecked(false);
            binding.musicCb.setChecked(false);
        }
    }

    private void onClickView(){
        // Each box gets a router object, and the router class together with its index decides
        // which static forwarder below runs for it.
        binding.ttsCb.setOnClickListener(new SuggestionSubmitClickRouter(this, 0));
        binding.recordCb.setOnClickListener(new SuggestionReplyClickRouter(this, 0));
        binding.realTimeCb.setOnClickListener(new SuggestionClickRouter(this, 1));
        binding.musicCb.setOnClickListener(new SuggestionSubmitClickRouter(this, 1));
        binding.otherCb.setOnClickListener(new SuggestionReplyClickRouter(this, 1));
    }

    @Override
    public void onDestroy() {
        // clear disposes every registered request, so no callback runs against the activity after
        // it has been destroyed.
        disposables.clear();
        super.onDestroy();
    }

    /**
     * These public static forwarders let the router classes reach the private handlers, each
     * passing the activity instance explicitly.
     */
    public static void onVoiceClick(SuggestionActivity instance, View view) {
        instance.selectTypeVoice(view);
    }

    public static void onSubmitClick(SuggestionActivity instance, View view) {
        instance.submitSuggestion(view);
    }

    public static void onTypeOneClick(SuggestionActivity instance, View view) {
        instance.selectTypeOne(view);
    }

    public static void onTypeThreeClick(SuggestionActivity instance, View view) {
        instance.selectTypeThree(view);
    }

    public static void closeActivity(SuggestionActivity instance){
        instance.finishActivity();
    }

    public static void onTypeFourClick(SuggestionActivity instance, View view) {
        instance.selectTypeFour(view);
    }

    public static void onTypeTwoClick(SuggestionActivity instance, View view) {
        instance.selectTypeTwo(view);
    }

    /**
     * Returns null if called before onCreate has built the binding, or if building it failed.
     */
    public static SuggestionBinding getBinding(SuggestionActivity instance) {
        return instance.binding;
    }
}
