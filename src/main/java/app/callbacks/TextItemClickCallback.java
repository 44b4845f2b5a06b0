/*
 * Opens the detail screen for a tapped cover in the text library, passing the item's string to the
 * destination under the key textTitle.
 */
package app.callbacks;

import android.os.Bundle;

import com.garveria.czi.R;
import com.garveria.czi.kotlin.dev.main.fragment.TextLibFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import navigation.CoroutineHelper;

public final class TextItemClickCallback extends Lambda implements Function1 {
    public final TextLibFragment fragment;

    public TextItemClickCallback(TextLibFragment textLibFragment) {
        super(1);
        this.fragment = textLibFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        String str = (String) obj;
        // A null item is rejected before any navigation happens.
        Intrinsics.checkNotNullParameter(str, "it");
        Bundle bundle = new Bundle();
        bundle.putString("textTitle", str);
        // The action id must be valid from the current destination, or the nav controller throws.
        CoroutineHelper.findNavController(this.fragment).navigate(R.id.action_textLibFragment_to_textLibDetailFragment, bundle, null);
        return Unit.INSTANCE;
    }
}
