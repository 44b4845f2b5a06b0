/*
 * One dismiss listener shared by four screens: type chooses the action and instance holds the
 * object that action needs, so the two constructor arguments must match, since each case casts
 * instance to its own type. Type 0 pauses a download task held in a Ref, 1 resets the warning
 * background on the device home fragment, 2 clears the feedback form, and any other value sends
 * the user to UserActivity in a fresh task.
 */
package app.device.coroutines;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.garveria.czi.R;
import com.garveria.czi.kotlin.dev.common.activity.DeviceTypeSelectorActivity;
import com.garveria.czi.kotlin.dev.main.fragment.DevHomeFragment;
import com.garveria.czi.kotlin.setting.fragment.SettingFeedbackDetailFragment;
import com.garveria.czi.kotlin.setting.fragment.SettingUnregisterFragment;
import com.garveria.czi.kotlin.user.UserActivity;

import app.aiconfig.ui.FeedbackImageAdapter;
import databinding.DevHomeBinding;
import databinding.FeedbackDetailBinding;
import app.download.DownloadTask;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class DismissHandler implements android.content.DialogInterface.OnDismissListener {
    public final int type;

    public final Object instance;

    public DismissHandler(int i, Object obj) {
        type = i;
        this.instance = obj;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {

        switch (type){
            case 0:{
                // The task is read from the Ref at dismiss time, so whatever was stored last is
                // paused; a null element skips the pause.
                Ref.ObjectRef task = (Ref.ObjectRef) instance;
                int defaultPosition = DeviceTypeSelectorActivity.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(task, "$task");
                DownloadTask task2 = (DownloadTask) task.element;
                if (task2 != null) {
                    task2.pause();
                }
                break;
            }
            case 1:{
                DevHomeFragment devHomeFragment = (DevHomeFragment) instance;
                Intrinsics.checkNotNullParameter(devHomeFragment, "this$0");
                DevHomeBinding devHomeFragmentBinding = (DevHomeBinding) devHomeFragment.binding;
                // The fragment's binding must still exist when the dialog closes; a null binding
                // throws.
                Intrinsics.checkNotNull(devHomeFragmentBinding);
                devHomeFragmentBinding.devWarn.setBackgroundResource(R.drawable.bg_fun_not_use);
            break;
            }
            case 2:{
                SettingFeedbackDetailFragment settingFeedbackDetailFragment = (SettingFeedbackDetailFragment) instance;
                Intrinsics.checkNotNullParameter(settingFeedbackDetailFragment, "this$0");
                int flag = SettingFeedbackDetailFragment.DEFAULT_FLAG;
                FeedbackDetailBinding feedbackDetailBinding = settingFeedbackDetailFragment.binding;
                Intrinsics.checkNotNull(feedbackDetailBinding);
                // Clears both text fields and the picked images, then shows the add-image views again.
                feedbackDetailBinding.feedbackDetailContact.setText("");
                feedbackDetailBinding.feedbackDetailDescEdit.setText("");
                // imageAdapter is checked before each use and throws
                // UninitializedPropertyAccessException if the fragment never set it.
                FeedbackImageAdapter feedbackImageAdapter = settingFeedbackDetailFragment.imageAdapter;
                if (feedbackImageAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                feedbackImageAdapter.imageFiles.clear();
                RecyclerView.Adapter adapter = settingFeedbackDetailFragment.imageAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                adapter.notifyDataSetChanged();
                // 0 is VISIBLE, so both add-image views reappear once the image list is emptied.
                feedbackDetailBinding.feedbackDetailAddImageIcon.setVisibility(0);
                feedbackDetailBinding.feedbackDetailAddImage.setVisibility(0);
                return;
            }
            default:{
                // instance must be a SettingUnregisterFragment still attached to an activity,
                // because requireActivity throws otherwise.
                SettingUnregisterFragment settingUnregisterFragment = (SettingUnregisterFragment) instance;
                Intrinsics.checkNotNullParameter(settingUnregisterFragment, "this$0");
                Intent devIntent = new Intent(settingUnregisterFragment.requireActivity(), UserActivity.class);
                // NEW_TASK with CLEAR_TASK drops the whole back stack so UserActivity starts as
                // the only screen; finishing the current activity afterwards closes it as well.
                devIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                settingUnregisterFragment.requireActivity().startActivity(devIntent);
                settingUnregisterFragment.requireActivity().finish();
                break;
            }
        }
    }
}
