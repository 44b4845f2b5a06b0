/*
 * Handles two buttons of the TTS screen, and the constructor used picks which one. Passing the
 * fragment first gives mode 0, which opens the speed picker sheet; passing the binding first gives
 * mode 1, which toggles speech playback. Playback reads the text field, drives the fragment's view
 * model and keeps its ttsPlaying and playState values in step with what was sent, so the next tap
 * knows whether to stop or start.
 */
package app.callbacks;

import android.view.View;

import app.dev.window.TtsSheet;
import app.mp120.Mp120Vm;
import app.mp120.TtsPlaySender;
import com.garveria.czi.kotlin.common.ext.ToastExtKt;
import databinding.FragmentTtsBinding;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import navigation.CoroutineHelper;

import kotlinx.coroutines.Dispatchers;

public final class ContentSaveClickListener implements View.OnClickListener {
    /**
     * Set only by the constructors to 0 or 1; any value other than 0 takes the playback branch.
     */
    public final int mode;
    public final TtsFragment fragment;
    public final FragmentTtsBinding binding;

    public ContentSaveClickListener(TtsFragment ttsFragment, FragmentTtsBinding fragmentTtsBinding) {
        this.mode = 0;
        this.fragment = ttsFragment;
        this.binding = fragmentTtsBinding;
    }

    public ContentSaveClickListener(FragmentTtsBinding fragmentTtsBinding, TtsFragment ttsFragment) {
        this.mode = 1;
        this.binding = fragmentTtsBinding;
        this.fragment = ttsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        TtsFragment ttsFragment = this.fragment;
        FragmentTtsBinding fragmentTtsBinding = this.binding;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(ttsFragment, "this$0");
                Intrinsics.checkNotNullParameter(fragmentTtsBinding, "$this_apply");
                Lazy lazy = ttsFragment.speedPicker;
                // The lazily created sheet is shown only when it is not already showing, so
                // repeated taps don't reopen it.
                if (!((TtsSheet) lazy.getValue()).isShowing()) {
                    ((TtsSheet) lazy.getValue()).showAtLocation(fragmentTtsBinding.contentLayout, 80, 0, 0);
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(fragmentTtsBinding, "$this_apply");
                Intrinsics.checkNotNullParameter(ttsFragment, "this$0");
                String obj = fragmentTtsBinding.etContent.getText().toString();
                // A tap while TTS is running acts as stop. It halts TTS, clears the running flag
                // and sets playState to -16.
                if (Intrinsics.areEqual(ttsFragment.getViewModel().ttsPlaying.getValue(), Boolean.TRUE)) {
                    ttsFragment.getViewModel().stopTts();
                    ttsFragment.getViewModel().ttsPlaying.setValue(Boolean.FALSE);
                    ttsFragment.getViewModel().playState.setValue((byte) -16);
                    return;
                } else if (obj.length() > 0) {
                    Byte value = ttsFragment.getViewModel().playState.getValue();
                    // If playState still holds -15, the value set by the last start, a reset is
                    // sent before starting again.
                    if (value != null && value.byteValue() == -15) {
                        ttsFragment.getViewModel().sendResetTts();
                    }
                    Mp120Vm viewModel = ttsFragment.getViewModel();
                    String text;
                    // The text sent always ends in the full-width stop: "你好" becomes "你好。", and
                    // text that already ends in it goes out unchanged.
                    if (StringsKt.endsWith(obj, "。", false)) {
                        text = obj;
                    } else {
                        text = obj.concat("。");
                    }
                    Intrinsics.checkNotNullParameter(text, "value");
                    // Sending is launched on the IO dispatcher in the view model's scope, so the
                    // click handler does not wait for it before setting the flags below.
                    CoroutineHelper.launch(CoroutineHelper.viewModelScope(viewModel), Dispatchers.getIO(), new TtsPlaySender(viewModel, text), 2);
                    // The panel title gets the text as typed, without the added stop.
                    ttsFragment.getViewModel().playControlPanel.setTitle(obj);
                    ttsFragment.getViewModel().ttsPlaying.setValue(Boolean.TRUE);
                    ttsFragment.getViewModel().playState.setValue((byte) -15);
                    return;
                } else {
                    // Empty text neither starts nor stops anything; it only shows a short toast
                    // saying the content can't be empty.
                    ToastExtKt.showShortToast(ttsFragment, "内容不能为空！");
                    return;
                }
        }
    }
}
