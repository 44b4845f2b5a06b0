/*
 * Handles a dialog dismissal in one of two ways, chosen by kind. Kind 0 treats owner as an
 * Mp130v3Activity and clears isConnecting, so a later offline event can show a new dialog. Any
 * other kind treats owner as an Mp130v3HomeFragment and resets the background of its warning
 * layout.
 */
package app.activity.tasks;

import android.content.DialogInterface;


import com.garveria.czi.R;
import com.garveria.czi.kotlin.dev.main.Mp130v3Activity;
import com.garveria.czi.kotlin.dev.main.fragment.Mp130v3HomeFragment;

import databinding.Mp130v3HomeBinding;
import kotlin.jvm.internal.Intrinsics;

public final class Mp130DismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object owner;

    public Mp130DismissListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // The type of owner must match kind, otherwise a ClassCastException is thrown.
        switch (this.kind) {
            case 0: {
                Mp130v3Activity activity = (Mp130v3Activity)this.owner;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.isConnecting = false;
                return;
            }
            default:
                Mp130v3HomeFragment fragment = (Mp130v3HomeFragment)this.owner;
                int id = Mp130v3HomeFragment.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Mp130v3HomeBinding binding = fragment.binding;
                // If binding is null when the dismissal arrives, this throws NullPointerException.
                Intrinsics.checkNotNull(binding);
                binding.devWarnLayout.setBackgroundResource(R.drawable.bg_fun_not_use);
        }
    }
}
