/*
 * Handles a dialog dismissal in one of two ways, chosen by kind. Kind 0 treats owner as an
 * Mp120Activity and clears its ready flag. Any other kind treats owner as a
 * SettingModifyPwdFragment and starts UserActivity in a fresh task.
 */
package app.activity.tasks;

import android.content.DialogInterface;
import android.content.Intent;

import com.garveria.czi.kotlin.dev.main.Mp120Activity;
import com.garveria.czi.kotlin.setting.fragment.SettingModifyPwdFragment;
import com.garveria.czi.kotlin.user.UserActivity;

import kotlin.jvm.internal.Intrinsics;

public final class Mp120DismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object owner;

    public Mp120DismissListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // The type of owner must match kind. A mismatch throws ClassCastException, and a null
        // owner fails the null check.
        switch (kind) {
            case 0: {
                Mp120Activity activity = (Mp120Activity)this.owner;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // With ready false again, Mp120OfflineDialogLambda can build and show a new
                // offline dialog the next time offline is reported.
                activity.ready = false;
                return;
            }
            default: {
                SettingModifyPwdFragment fragment = (SettingModifyPwdFragment)this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intent intent = new Intent(fragment.requireContext(), UserActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity of the existing task
                // before UserActivity starts.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                fragment.requireActivity().startActivity(intent);
                return;
            }
        }
    }
}
