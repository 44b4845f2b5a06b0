/*
 * Keeps the tvCount label on the TTS screen in step with the text field, showing the current
 * length over a fixed 300 after each edit; the before and after hooks do nothing.
 */
package app.callbacks;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import databinding.FragmentTtsBinding;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class CharCounterWatcher implements TextWatcher {
    public final FragmentTtsBinding binding;

    public CharCounterWatcher(FragmentTtsBinding fragmentTtsBinding) {
        this.binding = fragmentTtsBinding;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        TextView textView = this.binding.tvCount;
        Intrinsics.checkNotNull(charSequence);
        // Only the length is shown, so 12 characters gives "12/300". The format call gets no
        // arguments, and the 300 is display text that limits nothing here.
        textView.setText(String.format(charSequence.length() + "/300", Arrays.copyOf(new Object[0], 0)));
    }
}
