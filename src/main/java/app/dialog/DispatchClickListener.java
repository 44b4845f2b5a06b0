/*
 * Routes clicks from many screens through one listener class: the constructor stores an action
 * number plus two objects, and onClick switches on the number, casts both objects to the types
 * that action expects and runs that screen's handler. The order of the pair differs by action:
 * most pass the owner first and its binding, view holder, EditText or service second, but 15, 16
 * and the default branch pass the binding first. Handlers flip toggle fields on the owner
 * (isPending, isPlaying, isCalling, autoStarted, isInitialized), call its view model or service,
 * and update bound views. Any throwable from a handler leaves onClick unchanged through rethrow.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.adapter.CoverTitleAdapter;
import app.adapter.FileListAdapter;
import app.adapter.TtsRecordAdapter;
import app.aiconfig.ui.AiDetailAdapter;
import app.callbacks.ChatFragment;
import app.callbacks.DevMusicFragment;
import app.callbacks.PreviewCompletion;
import app.callbacks.RealFragment;
import app.callbacks.TtsFragment;
import app.callbacks.V2RecordFragment;
import command.CommandEncoder;
import app.mp120.Mp120Vm;
import app.mp120.PlayCompletionListener;
import app.mp120.SocketViewModel;
import app.setting.handler.SocketResetOnRecord;
import app.setting.handler.UnregisterConfirmAction;
import app.ui.dialog.V2WarnDialog;
import app.ui.user.RegisterResendAction;
import app.user.vm.UserViewModel;

import com.garveria.czi.R;
import com.garveria.czi.kotlin.common.ext.PermissionExtKt;
import com.garveria.czi.kotlin.common.ext.ToastExtKt;
import com.garveria.czi.kotlin.common.ext.ViewExtKt;
import com.garveria.czi.kotlin.common.net.SocketClient;
import com.garveria.czi.kotlin.dev.common.activity.DeviceForgetPwdActivity;
import com.garveria.czi.kotlin.dev.common.activity.DeviceTypeSelectorActivity;
import com.garveria.czi.kotlin.dev.main.fragment.LocalMusicFragment;
import com.garveria.czi.kotlin.dev.service.V2CommandHandlerService;
import com.garveria.czi.kotlin.setting.fragment.SettingCommonFragment;
import com.garveria.czi.kotlin.setting.fragment.SettingUnregisterFragment;
import com.garveria.czi.kotlin.user.fragment.UserForgetPwdFragment;
import com.garveria.czi.kotlin.user.fragment.UserLoginPwdFragment;
import com.garveria.czi.kotlin.user.fragment.UserRegisterFragment;

import databinding.ActivityDeviceTypeSelectorBinding;
import databinding.ChatBinding;
import databinding.DeviceForgetPwdBinding;
import databinding.DevMusicBinding;
import databinding.FragmentTtsBinding;
import databinding.FragmentLocalMusicBinding;
import databinding.PreviewBinding;
import databinding.FragmentSettingCommonBinding;
import databinding.UnregisterBinding;
import databinding.UserForgetPwdBinding;
import databinding.UserLoginPwdBinding;
import databinding.UserRegisterBinding;
import databinding.V2WarnDialogBinding;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import navigation.CoroutineHelper;


import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

public final class DispatchClickListener implements View.OnClickListener {

    /**
     * Picks the switch branch in onClick; 0 through 17 each have their own case, and every other
     * value falls into the default registration send-code handler.
     */
    public final int actionId;

    /**
     * First object for the action; its runtime type must match the cast in the chosen case, or
     * onClick throws ClassCastException at click time.
     */
    public final Object target;

    /**
     * Second object for the action; in 7 and 10 it is a service that may be null, and those cases
     * check it before each use.
     */
    public final Object extra;

    /**
     * Stores the three values unchecked, so a wrong pairing of id and objects only shows up when
     * the view is clicked.
     */
    public DispatchClickListener(int actionId, Object target, Object extra) {
        this.actionId = actionId;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        try {
            int action = actionId;
            Object obj = target;
            Object args = extra;
            switch (action) {
                // Edit dialog confirm: the dialog is dismissed first, then onConfirm gets the
                // EditText's text as read at click time; onConfirm is called without a null check,
                // so the dialog must be built with one.
                case 0: {
                    EditDialog dialog = (EditDialog) obj;
                    EditText edit = (EditText) args;
                    dialog.dismiss();
                    String input = edit.getText().toString();
                    dialog.onConfirm.invoke(input);
                    return;
                }
                // Secondary confirm: dismisses the dialog, then runs the builder's optional
                // onConfirm; with a null callback the click only closes the dialog.
                case 1: {
                    Dialog dialog = (SecondaryConfirmDialog) obj;
                    SecondaryConfirmDialog.Builder builder = (SecondaryConfirmDialog.Builder) args;
                    dialog.dismiss();
                    Function0<Unit> onConfirm = builder.onConfirm;
                    if (onConfirm != null) {
                        onConfirm.invoke();
                    }
                    return;
                }
                // Password visibility toggle: isPending is flipped before it is read, so a click
                // from false shows the text as words with the hide icon, and the next click masks
                // it with stars and the visible icon.
                case 2: {
                    DeviceForgetPwdActivity activity = (DeviceForgetPwdActivity) obj;
                    DeviceForgetPwdBinding binding = (DeviceForgetPwdBinding) args;
                    activity.isPending = !activity.isPending;
                    if (activity.isPending) {
                        EditText editText = binding.passwordEdit;
                        ViewExtKt.showTextAsWords(editText);
                        binding.toggleIcon.setImageResource(R.drawable.icon_hide);
                        return;
                    }
                    EditText editText2 = binding.passwordEdit;
                    ViewExtKt.showTextAsStar(editText2);
                    binding.toggleIcon.setImageResource(R.drawable.icon_visible);
                    return;
                }
                // The pager's current page is used as an index into devices, so the pages must
                // line up one to one with that list; that device's name picks the activity to
                // start.
                case 3: {
                    DeviceTypeSelectorActivity activity = (DeviceTypeSelectorActivity) obj;
                    ActivityDeviceTypeSelectorBinding binding = (ActivityDeviceTypeSelectorBinding) args;
                    int position = ((ViewPager2) binding.pager).getCurrentItem();
                    activity.startDeviceActivity(activity.devices.get(position).getName());
                    return;
                }
                // getAbsoluteAdapterPosition gives the holder's position at click time, which
                // indexes titles; the title is passed on only when onCoverClick is set.
                case 4: {
                    CoverTitleAdapter adapter = (CoverTitleAdapter) obj;
                    RecyclerView.ViewHolder holder = (CoverTitleAdapter.CoverViewHolder) args;
                    Function1 onCoverClick = adapter.onCoverClick;
                    if (onCoverClick != null) {
                        onCoverClick.invoke(adapter.titles.get(holder.getAbsoluteAdapterPosition()).getTitle());
                    }
                    return;
                }
                // Passes the text currently shown in the holder's value view, not a model item, to
                // the optional item callback.
                case 5: {
                    TtsRecordAdapter adapter = (TtsRecordAdapter) obj;
                    TtsRecordAdapter.TtsRecordViewHolder holder = (TtsRecordAdapter.TtsRecordViewHolder) args;
                    Function1 onItemClick = adapter.onItemClick;
                    if (onItemClick != null) {
                        onItemClick.invoke(holder.valueText.getText().toString());
                    }
                    return;
                }
                // Selects mode 2 and highlights the blue model view with its product image before
                // calling the optional mode listener with 2, so the listener already sees the new
                // mode on the dialog.
                case 6: {
                    V2WarnDialog dialog = (V2WarnDialog) obj;
                    V2WarnDialogBinding binding = (V2WarnDialogBinding) args;
                    dialog.mode = 2;
                    TextView modelBlue = binding.modelBlue;
                    dialog.highlightModel(modelBlue, R.drawable.product_mp120_blue);
                    Function1 modeListener = dialog.modeListener;
                    if (modeListener != null) {
                        modeListener.invoke(2);
                        return;
                    }
                    return;
                }
                // Chat toggle: without microphone permission it only requests it with a tip and
                // leaves isPlaying unchanged, so the first click after permission is granted
                // starts the chat.
                case 7: {
                    ChatFragment fragment = (ChatFragment) obj;
                    V2CommandHandlerService service = (V2CommandHandlerService) args;
                    String[] permissions = fragment.permissions;
                    if (!PermissionExtKt.hasPermissions(fragment, permissions)) {
                        String string = fragment.getString(R.string.permission_microphone);
                        String string2 = fragment.getString(R.string.request_microphone_power_tip);
                        PermissionExtKt.requestPermissionWithTip(fragment, string, string2, permissions, fragment.requestCode);
                        return;
                    }
                    // Flipped first; true starts a chat session, false ends it.
                    fragment.isPlaying = !fragment.isPlaying;
                    if (fragment.isPlaying) {
                        AudioManager audioManager = fragment.audioManager;
                        // Stream 3 is AudioManager.STREAM_MUSIC; at volume 0 a warning toast
                        // appears but the chat still starts.
                        if (audioManager.getStreamVolume(3) == 0) {
                            ToastExtKt.showWarnToast(fragment, "请调大音量");
                        }
                        if (service != null) {
                            service.setActive(true);
                        }
                        ChatBinding chatBinding = fragment.binding;
                        // count is reset and the duration text shows formatDuration(0) before the
                        // IO coroutine starts, so the display begins from zero each session.
                        fragment.count = 0;
                        chatBinding.statusText.setText("正在对话");
                        chatBinding.durationText.setText(ChatFragment.formatDuration(0));
                        // The launched job is kept on the fragment so the stop branch can cancel
                        // it.
                        fragment.job = CoroutineHelper.launch(CoroutineHelper.getScope(fragment), Dispatchers.getIO(), DispatchBlocks.openChatBlock(chatBinding, fragment), 2);
                        return;
                    }
                    if (service != null) {
                        service.setActive(false);
                    }
                    ChatBinding chatBinding = fragment.binding;
                    Job job = fragment.job;
                    if (job != null) {
                        // cancel(null) cancels with no cause; the close block is then launched as
                        // a separate IO coroutine, and the status text is set right away rather
                        // than after that block.
                        job.cancel(null);
                    }
                    CoroutineHelper.launch(CoroutineHelper.getScope(fragment), Dispatchers.getIO(), DispatchBlocks.closeChatBlock(fragment), 2);
                    chatBinding.statusText.setText("点击对话");
                    return;
                }
                // Music play/stop toggle driven by fragment.isPlaying; playing starts false and
                // becomes the new isPlaying at the end, while the early return for an empty name
                // skips that write and leaves isPlaying as it was.
                case 8: {
                    DevMusicFragment fragment = (DevMusicFragment) obj;
                    DevMusicBinding binding = (DevMusicBinding) args;
                    boolean playing = false;
                    // Any TTS the view model reports as playing is stopped first, whichever way
                    // the toggle goes.
                    if (Intrinsics.areEqual(fragment.getViewModel().playing.getValue(), Boolean.TRUE)) {
                        fragment.getViewModel().stopTts();
                    }
                    if (fragment.isPlaying) {
                        fragment.getViewModel().sendResetTts();
                        binding.playText.setText("播放");
                        FileListAdapter adapter = fragment.adapter;
                        if (adapter != null) {
                            // The old selected row is redrawn after selectedPosition is cleared,
                            // so its highlight goes away.
                            int oldPos = adapter.selectedPosition;
                            adapter.selectedPosition = -1;
                            adapter.notifyItemChanged(oldPos);
                            adapter.notifyItemChanged(adapter.selectedPosition);
                        }
                        // Stop posts -16 and start posts -15; -15 is the value RealFragment's call
                        // toggle in case 10 checks. postValue delivers on the main thread later,
                        // so readers may briefly see the old value.
                        fragment.getViewModel().playState.postValue((byte) -16);
                    } else {
                        // Starting needs a remembered song name; with none, a toast is shown and
                        // nothing is sent.
                        if (fragment.currentName.length() == 0) {
                            ToastExtKt.showShortToast(fragment, "暂无历史播放，请先在列表中选择要播放的歌曲");
                            return;
                        }
                        fragment.getViewModel().sendBluetoothName(fragment.currentName);
                        binding.playText.setText("停止");
                        FileListAdapter adapter2 = fragment.adapter;
                        if (adapter2 != null) {
                            String name = fragment.currentName;
                            int oldPos = adapter2.selectedPosition;
                            // indexOf gives -1 when the name is not in items, so then no row ends
                            // up selected.
                            adapter2.selectedPosition = adapter2.items.indexOf(name);
                            adapter2.notifyItemChanged(oldPos);
                            adapter2.notifyItemChanged(adapter2.selectedPosition);
                        }
                        fragment.getViewModel().playControlPanel.setTitle(fragment.currentName);
                        fragment.getViewModel().playState.postValue((byte) -15);
                        playing = true;
                    }
                    fragment.isPlaying = playing;
                    return;
                }
                // Reloads the local music list and clears the search box; requireContext throws if
                // the fragment is not attached.
                case 9: {
                    LocalMusicFragment fragment = (LocalMusicFragment) obj;
                    FragmentLocalMusicBinding binding = (FragmentLocalMusicBinding) args;
                    fragment.getViewModel().requestLocalMusicList(fragment.requireContext());
                    binding.localUploadSearchEdt.setText("");
                    return;
                }
                // Call toggle flipped before it is read. On start, a playState of -15 (posted by
                // case 8 when music starts) triggers sendResetTts before startCall; the value is
                // null until something has been posted, hence the null check.
                case 10: {
                    RealFragment fragment = (RealFragment) obj;
                    V2CommandHandlerService service = (V2CommandHandlerService) args;
                    fragment.isCalling = !fragment.isCalling;
                    if (fragment.isCalling) {
                        Byte value = fragment.getViewModel().playState.getValue();
                        if (value != null && value.byteValue() == -15) {
                            fragment.getViewModel().sendResetTts();
                        }
                        fragment.startCall();
                        if (service != null) {
                            service.setActive(true);
                        }
                    } else {
                        fragment.resetUi();
                        if (service != null) {
                            service.setActive(false);
                        }
                    }
                    return;
                }
                // Shows the record popup at gravity 80 (Gravity.BOTTOM) against the anchor view's
                // window with no offset, only when it is not already showing, so repeated taps
                // open it once.
                case 11: {
                    TtsFragment fragment = (TtsFragment) obj;
                    FragmentTtsBinding binding = (FragmentTtsBinding) args;
                    if (!fragment.getRecordManager().isShowing()) {
                        fragment.getRecordManager().showAtLocation(binding.anchorView, 80, 0, 0);
                        return;
                    }
                    return;
                }
                case 12: {
                    V2RecordFragment fragment = (V2RecordFragment) obj;
                    PreviewBinding binding = (PreviewBinding) args;
                    // autoStarted serves as the preview toggle: once flipped, true starts playback
                    // of recordPath and false stops it through stopPlayer.
                    boolean started = !fragment.autoStarted;
                    fragment.autoStarted = started;
                    if (started) {
                        binding.previewText.setText("试听中");
                        Mp120Vm viewModel = fragment.getViewModel();
                        PreviewCompletion completion = new PreviewCompletion(binding, fragment);
                        MediaPlayer player = new MediaPlayer();
                        // The player is stored on the view model before it is prepared, so
                        // stopPlayer can reach it even if playback is later stopped. An earlier
                        // preview's player is released first.
                        if (viewModel.getMediaPlayer() != null) {
                            viewModel.getMediaPlayer().release();
                        }
                        viewModel.setMediaPlayer(player);
                        // prepare() is synchronous and may throw IOException. On failure the
                        // player is released and the preview state is reset.
                        try {
                            player.setDataSource(viewModel.recordPath);
                            player.prepare();
                        } catch (IOException e) {
                            player.release();
                            viewModel.setMediaPlayer(null);
                            fragment.autoStarted = false;
                            binding.previewText.setText("试听");
                            return;
                        }
                        // start runs only after prepare succeeds; the completion listener then
                        // gets the view model and a PreviewCompletion built from this binding and
                        // fragment.
                        player.start();
                        player.setOnCompletionListener(new PlayCompletionListener(viewModel, completion));
                        return;
                    }
                    binding.previewText.setText("试听");
                    fragment.getViewModel().stopPlayer();
                    return;
                }
                // The holder's position is read once for the index passed to the edit listener and
                // again to fetch that row's content from modelTts.
                case 13: {
                    AiDetailAdapter adapter = (AiDetailAdapter) obj;
                    RecyclerView.ViewHolder holder = (AiDetailAdapter.DetailViewHolder) args;
                    Function2 onItemEditListener = adapter.onItemEditListener;
                    if (onItemEditListener != null) {
                        onItemEditListener.invoke(Integer.valueOf(holder.getAbsoluteAdapterPosition()), adapter.modelTts.get(holder.getAbsoluteAdapterPosition()).getContent());
                        return;
                    }
                    return;
                }
                // The switch's checked state is read at click time and picks the enable or disable
                // command. Lazy.getValue creates the socket client on first use, and
                // SocketResetOnRecord runs with the fragment 500 ms later.
                case 14: {
                    SettingCommonFragment fragment = (SettingCommonFragment) obj;
                    FragmentSettingCommonBinding binding = (FragmentSettingCommonBinding) args;
                    SocketViewModel socketViewModel = (SocketViewModel) fragment.settingViewModel.getValue();
                    boolean isChecked = binding.breathLightSwitch.isChecked();
                    Lazy lazy = socketViewModel.socketClient;
                    if (isChecked) {
                        ((SocketClient) lazy.getValue()).send(CommandEncoder.ENABLE_COMMAND);
                    } else {
                        ((SocketClient) lazy.getValue()).send(CommandEncoder.DISABLE_COMMAND);
                    }
                    fragment.runDelayed(500L, new SocketResetOnRecord(fragment));
                    return;
                }
                // Binding is the target and fragment the extra here. An empty code shows a long
                // toast and stops; otherwise a new confirm dialog replaces fragment.confirmDialog,
                // gets UnregisterConfirmAction as its callback and is shown.
                case 15: {
                    UnregisterBinding binding = (UnregisterBinding) obj;
                    SettingUnregisterFragment fragment = (SettingUnregisterFragment) args;
                    CharSequence text = binding.setUnregisterCode.getText();
                    if (text.length() == 0) {
                        ToastExtKt.showLongToast(fragment, "请输入验证码");
                        return;
                    }
                    Context context = fragment.requireContext();
                    UnregisterConfirmDialog confirmDialog = new UnregisterConfirmDialog(context);
                    fragment.confirmDialog = confirmDialog;
                    confirmDialog.onConfirm = new UnregisterConfirmAction(fragment, binding);
                    Dialog dialog = fragment.confirmDialog;
                    dialog.show();
                    return;
                }
                // Binding first, fragment second. resetPwd runs only when both password fields are
                // equal (areEqual is equals with null handling), and it takes mobile, password,
                // code in that order, unlike the order they are read.
                case 16: {
                    UserForgetPwdBinding binding = (UserForgetPwdBinding) obj;
                    UserForgetPwdFragment fragment = (UserForgetPwdFragment) args;
                    String mobile = binding.mobileInput.getText().toString();
                    String code = binding.codeInput.getText().toString();
                    String pwd1 = binding.passwordInput.getText().toString();
                    if (Intrinsics.areEqual(pwd1, binding.confirmInput.getText().toString())) {
                        ((UserViewModel) fragment.viewModelLazy.getValue()).resetPwd(mobile, pwd1, code);
                        return;
                    } else {
                        ToastExtKt.showShortToast(fragment, fragment.getString(R.string.inconsistent_passwords));
                        return;
                    }
                }
                // Same visibility toggle as case 2, driven by isInitialized: a click from false
                // shows words with the hide icon, the next masks with stars.
                case 17: {
                    UserLoginPwdFragment fragment = (UserLoginPwdFragment) obj;
                    UserLoginPwdBinding binding = (UserLoginPwdBinding) args;
                    fragment.isInitialized = !fragment.isInitialized;
                    if (fragment.isInitialized) {
                        EditText editText3 = binding.passwordEdit;
                        ViewExtKt.showTextAsWords(editText3);
                        binding.toggleIcon.setImageResource(R.drawable.icon_hide);
                        return;
                    }
                    EditText editText4 = binding.passwordEdit;
                    ViewExtKt.showTextAsStar(editText4);
                    binding.toggleIcon.setImageResource(R.drawable.icon_visible);
                    return;
                }
                // Handles every id not matched above. Binding first; sendCode gets 0 and the phone
                // text, the send button stops taking clicks, and RegisterResendAction runs with
                // binding and fragment after 1000 ms.
                default: {
                    UserRegisterBinding binding = (UserRegisterBinding) obj;
                    UserRegisterFragment fragment = (UserRegisterFragment) args;
                    String mobile2 = binding.phoneInput.getText().toString();
                    ((UserViewModel) fragment.viewModel.getValue()).sendCode(0, mobile2);
                    binding.sendCodeButton.setClickable(false);
                    fragment.runDelayed(1000L, new RegisterResendAction(binding, fragment));
                    return;
                }
            }
        } catch (Throwable thrown) {
            // rethrow never returns; its generic cast lets the original throwable, checked or not,
            // leave onClick as is, and the returned type only satisfies the throw statement.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. from MediaPlayer) without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
