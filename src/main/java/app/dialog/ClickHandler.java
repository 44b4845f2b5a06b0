/*
 * Routes clicks from many screens through one View.OnClickListener: the creator passes a case
 * number and two captured objects, and onClick casts those objects to the types that case expects
 * and runs its action. The cases dismiss a dialog, validate and submit password, login and
 * register forms, forward RecyclerView row clicks to adapter callbacks, remove or toggle rows,
 * switch pager pages and navigate. The captured pair is fixed at construction, so a handler built
 * for one case must be given objects of exactly that case's types, or the cast throws
 * ClassCastException on click. Any case number outside 0 to 14, negatives included, falls to the
 * register form branch.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.garveria.czi.R;
import com.garveria.czi.kotlin.common.entity.DevForgetPwdEntity;
import com.garveria.czi.kotlin.common.ext.ToastExtKt;
import com.garveria.czi.kotlin.common.ext.ViewExtKt;
import com.garveria.czi.kotlin.common.ext.ViewModelExtKt;
import com.garveria.czi.kotlin.dev.common.activity.DeviceForgetPwdActivity;
import com.garveria.czi.kotlin.dev.main.fragment.TextLibDetailFragment;
import com.garveria.czi.kotlin.setting.fragment.SettingModifyPwdFragment;
import com.garveria.czi.kotlin.user.fragment.UserLoginPhoneFragment;
import com.garveria.czi.kotlin.user.fragment.UserLoginPwdFragment;
import com.garveria.czi.kotlin.user.fragment.UserRegisterFragment;

import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import java.util.ArrayList;

import app.adapter.DevListAdapter;
import app.adapter.DeviceSelectorAdapter;
import app.adapter.LocalFilesAdapter;
import app.adapter.TtsRecordAdapter;
import app.aiconfig.ui.AiCoverAdapter;
import app.aiconfig.ui.FeedbackImageAdapter;
import app.callbacks.AudioPagerFragment;
import app.callbacks.V2RecordFragment;
import app.dev.window.EditTextSheet;
import app.lanrazo.ConfirmPwdCoroutine;
import app.lanrazo.DeviceForgetPwdVm;
import app.lanrazo.ForgetPwdConfirmSuspend;
import app.mp120.Mp120Vm;
import app.user.vm.LoginByCodeCoroutine;
import app.user.vm.LoginCoroutine;
import app.user.vm.PhoneLoginRequest;
import app.user.vm.PwdLoginRequest;
import app.user.vm.RegisterCoroutine;
import app.user.vm.RegisterRequest;
import app.user.vm.UserViewModel;
import databinding.AudioBinding;
import databinding.DeviceForgetPwdBinding;
import databinding.InputDialogBinding;
import databinding.UserLoginPhoneBinding;
import databinding.ModifyPwdBinding;
import databinding.PreviewBinding;
import databinding.UserRegisterBinding;
import databinding.TextLibDetailBinding;
import databinding.UserLoginPwdBinding;

import kotlin.collections.IndexedValue;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

// Shared click listener; caseId selects which action runs on the two captured objects.
public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values 0 to 14 have their own case and every other value runs
     * the default register branch.
     */
    public final int caseId;
    /**
     * First captured object; its type depends on caseId, for example the dialog for case 0 and the
     * adapter for the row cases.
     */
    public final Object target;
    /**
     * Second captured object, usually the builder, view holder, binding or fragment that goes with
     * target; it is cast per case just like target.
     */
    public final Object extra;

    public ClickHandler(int caseId, Object target, Object extra) {
        this.caseId = caseId;
        this.target = target;
        this.extra = extra;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.caseId;
        Object target = this.target;
        switch (i) {
            case 0: {
                Dialog dialog = (ConfirmDialog) target;
                ConfirmDialog.Builder builder = (ConfirmDialog.Builder) this.extra;
                // Kotlin's checkNotNullParameter throws NullPointerException naming the captured
                // value when it is null, so a handler built with a null object fails here on click
                // rather than deeper in the branch.
                Intrinsics.checkNotNullParameter(dialog, "$d");
                Intrinsics.checkNotNullParameter(builder, "this$0");
                // Case 0 is attached to ConfirmDialog's cancel text, so tapping it just closes the
                // dialog.
                dialog.dismiss();
                return;
            }
            case 1: {
                DeviceForgetPwdBinding binding = (DeviceForgetPwdBinding) target;
                DeviceForgetPwdActivity activity = (DeviceForgetPwdActivity) this.extra;
                int defaultValue = DeviceForgetPwdActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(binding, "$this_apply");
                Intrinsics.checkNotNullParameter(activity, "this$0");
                String verifyCode = binding.codeInput.getText().toString();
                String password = binding.passwordInput.getText().toString();
                String confirmPassword = binding.confirmPasswordInput.getText().toString();
                // Checks run in the order code, password, confirm, match; the first failure shows
                // a short toast and stops, so an empty code with mismatched passwords reports only
                // the missing code.
                if (verifyCode.length() == 0) {
                    ToastExtKt.showShortToast(activity, "请输入验证码");
                    return;
                } else if (password.length() == 0) {
                    ToastExtKt.showShortToast(activity, "请输入密码");
                    return;
                } else if (confirmPassword.length() == 0) {
                    ToastExtKt.showShortToast(activity, "请再次输入密码");
                    return;
                } else if (!Intrinsics.areEqual(password, confirmPassword)) {
                    ToastExtKt.showShortToast(activity, "两次密码不一致");
                    return;
                } else {
                    DeviceForgetPwdVm viewModel = activity.getViewModel();
                    // By this point password equals confirmPassword, so either could be sent; the
                    // code and phone stored on the view model are sent with it rather than values
                    // read from this form.
                    DevForgetPwdEntity req = new DevForgetPwdEntity(verifyCode, viewModel.code, confirmPassword, viewModel.phone);
                    // Hands the view model two coroutine objects built on it, the second carrying
                    // the request entity; what runs and when is left to requestHandle.
                    ViewModelExtKt.requestHandle(viewModel, new ConfirmPwdCoroutine(viewModel, null), new ForgetPwdConfirmSuspend(viewModel, req, null));
                    return;
                }
            }
            case 2: {
                DeviceSelectorAdapter adapter = (DeviceSelectorAdapter) target;
                RecyclerView.ViewHolder holder = (DeviceSelectorAdapter.ViewHolder) this.extra;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "$this_apply");
                Function2 onSelected = adapter.onSelected;
                if (onSelected != null) {
                    // The position is read at click time, not bind time, so it reflects where the
                    // row is now; the callback gets that position and the device name at it, and
                    // with no callback set the click does nothing.
                    onSelected.invoke(Integer.valueOf(holder.getAbsoluteAdapterPosition()), adapter.devices.get(holder.getAbsoluteAdapterPosition()).getName());
                    return;
                }
                return;
            }
            case 3: {
                DevListAdapter adapter = (DevListAdapter) target;
                RecyclerView.ViewHolder holder = (DevListAdapter.DevViewHolder) this.extra;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "$this_apply");
                Function2 onItemClick = adapter.onItemClick;
                if (onItemClick != null) {
                    // The argument order differs from case 2: serial number first, then position.
                    onItemClick.invoke(adapter.items.get(holder.getAbsoluteAdapterPosition()).getSn(), Integer.valueOf(holder.getAbsoluteAdapterPosition()));
                    return;
                }
                return;
            }
            case 4: {
                LocalFilesAdapter adapter = (LocalFilesAdapter) target;
                RecyclerView.ViewHolder holder = (LocalFilesAdapter.LocalFilesViewHolder) this.extra;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "$holder");
                LocalFilesAdapter.LocalFilesListener localFilesListener = adapter.listener;
                if (localFilesListener != null) {
                    // Passes the index stored in the IndexedValue rather than the row position, so
                    // the listener gets the item's index in the list the pairs were built from,
                    // which can differ from where the row appears.
                    localFilesListener.onItemSuspend(((IndexedValue) adapter.itemPairs.get(holder.getAdapterPosition())).getIndex());
                    return;
                }
                return;
            }
            case 5: {
                TtsRecordAdapter adapter = (TtsRecordAdapter) target;
                RecyclerView.ViewHolder holder = (TtsRecordAdapter.TtsRecordViewHolder) this.extra;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "$holder");
                // The record is removed before the removal is announced, so the empty check and
                // callbacks below see the shortened list.
                adapter.records.remove(holder.getAdapterPosition());
                adapter.notifyItemRemoved(holder.getAdapterPosition());
                // When that was the last record, onClearClick fires before onRecordClick;
                // otherwise only onRecordClick fires. For example, with one record a tap empties
                // the list and both run in that order.
                if (adapter.records.isEmpty()) {
                    Function0<Unit> onClearClick = adapter.onClearClick;
                    if (onClearClick != null) {
                        onClearClick.invoke();
                    }
                    Function0<Unit> onRecordClick = adapter.onRecordClick;
                    if (onRecordClick != null) {
                        onRecordClick.invoke();
                        return;
                    }
                    return;
                }
                Function0<Unit> onRecordClick = adapter.onRecordClick;
                if (onRecordClick != null) {
                    onRecordClick.invoke();
                    return;
                }
                return;
            }
            case 6: {
                AudioBinding binding = (AudioBinding) target;
                AudioPagerFragment fragment = (AudioPagerFragment) this.extra;
                int defaultTab = AudioPagerFragment.DEFAULT_TAB;
                Intrinsics.checkNotNullParameter(binding, "$this_apply");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ViewPager2 viewPager2 = binding.viewPager;
                // Acts only when page 1 is not already shown, so repeated taps neither restyle the
                // tabs nor restart the smooth scroll.
                if (viewPager2.getCurrentItem() != 1) {
                    // The tab style is updated before the page change is requested.
                    fragment.updateTabStyle(1);
                    viewPager2.setCurrentItem(1, true);
                    return;
                }
                return;
            }
            case 7: {
                TextLibDetailFragment fragment = (TextLibDetailFragment) target;
                TextLibDetailBinding binding = (TextLibDetailBinding) this.extra;
                int defaultIndex = TextLibDetailFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(binding, "$this_apply");
                ((Mp120Vm) fragment.viewModel.getValue()).getTextLive().setValue(fragment.contents.get(binding.contentPage.getCurrentItem()).getContent());
                // Navigates to the device home screen and pops the back stack up to and including
                // devHomeFragment, so Back does not return to this detail screen or to an older
                // home entry.
                NavHostFragment.findNavController(fragment).navigate(R.id.action_textLibDetailFragment_to_devHomeFragment2, null, new NavOptions.Builder().setPopUpTo(R.id.devHomeFragment, true).build());
                return;
            }
            case 8: {
                V2RecordFragment fragment = (V2RecordFragment) target;
                PreviewBinding binding = (PreviewBinding) this.extra;
                int idleState = V2RecordFragment.IDLE_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(binding, "$this_apply");
                // Any TTS playback is stopped first; the equality check treats a null LiveData
                // value as not playing.
                if (Intrinsics.areEqual(fragment.getViewModel().ttsPlaying.getValue(), Boolean.TRUE)) {
                    fragment.getViewModel().stopTts();
                }
                // If the preview was playing, its control is reset to the play label and icon and
                // the view model is told to reset TTS, so recording does not start while playback
                // is still marked active.
                if (fragment.isPlaying) {
                    binding.playText.setText("播放");
                    binding.playIcon.setImageResource(R.drawable.icon_play3);
                    fragment.isPlaying = false;
                    fragment.getViewModel().sendResetTts();
                }
                // Flips recordingActive, then starts or stops recording to match the new value: a
                // tap from false starts recording, and the next tap stops it.
                boolean active = !fragment.recordingActive;
                fragment.recordingActive = active;
                if (active) {
                    fragment.startRecord();
                    return;
                } else {
                    fragment.stopRecord();
                    return;
                }
            }
            case 9: {
                EditTextSheet sheet = (EditTextSheet) target;
                InputDialogBinding binding = (InputDialogBinding) this.extra;
                int defaultValue = EditTextSheet.MODE;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                Intrinsics.checkNotNullParameter(binding, "$this_apply");
                Function1 onSave = sheet.onSave;
                if (onSave != null) {
                    // Passes the current edit text to onSave; the sheet is not closed here, and
                    // with no callback the tap does nothing.
                    onSave.invoke(((EditText) binding.sheetEdit).getText().toString());
                    return;
                }
                return;
            }
            case 10: {
                AiCoverAdapter adapter = (AiCoverAdapter) target;
                RecyclerView.ViewHolder holder = (AiCoverAdapter.CoverViewHolder) this.extra;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "$this_apply");
                ArrayList selectedPositions = adapter.selectedPositions;
                // Selection toggle with a floor of one: an unselected row is added, and a selected
                // row is removed only when at least one other row stays selected. For example,
                // with only [2] selected, tapping row 2 keeps [2] and fires onActionListener
                // instead.
                if (!selectedPositions.contains(Integer.valueOf(holder.getAbsoluteAdapterPosition()))) {
                    selectedPositions.add(Integer.valueOf(holder.getAbsoluteAdapterPosition()));
                } else if (selectedPositions.size() > 1) {
                    selectedPositions.remove(Integer.valueOf(holder.getAbsoluteAdapterPosition()));
                } else {
                    Function0<Unit> onActionListener = adapter.onActionListener;
                    if (onActionListener != null) {
                        onActionListener.invoke();
                    }
                }
                // The listener receives the live selection list itself, after the change.
                Function1 onItemClickListener = adapter.onItemClickListener;
                if (onItemClickListener != null) {
                    onItemClickListener.invoke(selectedPositions);
                }
                // Only the tapped row is redrawn, since no other row's selection state changed.
                adapter.notifyItemChanged(holder.getAbsoluteAdapterPosition());
                return;
            }
            case 11: {
                FeedbackImageAdapter adapter = (FeedbackImageAdapter) target;
                RecyclerView.ViewHolder holder = (FeedbackImageAdapter.ImageViewHolder) this.extra;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "$holder");
                ArrayList imageFiles = adapter.imageFiles;
                // An int position selects ArrayList.remove(int), and the listener then receives
                // the remaining count, so 3 images become 2.
                imageFiles.remove(holder.getAdapterPosition());
                adapter.notifyItemRemoved(holder.getAdapterPosition());
                Function1 onRemoveListener = adapter.onRemoveListener;
                if (onRemoveListener != null) {
                    onRemoveListener.invoke(Integer.valueOf(imageFiles.size()));
                    return;
                }
                return;
            }
            case 12: {
                SettingModifyPwdFragment fragment = (SettingModifyPwdFragment) target;
                ModifyPwdBinding binding = (ModifyPwdBinding) this.extra;
                int defaultState = SettingModifyPwdFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(binding, "$this_apply");
                // codeSent serves as the visibility toggle for the repeat-password field: true
                // shows plain text with the hide icon, and false masks it with the visible icon.
                boolean visible = !fragment.codeSent;
                fragment.codeSent = visible;
                if (visible) {
                    EditText setModifyPwdRepwd = binding.setModifyPwdRepwd;
                    Intrinsics.checkNotNullExpressionValue(setModifyPwdRepwd, "setModifyPwdRepwd");
                    ViewExtKt.showTextAsWords(setModifyPwdRepwd);
                    binding.setModifyPwdIcon.setImageResource(R.drawable.icon_hide);
                    return;
                }
                EditText setModifyPwdRepwd = binding.setModifyPwdRepwd;
                Intrinsics.checkNotNullExpressionValue(setModifyPwdRepwd, "setModifyPwdRepwd");
                ViewExtKt.showTextAsStar(setModifyPwdRepwd);
                binding.setModifyPwdIcon.setImageResource(R.drawable.icon_visible);
                return;
            }
            case 13: {
                UserLoginPhoneBinding binding = (UserLoginPhoneBinding) target;
                UserLoginPhoneFragment fragment = (UserLoginPhoneFragment) this.extra;
                int defaultCode = UserLoginPhoneFragment.defaultCode;
                Intrinsics.checkNotNullParameter(binding, "$this_apply");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                String mobile = binding.mobileInput.getText().toString();
                String password = binding.passwordInput.getText().toString();
                // Only the password is required here; an empty mobile number passes through.
                if (password.length() == 0) {
                    ToastExtKt.showWarnToast(fragment, fragment.getString(R.string.enter_password_tip));
                    return;
                }
                // The mobile number is saved under "account" and "username" in two private
                // preference files (mode 0) before the request starts, so it is stored even if the
                // login later fails.
                fragment.requireActivity().getSharedPreferences("cziAppDev", 0).edit().putString("account", mobile).apply();
                fragment.requireActivity().getSharedPreferences("userConf", 0).edit().putString("username", mobile).apply();
                UserViewModel viewModel = (UserViewModel) fragment.viewModel.getValue();
                Intrinsics.checkNotNullParameter(mobile, "mobile");
                // The password input's text and the mobile number are handed to
                // LoginByCodeCoroutine together with the view model.
                ViewModelExtKt.requestHandle(viewModel, new PhoneLoginRequest(viewModel, null), new LoginByCodeCoroutine(viewModel, password, mobile, null));
                return;
            }
            case 14: {
                UserLoginPwdBinding binding = (UserLoginPwdBinding) target;
                UserLoginPwdFragment fragment = (UserLoginPwdFragment) this.extra;
                int defaultCode = UserLoginPwdFragment.defaultCode;
                Intrinsics.checkNotNullParameter(binding, "$this_apply");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                String username = binding.usernameInput.getText().toString();
                String password = binding.passwordInput.getText().toString();
                // No field is checked for empty text in this branch; the username goes to the same
                // two preference keys as in case 13 before the request.
                fragment.requireActivity().getSharedPreferences("cziAppDev", 0).edit().putString("account", username).apply();
                fragment.requireActivity().getSharedPreferences("userConf", 0).edit().putString("username", username).apply();
                UserViewModel viewModel = (UserViewModel) fragment.viewModel.getValue();
                Intrinsics.checkNotNullParameter(username, "username");
                Intrinsics.checkNotNullParameter(password, "password");
                ViewModelExtKt.requestHandle(viewModel, new PwdLoginRequest(viewModel, null), new LoginCoroutine(viewModel, password, username, null));
                return;
            }
            default: {
                UserRegisterBinding binding = (UserRegisterBinding) target;
                UserRegisterFragment fragment = (UserRegisterFragment) this.extra;
                int defaultValue = UserRegisterFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(binding, "$this_apply");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // All three fields are sent as typed, with no empty or format checks in this
                // branch.
                String mobile = binding.mobileInput.getText().toString();
                String code = binding.codeInput.getText().toString();
                String password = binding.passwordInput.getText().toString();
                UserViewModel viewModel = (UserViewModel) fragment.viewModel.getValue();
                Intrinsics.checkNotNullParameter(mobile, "mobile");
                Intrinsics.checkNotNullParameter(password, "password");
                Intrinsics.checkNotNullParameter(code, "code");
                ViewModelExtKt.requestHandle(viewModel, new RegisterRequest(viewModel, null), new RegisterCoroutine(viewModel, code, mobile, password, null));
                return;
            }
        }
    }
}
