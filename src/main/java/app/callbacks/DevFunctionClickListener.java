/*
 * Handles clicks for three controls on the device home screen, with the mode picking the
 * behaviour. Modes 0 and 1 first reset the tab typefaces through the fragment, then bold one tab,
 * show its indicator and move the pager without animation. Any other mode flips the fragment's
 * isFunUsing flag and sends the matching function command through the view model's client.
 */
package app.callbacks;

import android.graphics.Typeface;
import android.view.View;

import com.garveria.czi.R;
import com.garveria.czi.kotlin.dev.main.fragment.DevHomeFragment;
import databinding.DevHomeBinding;
import command.CommandEncoder;
import kotlin.jvm.internal.Intrinsics;

public final class DevFunctionClickListener implements View.OnClickListener {
    public DevFunctionClickListener(DevHomeFragment fragment, DevHomeBinding binding, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final void onClick(View v) {
        DevHomeBinding binding;
        DevHomeFragment fragment;
        // Mode 0 selects the TTS tab on page 0 and mode 1 selects the chat tab on page 3; any
        // other value toggles the function.
        switch (this.mode) {
            case 0: {
                fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                binding = this.binding;
                Intrinsics.checkNotNullParameter(binding, "$this_apply");
                // The typefaces are reset first, so only the clicked tab ends up bold.
                fragment.resetTypefaces();
                binding.ttsTxt.setTypeface(Typeface.DEFAULT_BOLD);
                binding.ttsIcon.setVisibility(View.VISIBLE);
                binding.pager.setCurrentItem(0, false);
                return;
            }
            case 1: {
                fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                binding = this.binding;
                Intrinsics.checkNotNullParameter(binding, "$this_apply");
                fragment.resetTypefaces();
                binding.chatTxt.setTypeface(Typeface.DEFAULT_BOLD);
                binding.chatIcon.setVisibility(View.VISIBLE);
                binding.pager.setCurrentItem(3, false);
                return;
            }
            default: {
                fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                binding = this.binding;
                Intrinsics.checkNotNullParameter(binding, "$this_apply");
                // XOR with true flips the flag and returns the new value. For example, false
                // becomes true, which sends FUNCTION_ON and shows the in-use background.
                boolean using = fragment.isFunUsing ^= true;
                View it = binding.devAi;
                if (using) {
                    fragment.getViewModel().getClient().send(CommandEncoder.FUNCTION_ON);
                    it.setBackgroundResource(R.drawable.bg_fun_using);
                } else {
                    fragment.getViewModel().getClient().send(CommandEncoder.FUNCTION_OFF);
                    it.setBackgroundResource(R.drawable.bg_fun_not_use);
                }
            }
        }
    }

    /**
     * Fixed at construction and read on every click to choose the branch.
     */
    public final int mode;
    public final DevHomeFragment fragment;
    public final DevHomeBinding binding;
}
