/*
 * Routes one click to one of sixteen branches (cases 0 to 14 plus a default), chosen by an index
 * fixed at construction, so one listener class can serve many screens and dialogs. Each branch
 * casts the stored target to the type that index expects. It then dismisses, navigates, shows a
 * dialog or fires a callback that target holds. Whoever builds the router must pair the index and
 * target correctly: a mismatched target fails with a ClassCastException at click time, not at
 * construction.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garveria.czi.R;
import com.garveria.czi.activity.WebActivity;
import com.garveria.czi.kotlin.common.custom.DownLoadButton;
import com.garveria.czi.kotlin.common.ext.ToastExtKt;
import com.garveria.czi.kotlin.common.net.SocketClient;
import com.garveria.czi.kotlin.dev.main.fragment.DevHomeFragment;
import com.garveria.czi.kotlin.dev.main.fragment.Mp130v3HomeFragment;
import com.garveria.czi.kotlin.dev.main.fragment.TextLibDetailFragment;
import com.garveria.czi.kotlin.dev.main.view.TtsPauseView;
import com.garveria.czi.kotlin.dev.wifi.fragment.WifiDevInfoFragment;
import com.garveria.czi.kotlin.dev.wifi.fragment.WifiDevListFragment;
import com.garveria.czi.kotlin.setting.fragment.AiConfigDetailFragment;
import com.garveria.czi.kotlin.setting.fragment.SettingCziFragment;
import com.garveria.czi.kotlin.setting.fragment.SettingHomeFragment;
import com.garveria.czi.kotlin.user.fragment.UserForgetPwdFragment;

import java.util.List;

import app.adapter.DeviceSelectorAdapter;
import app.callbacks.DevMusicFragment;
import app.callbacks.V2RecordFragment;
import app.callbacks.WavConvertAction;
import firmware.FirmwareUpdateCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import navigation.CoroutineHelper;
import app.ui.dialog.WrapContentDialog;
import app.dev.window.TtsSheet;

public final class ClickRouter implements View.OnClickListener {
    /**
     * The object the selected branch works on; its runtime type must match the cast done by the
     * case that index picks.
     */
    public final Object target;
    // Selects which click action runs on the target
    public final int index;

    /**
     * Both arguments are stored as given, with no check that the target suits the index.
     */
    public ClickRouter(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                SimpleDialog simpleDialog = (SimpleDialog) this.target;
                simpleDialog.dismiss();
                return;
            case 1:
                DeviceSelectorAdapter selectorAdapter = (DeviceSelectorAdapter) this.target;
                DeviceSelectorAdapter.Listener listener = selectorAdapter.listener;
                // If no listener is registered, the click does nothing.
                if (listener != null) {
                    listener.onNextClicked();
                    return;
                }
                return;
            case 2:
                WrapContentDialog wrapDialog = (WrapContentDialog) this.target;
                Function0<Unit> callback = wrapDialog.callback;
                // If no callback is set, the click is a no-op instead of a null dereference.
                if (callback == null) {
                    return;
                }
                callback.invoke();
                return;
            case 3:
                DevHomeFragment devHomeFragment = (DevHomeFragment) this.target;
                // The shared socket client is closed before the back press, so the connection is
                // torn down as the device home screen is left.
                SocketClient.Companion.getInstance().close();
                devHomeFragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            case 4:
                DevMusicFragment musicFragment = (DevMusicFragment) this.target;
                // Navigation uses the nav controller found for the music fragment, with no
                // arguments and no navigation options.
                CoroutineHelper.findNavController(musicFragment).navigate(R.id.action_devHomeFragment_to_localMusicFragment, null, null);
                return;
            case 5:
                Mp130v3HomeFragment homeFragment = (Mp130v3HomeFragment) this.target;
                homeFragment.getGimbalDialog().show();
                return;
            case 6:
                TextLibDetailFragment textLibFragment = (TextLibDetailFragment) this.target;
                CoroutineHelper.findNavController(textLibFragment).navigateUp();
                return;
            case 7:
                V2RecordFragment recordFragment = (V2RecordFragment) this.target;
                Context recordContext = recordFragment.requireContext();
                // The input is prefilled with the current clock reading in milliseconds as a
                // string; for example, a reading of 1234 gives "1234". The last argument is a
                // WavConvertAction bound to this fragment, and UnitCallback.INSTANCE is passed as
                // the other callback.
                new EditDialog(recordContext, "上传录音", "上传", "取消", String.valueOf(System.currentTimeMillis()), UnitCallback.INSTANCE, new WavConvertAction(recordFragment)).show();
                return;
            case 8:
                TtsPauseView pauseView = (TtsPauseView) this.target;
                Function1 durationListener = pauseView.onSelectDurationListener;
                // A null listener skips the call. Otherwise a fixed 2.0 is reported, boxed as a
                // Float because the listener is a raw Function1.
                if (durationListener != null) {
                    durationListener.invoke(Float.valueOf(2.0f));
                }
                return;
            case 9:
                TtsSheet sheet = (TtsSheet) this.target;
                sheet.dismiss();
                return;
            case 10:
                WifiDevInfoFragment devInfoFragment = (WifiDevInfoFragment) this.target;
                Context devInfoContext = devInfoFragment.requireContext();
                String updateInfo = devInfoFragment.getString(R.string.offlone_update_info);
                String string = devInfoFragment.getString(R.string.update);
                String completeText = devInfoFragment.getString(R.string.invalidate);
                // The dialog is built before it is shown so its download button can be relabelled
                // first. The fragment itself is wrapped in the FirmwareUpdateCallback passed as
                // the confirm action.
                UpdateDialog2 updateDialog2 = new UpdateDialog2(devInfoContext, updateInfo, new FirmwareUpdateCallback(devInfoFragment));
                DownLoadButton downLoadButton = updateDialog2.downloadButton;
                downLoadButton.setStartText(string);
                downLoadButton.setCompleteText(completeText);
                // The fragment keeps the dialog in uploadBinding before it is shown, which gives
                // the fragment a handle on the live dialog.
                devInfoFragment.uploadBinding = updateDialog2;
                updateDialog2.show();
                return;
            case 11:
                WifiDevListFragment devListFragment = (WifiDevListFragment) this.target;
                devListFragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            case 12:
                AiConfigDetailFragment aiConfigFragment = (AiConfigDetailFragment) this.target;
                List<Integer> list = aiConfigFragment.pendingIds;
                // A null selection list means nothing happens. An empty list is rejected with a
                // toast, so at least one item must be chosen before saving.
                if (list != null) {
                    if (list.isEmpty()) {
                        ToastExtKt.showShortToast(aiConfigFragment, "至少选择一个场景");
                        return;
                    }
                    // isSaving is set before the list is sent, so the flag is already true when
                    // the view model starts handling the request.
                    aiConfigFragment.isSaving = true;
                    aiConfigFragment.getViewModel().sendSelectedList(list);
                    return;
                }
                return;
            case 13:
                SettingCziFragment cziFragment = (SettingCziFragment) this.target;
                // Opens the in-app web page, passing fixed url and title extras that the web
                // activity reads.
                Intent intent = new Intent(cziFragment.requireContext(), WebActivity.class);
                intent.putExtra("url", "https://vendor.example/privacy-policy");
                intent.putExtra("title", "隐私条款");
                cziFragment.requireContext().startActivity(intent);
                return;
            case 14:
                SettingHomeFragment settingHomeFragment = (SettingHomeFragment) this.target;
                // Goes through the activity's onBackPressed directly, whereas cases 3 and 11 call
                // the back-pressed dispatcher.
                settingHomeFragment.requireActivity().onBackPressed();
                return;
            // Any index outside 0 to 14, including negative ones, lands here, so the target must
            // then be the forgot-password fragment.
            default:
                UserForgetPwdFragment forgetPwdFragment = (UserForgetPwdFragment) this.target;
                CoroutineHelper.findNavController(forgetPwdFragment).navigateUp();
                return;
        }
    }
}
