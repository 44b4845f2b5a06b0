/*
 * One click handler serving two controls on the common settings screen, chosen by the type given
 * to the constructor. Type 0 builds a two-entry picker under realShotLayout ("点击喊话" / "长按喊话", tap
 * to talk / hold to talk) and stores it on the fragment as realShotPicker. GimbalSelectListener
 * handles a choice and GimbalDismissListener turns the arrow back. Any other type sends
 * START_COMMAND or STOP_COMMAND over the socket to match gimbalCenterSwitch. It then schedules a
 * status query 500 ms later.
 */
package app.setting.handler;

import android.view.View;
import android.widget.PopupWindow;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.FragmentActivity;

import com.garveria.czi.kotlin.common.net.SocketClient;
import com.garveria.czi.kotlin.setting.fragment.SettingCommonFragment;

import java.util.List;

import command.CommandEncoder;
import databinding.FragmentSettingCommonBinding;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import navigation.CoroutineHelper;
import popup.PopupMenuAdapter;
import app.mp120.SocketViewModel;

public final class CallPopupClickListener implements View.OnClickListener {
    public final int type;
    public final SettingCommonFragment fragment;
    public final FragmentSettingCommonBinding binding;

    public CallPopupClickListener(SettingCommonFragment fragment, FragmentSettingCommonBinding binding, int i) {
        this.type = i;
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        FragmentSettingCommonBinding binding = this.binding;
        SettingCommonFragment fragment = this.fragment;
        switch (i) {
            case 0:
                int i2 = SettingCommonFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(binding, "$this_apply");
                // Entries must equal the text GimbalSelectListener writes into opTitleReal, since
                // indexOf on that text picks the highlighted row; a title not in the list gives
                // -1.
                List listOf = CoroutineHelper.asList(new String[]{"点击喊话", "长按喊话"});
                FragmentActivity requireActivity = fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
                PopupMenuAdapter.PopupMenuBuilder popupMenuBuilder = new PopupMenuAdapter.PopupMenuBuilder(listOf, requireActivity);
                popupMenuBuilder.showSelection = true;
                View anchor = binding.realShotLayout;
                // The popup takes the anchor row's measured width, which is 0 if the row has not
                // been measured yet.
                popupMenuBuilder.width = anchor.getMeasuredWidth();
                popupMenuBuilder.gravity = GravityCompat.END;
                popupMenuBuilder.selectedIndex = listOf.indexOf(binding.opTitleReal.getText());
                popupMenuBuilder.listener = new GimbalSelectListener(binding, fragment);
                PopupWindow builtWindow = popupMenuBuilder.build();
                fragment.realShotPicker = builtWindow;
                builtWindow.setOnDismissListener(new GimbalDismissListener(binding));
                PopupWindow popupWindow2 = fragment.realShotPicker;
                // If the stored picker is already on screen, the click closes it instead of
                // opening it again, so the row acts as a toggle.
                if (popupWindow2 != null && popupWindow2.isShowing()) {
                    PopupWindow popupWindow3 = fragment.realShotPicker;
                    if (popupWindow3 != null) {
                        popupWindow3.dismiss();
                        return;
                    }
                    return;
                }
                PopupWindow popupWindow4 = fragment.realShotPicker;
                if (popupWindow4 != null) {
                    // Shown 5 px below the anchor with no horizontal offset.
                    popupWindow4.showAsDropDown(anchor, 0, 5);
                }
                // 0 degrees marks the open state; GimbalDismissListener turns the arrow back to 90
                // when the picker closes.
                binding.opIcon2.animate().rotation(0.0f);
                return;
            default:
                int i3 = SettingCommonFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(binding, "$this_apply");
                // The settings view model is read through a Kotlin Lazy, and socketClient is
                // another Lazy, so the first use creates the client.
                SocketViewModel socketViewModel = (SocketViewModel) fragment.settingViewModel.getValue();
                boolean isChecked = binding.gimbalCenterSwitch.isChecked();
                Lazy lazy = socketViewModel.socketClient;
                // The command follows the switch's state at click time: checked sends
                // START_COMMAND, unchecked sends STOP_COMMAND.
                if (isChecked) {
                    ((SocketClient) lazy.getValue()).send(CommandEncoder.START_COMMAND);
                } else {
                    ((SocketClient) lazy.getValue()).send(CommandEncoder.STOP_COMMAND);
                }
                // The status query always follows the command after half a second rather than
                // being sent with it.
                fragment.runDelayed(500L, new SocketSwitchRefreshAction(fragment));
                return;
        }
    }
}
