/*
 * Click handler for two dropdown rows on the common settings screen, chosen by type. Type 0 opens
 * a picker for "继续播放" / "停止播放" (keep playing / stop playing) under loseSingleLayout, stored as
 * lossActionPicker; RealShotSelectListener turns a choice into a device command. Any other type
 * opens a picker for "点击录音" / "长按录音" (tap to record / hold to record) under recordLayout, stored
 * as recordStartPicker; RecordStartSelectListener saves the choice. Both branches build the
 * picker, store it on the fragment and attach a dismiss listener. They then close it if it is
 * showing, or else open it and turn the row's arrow to 0 degrees.
 */
package app.setting.handler;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.FragmentActivity;

import com.garveria.czi.kotlin.setting.fragment.SettingCommonFragment;

import java.util.List;

import databinding.FragmentSettingCommonBinding;
import kotlin.jvm.internal.Intrinsics;
import app.device.coroutines.PopupDismissListener;
import navigation.CoroutineHelper;
import popup.PopupMenuAdapter;

public final class PopupClickListener implements View.OnClickListener {
    public final int type;
    public final SettingCommonFragment fragment;
    public final FragmentSettingCommonBinding binding;

    public PopupClickListener(SettingCommonFragment fragment, FragmentSettingCommonBinding binding, int i) {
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
                // Order matters: RealShotSelectListener maps position 0 and 1 to its two commands,
                // so reordering these swaps what each entry sends.
                List listOf = CoroutineHelper.asList(new String[]{"继续播放", "停止播放"});
                FragmentActivity requireActivity = fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
                PopupMenuAdapter.PopupMenuBuilder popupMenuBuilder = new PopupMenuAdapter.PopupMenuBuilder(listOf, requireActivity);
                popupMenuBuilder.showSelection = true;
                View anchor = binding.loseSingleLayout;
                popupMenuBuilder.width = anchor.getMeasuredWidth();
                // RealShotSelectListener writes the chosen entry into opTitle, so reopening
                // highlights the last choice; an unmatched title gives -1.
                popupMenuBuilder.selectedIndex = listOf.indexOf(binding.opTitle.getText());
                popupMenuBuilder.gravity = GravityCompat.END;
                popupMenuBuilder.listener = new RealShotSelectListener(binding, fragment);
                PopupWindow builtWindow = popupMenuBuilder.build();
                fragment.lossActionPicker = builtWindow;
                builtWindow.setOnDismissListener(new PopupDismissListener(1, binding));
                PopupWindow popupWindow2 = fragment.lossActionPicker;
                // An open picker is closed by the same click instead of being shown twice.
                if (popupWindow2 != null && popupWindow2.isShowing()) {
                    PopupWindow popupWindow3 = fragment.lossActionPicker;
                    if (popupWindow3 != null) {
                        popupWindow3.dismiss();
                        return;
                    }
                    return;
                }
                PopupWindow popupWindow4 = fragment.lossActionPicker;
                if (popupWindow4 != null) {
                    // Dropped 5 px below the anchor and sized to the anchor's measured width set
                    // above.
                    popupWindow4.showAsDropDown(anchor, 0, 5);
                }
                // 0 degrees marks open; the dismiss listener sets the closed angle.
                binding.opIcon.animate().rotation(0.0f);
                return;
            default:
                int i5 = SettingCommonFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(binding, "$this_apply");
                List listOf2 = CoroutineHelper.asList(new String[]{"点击录音", "长按录音"});
                // This picker is built from the fragment's context, while the first branch uses
                // the activity.
                Context requireContext = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                PopupMenuAdapter.PopupMenuBuilder popupMenuBuilder2 = new PopupMenuAdapter.PopupMenuBuilder(listOf2, requireContext);
                popupMenuBuilder2.showSelection = true;
                View anchor2 = binding.recordLayout;
                popupMenuBuilder2.width = anchor2.getMeasuredWidth();
                popupMenuBuilder2.gravity = GravityCompat.END;
                // RecordStartSelectListener writes the chosen entry into opTitleRecord, so
                // reopening highlights the last choice.
                popupMenuBuilder2.selectedIndex = listOf2.indexOf(binding.opTitleRecord.getText());
                popupMenuBuilder2.listener = new RecordStartSelectListener(binding, fragment);
                PopupWindow builtWindow2 = popupMenuBuilder2.build();
                fragment.recordStartPicker = builtWindow2;
                // RecordStartDismissListener turns opIconRecord back to 90 degrees when this
                // picker closes.
                builtWindow2.setOnDismissListener(new RecordStartDismissListener(binding));
                PopupWindow popupWindow6 = fragment.recordStartPicker;
                if (popupWindow6 != null && popupWindow6.isShowing()) {
                    PopupWindow popupWindow7 = fragment.recordStartPicker;
                    if (popupWindow7 != null) {
                        popupWindow7.dismiss();
                        return;
                    }
                    return;
                }
                PopupWindow popupWindow8 = fragment.recordStartPicker;
                if (popupWindow8 != null) {
                    popupWindow8.showAsDropDown(anchor2, 0, 5);
                }
                binding.opIconRecord.animate().rotation(0.0f);
                return;
        }
    }
}
