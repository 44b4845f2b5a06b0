/*
 * Keeps the feedback form's counter in step with its text box: after each edit it writes the
 * current length over a fixed 500 into feedbackDetailWordsCount, e.g. "37/500".
 */
package app.setting.handler;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Locale;

import databinding.FeedbackDetailBinding;
import kotlin.jvm.internal.Intrinsics;

public final class ContentCounterWatcher implements TextWatcher {
    public final FeedbackDetailBinding binding;

    public ContentCounterWatcher(FeedbackDetailBinding binding) {
        this.binding = binding;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        TextView textView = this.binding.feedbackDetailWordsCount;
        // The default locale decides how the digits of the count are written.
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNull(charSequence);
        // The number is the character count of the whole current text, not words, and 500 is only
        // displayed here, never enforced.
        String formatted = String.format(locale, "%d/500", Arrays.copyOf(new Object[]{Integer.valueOf(charSequence.length())}, 1));
        Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
        textView.setText(formatted);
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
