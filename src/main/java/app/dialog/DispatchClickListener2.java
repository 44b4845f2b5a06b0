/*
 * Routes every click from many screens through one listener, choosing a branch by the integer kind
 * given at construction. Each branch casts the two stored objects to the types it expects, checks
 * that they are not null, then acts on them: it may dismiss a dialog, change a list or adapter,
 * switch a pager, toggle a flag and its matching view state, or start work through a view model.
 * The two objects are usually a screen and its view binding, but which one sits in target and
 * which in argument differs from branch to branch. State lives only in those objects, so a branch
 * sees whatever a previous click left there, for example the toggled flags in cases 7, 9, 13 and
 * the default case.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.garveria.czi.R;
import com.garveria.czi.activity.ActionClickListener;
import com.garveria.czi.kotlin.common.entity.ReportBodyEntity;
import com.garveria.czi.kotlin.common.ext.DpiExtKt;
import com.garveria.czi.kotlin.common.ext.ToastExtKt;
import com.garveria.czi.kotlin.common.ext.ViewExtKt;
import com.garveria.czi.kotlin.common.ext.ViewModelExtKt;
import com.garveria.czi.kotlin.common.net.http.ReportService;
import com.garveria.czi.kotlin.dev.common.activity.DeviceTypeSelectorActivity;
import com.garveria.czi.kotlin.dev.main.fragment.Mp130v3HomeFragment;
import com.garveria.czi.kotlin.setting.fragment.SettingFeedbackDetailFragment;
import com.garveria.czi.kotlin.setting.fragment.SettingModifyPwdFragment;
import com.garveria.czi.kotlin.setting.fragment.SettingUnregisterFragment;
import com.garveria.czi.kotlin.user.fragment.UserForgetPwdFragment;
import com.garveria.czi.kotlin.user.fragment.UserLoginPhoneFragment;
import com.garveria.czi.kotlin.user.fragment.UserRegisterFragment;

import app.device.coroutines.TypeSelectorItemAction;
import app.adapter.DeviceSelectorAdapter;
import app.adapter.FileListAdapter;
import app.adapter.TtsSetAdapter;
import app.aiconfig.ui.FeedbackImageAdapter;
import app.callbacks.AudioPagerFragment;
import app.callbacks.ChatFragment;
import app.callbacks.V2RecordFragment;
import app.mp120.Mp120Vm;
import popup.PopupMenuAdapter;
import app.setting.handler.ModifyPwdCodeResetAction;
import app.setting.handler.UnregisterCodeResetAction;
import app.ui.user.LoginPhoneResendAction;
import app.user.vm.SendResetPwdCodeAction;
import app.user.vm.SendResetPwdCodeErrorAction;
import app.user.vm.UserViewModel;

import databinding.ActivityDeviceTypeSelectorBinding;
import databinding.AudioBinding;
import databinding.ChatBinding;
import databinding.Mp130v3HomeBinding;
import databinding.FeedbackDetailBinding;
import databinding.ModifyPwdBinding;
import databinding.PlayerBinding;
import databinding.UnregisterBinding;
import databinding.UserForgetPwdBinding;
import databinding.UserLoginPhoneBinding;
import databinding.UserRegisterBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;

import java.util.ArrayList;
import java.util.List;

import navigation.CoroutineHelper;

import setting.CommitFeedbackContinuation;
import setting.SettingErrorContinuation;
import setting.SettingViewModel;

/**
 * One instance stands for one bound click action. If the kind does not match the types of target
 * and argument, the casts in onClick throw ClassCastException when the view is tapped, not when
 * the listener is built.
 */
public final class DispatchClickListener2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 14 each have their own case, and any other value
     * falls into the default case, which expects a register fragment and its binding.
     */
    public final int kind;
    /**
     * The first object that the chosen branch casts. It is a dialog, adapter, activity, fragment
     * or binding, depending on kind.
     */
    public final Object target;
    /**
     * The second object that the chosen branch casts. In cases 6, 10, 11, 12 and 14 it is the
     * fragment, while target holds that fragment's binding.
     */
    public final Object argument;

    public DispatchClickListener2(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        // Each case ends in a return or a throw, so no branch runs on into the next one.
        switch (kind) {
            case 0: {
                Dialog dialog = (ConfirmDialog) target;
                ConfirmDialog.Builder builder = (ConfirmDialog.Builder) argument;
                // checkNotNullParameter throws if either cast object is null, so a null target or
                // argument fails here before the dialog is touched.
                Intrinsics.checkNotNullParameter(dialog, "$d");
                Intrinsics.checkNotNullParameter(builder, "this$0");
                // The dialog is dismissed before the callback runs. A confirm callback that opens
                // another dialog therefore does not stack it on top of this one. When onConfirm is
                // null, the click only dismisses.
                dialog.dismiss();
                Function0<Unit> function0 = builder.onConfirm;
                if (function0 != null) {
                    function0.invoke();
                    return;
                }
                return;
            }
            case 1: {
                Dialog dialog = (SecondaryConfirmDialog) target;
                // The builder is cast and null-checked but not used further. This branch only
                // closes the secondary dialog.
                SecondaryConfirmDialog.Builder builder = (SecondaryConfirmDialog.Builder) argument;
                Intrinsics.checkNotNullParameter(dialog, "$d");
                Intrinsics.checkNotNullParameter(builder, "this$0");
                dialog.dismiss();
                return;
            }
            case 2: {
                DeviceTypeSelectorActivity deviceTypeSelectorActivity = (DeviceTypeSelectorActivity) target;
                ActivityDeviceTypeSelectorBinding activityCustomScanBinding = (ActivityDeviceTypeSelectorBinding) argument;
                Intrinsics.checkNotNullParameter(deviceTypeSelectorActivity, "this$0");
                Intrinsics.checkNotNullParameter(activityCustomScanBinding, "$this_apply");
                // The menu always starts with three entries, in a fixed order. The item listener
                // set below receives taps on these entries.
                List items = CoroutineHelper.mutableListOf(deviceTypeSelectorActivity.getString(R.string.preview), deviceTypeSelectorActivity.getString(R.string.setting), deviceTypeSelectorActivity.getString(R.string.college));
                // A fourth entry is added only when the device on the pager's current page has the
                // exact name "MP120". With any other device, the menu keeps three entries.
                if (Intrinsics.areEqual(deviceTypeSelectorActivity.devices.get(((ViewPager2) activityCustomScanBinding.viewPager).getCurrentItem()).getName(), "MP120")) {
                    items.add(deviceTypeSelectorActivity.getString(R.string.wifi_firmware_update));
                }
                PopupMenuAdapter.PopupMenuBuilder menuBuilder = new PopupMenuAdapter.PopupMenuBuilder(items, deviceTypeSelectorActivity);
                // The popup width is 100 dp converted to pixels for this activity. autoDismiss is
                // set so that the popup closes after an item is chosen.
                menuBuilder.width = DpiExtKt.dpToPx(deviceTypeSelectorActivity, 100);
                menuBuilder.autoDismiss = true;
                menuBuilder.listener = new TypeSelectorItemAction(activityCustomScanBinding, deviceTypeSelectorActivity);
                PopupWindow popupWindow = menuBuilder.build();
                // The popup is anchored under the more button, 5 dp lower, with a gravity flag
                // passed as the last argument.
                popupWindow.showAsDropDown(activityCustomScanBinding.moreButton, 0, DpiExtKt.dpToPx(deviceTypeSelectorActivity, 5), 8388613);
                return;
            }
            case 3: {
                FileListAdapter fileListAdapter = (FileListAdapter) target;
                RecyclerView.ViewHolder viewHolder = (FileListAdapter.ViewHolder) argument;
                Intrinsics.checkNotNullParameter(fileListAdapter, "this$0");
                Intrinsics.checkNotNullParameter(viewHolder, "$this_apply");
                // When moveToTop is set, the adapter's own list is left unchanged and only the
                // listener hears the position. Whoever receives onItemRemoved then decides what
                // happens to the data.
                if (fileListAdapter.moveToTop) {
                    FileListAdapter.Listener listener = fileListAdapter.listener;
                    if (listener != null) {
                        listener.onItemRemoved(viewHolder.getAbsoluteAdapterPosition());
                        return;
                    }
                    return;
                }
                // Otherwise the item is removed here first, and then the listener gets the
                // holder's position. notifyDataSetChanged redraws the whole list afterwards, so no
                // per-item animation is run.
                fileListAdapter.items.remove(viewHolder.getAbsoluteAdapterPosition());
                FileListAdapter.Listener listener2 = fileListAdapter.listener;
                if (listener2 != null) {
                    listener2.onItemRemoved(viewHolder.getAbsoluteAdapterPosition());
                }
                fileListAdapter.notifyDataSetChanged();
                return;
            }
            case 4: {
                DeviceSelectorAdapter deviceSelectorAdapter = (DeviceSelectorAdapter) target;
                RecyclerView.ViewHolder viewHolder2 = (DeviceSelectorAdapter.ViewHolder) argument;
                Intrinsics.checkNotNullParameter(deviceSelectorAdapter, "this$0");
                Intrinsics.checkNotNullParameter(viewHolder2, "$this_apply");
                Function2<? super Integer, ? super String, Unit> function2 = deviceSelectorAdapter.onSelected;
                if (function2 != null) {
                    // The callback gets both the clicked position and the device name at that same
                    // index. With no onSelected set, the click does nothing.
                    function2.invoke(Integer.valueOf(viewHolder2.getAbsoluteAdapterPosition()), deviceSelectorAdapter.devices.get(viewHolder2.getAbsoluteAdapterPosition()).getName());
                    return;
                }
                return;
            }
            case 5: {
                TtsSetAdapter ttsSetAdapter = (TtsSetAdapter) target;
                TtsSetAdapter.TtsSetViewHolder ttsSetViewHolder = (TtsSetAdapter.TtsSetViewHolder) argument;
                Intrinsics.checkNotNullParameter(ttsSetAdapter, "this$0");
                Intrinsics.checkNotNullParameter(ttsSetViewHolder, "$holder");
                // Tapping the item that is already selected changes nothing. A new selection
                // clears the old holder's highlight, stores the new holder and index, highlights
                // the new holder, and then reports the item.
                if (ttsSetAdapter.selectedIndex != ttsSetViewHolder.getAdapterPosition()) {
                    TtsSetAdapter.TtsSetViewHolder ttsSetViewHolder2 = ttsSetAdapter.selectedHolder;
                    // Changing the selection requires that a previous holder was recorded. If
                    // selectedHolder is still null, checkNotNull throws here, before any state is
                    // changed.
                    Intrinsics.checkNotNull(ttsSetViewHolder2);
                    TtsSetAdapter.setItemSelected(false, ttsSetViewHolder2);
                    ttsSetAdapter.selectedHolder = ttsSetViewHolder;
                    ttsSetAdapter.selectedIndex = ttsSetViewHolder.getAdapterPosition();
                    TtsSetAdapter.setItemSelected(true, ttsSetViewHolder);
                    Function2 function22 = ttsSetAdapter.onItemClick;
                    if (function22 != null) {
                        // The callback receives the item object first and its position second.
                        // This is the reverse of the order DeviceSelectorAdapter uses in case 4.
                        function22.invoke(ttsSetAdapter.items.get(ttsSetViewHolder.getAdapterPosition()), Integer.valueOf(ttsSetViewHolder.getAdapterPosition()));
                        return;
                    }
                    return;
                }
                return;
            }
            case 6: {
                AudioBinding audioBinding = (AudioBinding) target;
                AudioPagerFragment audioPagerFragment = (AudioPagerFragment) argument;
                Intrinsics.checkNotNullParameter(audioBinding, "$this_apply");
                Intrinsics.checkNotNullParameter(audioPagerFragment, "this$0");
                ViewPager2 viewPager2 = audioBinding.viewPager;
                // Acts only when the pager is not already on page 0. The tab style is updated
                // before the page change is animated, so the tab reflects page 0 at once.
                if (viewPager2.getCurrentItem() != 0) {
                    audioPagerFragment.updateTabStyle(0);
                    viewPager2.setCurrentItem(0, true);
                    return;
                }
                return;
            }
            case 7: {
                ChatFragment chatFragment = (ChatFragment) target;
                ChatBinding chatBinding = (ChatBinding) argument;
                Intrinsics.checkNotNullParameter(chatFragment, "this$0");
                Intrinsics.checkNotNullParameter(chatBinding, "$this_apply");
                // The muted flag is flipped first, and the branch that follows acts on the new
                // value. Two taps therefore start and then stop the broadcast.
                chatFragment.muted = !chatFragment.muted;
                TextView textView = chatBinding.landingBroadcastText;
                if (chatFragment.muted) {
                    Mp120Vm viewModel = chatFragment.getViewModel();
                    String text = chatFragment.droneFallingWarning;
                    Intrinsics.checkNotNullParameter(text, "value");
                    // Starts the work built by landShotBlock with the fragment's warning text. It
                    // runs on the IO dispatcher in the view model's scope, so it is tied to the
                    // view model and not to the fragment's view.
                    CoroutineHelper.launch(CoroutineHelper.getViewModelScope(viewModel), Dispatchers.getIO(), DispatchBlocks.landShotBlock(viewModel, text), 2);
                    PopupWindow popupWindow = chatFragment.msgWind;
                    if (popupWindow != null) {
                        // The message popup is placed 50 dp from the top edge of the root view,
                        // and the button label changes only after the popup is shown.
                        int dpToPx = DpiExtKt.dpToPx(chatFragment, 50);
                        popupWindow.showAtLocation(chatBinding.rootView, 48, 0, dpToPx);
                        textView.setText("停止播报");
                        return;
                    }
                    // msgWind has not been assigned yet, so this throws
                    // UninitializedPropertyAccessException. The TTS request launched above has
                    // already started and is not undone.
                    Intrinsics.throwUninitializedPropertyAccessException("msgWind");
                    throw null;
                }
                // Turning the broadcast off stops TTS through the view model before the popup is
                // dismissed and the label is restored. An unset msgWind throws here in the same
                // way as above.
                chatFragment.getViewModel().stopTts();
                PopupWindow popupWindow2 = chatFragment.msgWind;
                if (popupWindow2 != null) {
                    popupWindow2.dismiss();
                    textView.setText("降落播报");
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("msgWind");
                throw null;
            }
            case 8: {
                Mp130v3HomeFragment mp130v3HomeFragment = (Mp130v3HomeFragment) target;
                Mp130v3HomeBinding controlPanelBinding = (Mp130v3HomeBinding) argument;
                Intrinsics.checkNotNullParameter(mp130v3HomeFragment, "this$0");
                Intrinsics.checkNotNullParameter(controlPanelBinding, "$this_apply");
                // All tab labels are reset first, so only the file list tab ends up bold with its
                // indicator visible.
                mp130v3HomeFragment.resetLabels();
                controlPanelBinding.fileListText.setTypeface(Typeface.DEFAULT_BOLD);
                controlPanelBinding.fileListIndicator.setVisibility(View.VISIBLE);
                // Jumps straight to page index 2 without a smooth scroll.
                controlPanelBinding.viewPager.setCurrentItem(2, false);
                return;
            }
            case 9: {
                V2RecordFragment v2RecordFragment = (V2RecordFragment) target;
                PlayerBinding playerBinding = (PlayerBinding) argument;
                Intrinsics.checkNotNullParameter(v2RecordFragment, "this$0");
                Intrinsics.checkNotNullParameter(playerBinding, "$this_apply");
                // While playing, a tap resets the icon and label, clears the flag and sends a TTS
                // reset. No playback coroutine is cancelled here.
                if (v2RecordFragment.isPlaying) {
                    playerBinding.playIcon.setImageResource(R.drawable.icon_play3);
                    playerBinding.playText.setText("播放");
                    v2RecordFragment.isPlaying = false;
                    v2RecordFragment.getViewModel().sendResetTts();
                    return;
                }
                // Before a new playback starts, any TTS still running is stopped. A TTS reset is
                // also sent when the reported play state equals the byte -15. Both checks are
                // skipped when their LiveData value is null.
                if (Intrinsics.areEqual(v2RecordFragment.getViewModel().ttsPlaying.getValue(), Boolean.TRUE)) {
                    v2RecordFragment.getViewModel().stopTts();
                }
                Byte playState = v2RecordFragment.getViewModel().playState.getValue();
                if (playState != null && playState.byteValue() == ((byte) -15)) {
                    v2RecordFragment.getViewModel().sendResetTts();
                }
                playerBinding.playText.setText("准备中");
                // isPlaying is set before the coroutine is launched, so a second tap during
                // preparation takes the stop branch above.
                v2RecordFragment.isPlaying = true;
                kotlinx.coroutines.CoroutineScope lifecycleScope = CoroutineHelper.getLifecycleScope(v2RecordFragment);
                // convertAndPlayBlock runs on the main dispatcher in the fragment's lifecycle
                // scope, so the launched work is tied to the fragment's lifecycle and not to the
                // view model.
                CoroutineHelper.launch(lifecycleScope, Dispatchers.getMain(), DispatchBlocks.convertAndPlayBlock(playerBinding, v2RecordFragment), 2);
                return;
            }
            case 10: {
                FeedbackDetailBinding feedbackDetailBinding = (FeedbackDetailBinding) target;
                SettingFeedbackDetailFragment settingFeedbackDetailFragment = (SettingFeedbackDetailFragment) argument;
                Intrinsics.checkNotNullParameter(feedbackDetailBinding, "$this_apply");
                Intrinsics.checkNotNullParameter(settingFeedbackDetailFragment, "this$0");
                String description = feedbackDetailBinding.feedbackDetailDescEdit.getText().toString();
                String contact = feedbackDetailBinding.feedbackDetailContact.getText().toString();
                // The description is checked before the contact. With both empty, only the
                // description toast appears, and nothing is submitted until both fields are
                // non-empty.
                if (description.length() == 0) {
                    ToastExtKt.showShortToast(settingFeedbackDetailFragment, "请输入问题描述");
                } else if (contact.length() == 0) {
                    ToastExtKt.showShortToast(settingFeedbackDetailFragment, "请输入联系方式");
                } else {
                    FeedbackImageAdapter feedbackImageAdapter = settingFeedbackDetailFragment.imageAdapter;
                    // The image adapter must be assigned before submit is tapped, otherwise this
                    // throws and nothing is submitted.
                    if (feedbackImageAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    // The loading dialog appears only when at least one image is attached. A
                    // feedback without images is submitted with no progress dialog.
                    if (!feedbackImageAdapter.imageFiles.isEmpty()) {
                        Context requireContext = settingFeedbackDetailFragment.requireContext();
                        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                        View inflate = LayoutInflater.from(requireContext).inflate(R.layout.dialog_loading, null);
                        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
                        final LoadingDialog loadingDialog = new LoadingDialog(requireContext);
                        TextView textView = (TextView) inflate.findViewById(R.id.tipTextView);
                        ImageView imageView = (ImageView) inflate.findViewById(R.id.close_iv);
                        // The close icon is wired to dismiss through ActionClickListener, but it
                        // is then set to visibility 4, together with setCancelable(false) and
                        // setCanceledOnTouchOutside(false).
                        imageView.setOnClickListener(new ActionClickListener(4, loadingDialog));
                        imageView.setVisibility(4);
                        textView.setText("提交中...");
                        loadingDialog.setContentView(inflate);
                        loadingDialog.setCancelable(false);
                        loadingDialog.setCanceledOnTouchOutside(false);
                        // The dialog is stored on the fragment, so that fragment code can reach it
                        // after the request started below.
                        settingFeedbackDetailFragment.loadingDialog = loadingDialog;
                        loadingDialog.show();
                    }
                    SettingViewModel settingViewModel = (SettingViewModel) settingFeedbackDetailFragment.viewModel.getValue();
                    FeedbackImageAdapter feedbackImageAdapter2 = settingFeedbackDetailFragment.imageAdapter;
                    if (feedbackImageAdapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    // The list passed on is the adapter's live imageFiles object, not a snapshot
                    // taken at submit time.
                    ArrayList list = feedbackImageAdapter2.imageFiles;
                    Intrinsics.checkNotNullParameter(list, "imageUriList");
                    ReportService reportService = ReportService.Companion.getInstance();
                    // The report body carries contact and description, with null as its second
                    // value. imageUrls starts empty and is handed to CommitFeedbackContinuation
                    // together with the image list and the service.
                    ReportBodyEntity.ReportVO reportVO = new ReportBodyEntity.ReportVO(contact, description);
                    ReportBodyEntity reportBodyEntity = new ReportBodyEntity(reportVO, null);
                    ArrayList<String> imageUrls = new ArrayList<>();
                    // requestHandle takes an error handler and a work block. Both receive the same
                    // view model, so results and errors come back through it.
                    ViewModelExtKt.requestHandle(settingViewModel, new SettingErrorContinuation(settingViewModel, null),
                            new CommitFeedbackContinuation(list, reportBodyEntity, imageUrls, reportService, settingViewModel, null));
                }
                return;
            }
            case 11: {
                ModifyPwdBinding modifyPwdBinding = (ModifyPwdBinding) target;
                SettingModifyPwdFragment settingModifyPwdFragment = (SettingModifyPwdFragment) argument;
                Intrinsics.checkNotNullParameter(modifyPwdBinding, "$this_apply");
                Intrinsics.checkNotNullParameter(settingModifyPwdFragment, "this$0");
                // The send-code button is disabled before the request starts, which stops repeated
                // taps. ModifyPwdCodeResetAction is scheduled for 1000 ms later with this binding.
                modifyPwdBinding.setModifyPwdSendCode.setClickable(false);
                settingModifyPwdFragment.runDelayed(1000L, new ModifyPwdCodeResetAction(modifyPwdBinding));
                ViewModelLazy viewModelLazy = settingModifyPwdFragment.viewModel;
                UserViewModel userViewModel = (UserViewModel) viewModelLazy.getValue();
                // The code goes to the view model's testMobile value, not to text typed on this
                // screen. A null value makes checkNotNullParameter throw before any request is
                // made.
                String username = ((UserViewModel) viewModelLazy.getValue()).testMobile;
                Intrinsics.checkNotNullParameter(username, "username");
                ViewModelExtKt.requestHandle(userViewModel, new SendResetPwdCodeErrorAction(userViewModel, null), new SendResetPwdCodeAction(userViewModel, username, null));
                return;
            }
            case 12: {
                UnregisterBinding unregisterBinding = (UnregisterBinding) target;
                SettingUnregisterFragment settingUnregisterFragment = (SettingUnregisterFragment) argument;
                Intrinsics.checkNotNullParameter(unregisterBinding, "$this_apply");
                Intrinsics.checkNotNullParameter(settingUnregisterFragment, "this$0");
                // Here the code request is sent before the delayed reset is scheduled, which is
                // the reverse of case 11. Both the request and its target number come from the
                // view model, with 5 as the first argument.
                unregisterBinding.setUnregisterSendCode.setClickable(false);
                settingUnregisterFragment.getViewModel().sendCode(5, settingUnregisterFragment.getViewModel().testMobile);
                settingUnregisterFragment.runDelayed(1000L, new UnregisterCodeResetAction(unregisterBinding));
                return;
            }
            case 13: {
                UserForgetPwdFragment userForgetPwdFragment = (UserForgetPwdFragment) target;
                UserForgetPwdBinding userForgetPwdBinding = (UserForgetPwdBinding) argument;
                Intrinsics.checkNotNullParameter(userForgetPwdFragment, "this$0");
                Intrinsics.checkNotNullParameter(userForgetPwdBinding, "$this_apply");
                // sendingCode acts as the visibility flag for the repeated-password field. After
                // it is flipped, true shows plain text with the hide icon and false masks the text
                // with the visible icon.
                userForgetPwdFragment.sendingCode = !userForgetPwdFragment.sendingCode;
                ImageView imageView2 = userForgetPwdBinding.pwdVisibleIcon;
                EditText editText = userForgetPwdBinding.userLoginForgetRepwd;
                if (userForgetPwdFragment.sendingCode) {
                    Intrinsics.checkNotNullExpressionValue(editText, "userLoginForgetRepwd");
                    ViewExtKt.showTextAsWords(editText);
                    imageView2.setImageResource(R.drawable.icon_hide);
                    return;
                } else {
                    Intrinsics.checkNotNullExpressionValue(editText, "userLoginForgetRepwd");
                    ViewExtKt.showTextAsStar(editText);
                    imageView2.setImageResource(R.drawable.icon_visible);
                    return;
                }
            }
            case 14: {
                UserLoginPhoneBinding userLoginPhoneBinding = (UserLoginPhoneBinding) target;
                UserLoginPhoneFragment userLoginPhoneFragment = (UserLoginPhoneFragment) argument;
                Intrinsics.checkNotNullParameter(userLoginPhoneBinding, "$this_apply");
                Intrinsics.checkNotNullParameter(userLoginPhoneFragment, "this$0");
                // The phone number is taken from the edit text without any check here. An empty
                // value is passed to sendCode with 1 as the first argument.
                String phone = userLoginPhoneBinding.phoneEdit.getText().toString();
                ((UserViewModel) userLoginPhoneFragment.viewModel.getValue()).sendCode(1, phone);
                userLoginPhoneBinding.sendCodeButton.setClickable(false);
                // LoginPhoneResendAction gets both the binding and the fragment and runs 1000 ms
                // later. The button stays unclickable until then or longer, depending on that
                // action.
                userLoginPhoneFragment.runDelayed(1000L, new LoginPhoneResendAction(userLoginPhoneBinding, userLoginPhoneFragment));
                return;
            }
            // Reached for kind 15 and for any value not listed above. The password visibility
            // toggle on the register screen relies on this branch.
            default: {
                UserRegisterFragment userRegisterFragment = (UserRegisterFragment) target;
                UserRegisterBinding userRegisterBinding = (UserRegisterBinding) argument;
                Intrinsics.checkNotNullParameter(userRegisterFragment, "this$0");
                Intrinsics.checkNotNullParameter(userRegisterBinding, "$this_apply");
                // registering decides whether the password field shows its text. After the flip,
                // true means plain text with the hide icon, and false means masked text with the
                // visible icon.
                userRegisterFragment.registering = !userRegisterFragment.registering;
                ImageView imageView3 = userRegisterBinding.pwdVisibleIcon;
                EditText editText2 = userRegisterBinding.userRegisterPwd;
                if (userRegisterFragment.registering) {
                    Intrinsics.checkNotNullExpressionValue(editText2, "userRegisterPwd");
                    ViewExtKt.showTextAsWords(editText2);
                    imageView3.setImageResource(R.drawable.icon_hide);
                    return;
                } else {
                    Intrinsics.checkNotNullExpressionValue(editText2, "userRegisterPwd");
                    ViewExtKt.showTextAsStar(editText2);
                    imageView3.setImageResource(R.drawable.icon_visible);
                    return;
                }
            }
        }
    }
}
