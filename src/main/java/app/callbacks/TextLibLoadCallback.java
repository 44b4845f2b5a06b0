/*
 * Receives the result of loading a text library. It first dismisses and clears the loading dialog.
 * A non-null list is then stored in the fragment and shown through a new TextDetailAdapter, while
 * a null result shows a short failure toast instead.
 */
package app.callbacks;

import app.adapter.TextDetailAdapter;
import app.dialog.LoadingDialog;
import com.garveria.czi.kotlin.common.ext.ToastExtKt;
import com.garveria.czi.kotlin.dev.main.fragment.TextLibDetailFragment;
import databinding.TextLibDetailBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class TextLibLoadCallback extends Lambda implements Function1 {
    public TextLibLoadCallback(TextLibDetailFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        List result = (List) value;
        TextLibDetailFragment fragment = this.fragment;
        LoadingDialog dialog = fragment.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        // Cleared in both cases, so ShowLoadingAction shows nothing until a new dialog is
        // assigned.
        fragment.loadingDialog = null;
        if (result != null) {
            fragment.contents = result;
            TextLibDetailBinding binding = fragment.binding;
            // The contents are stored even when the binding is null; only the display step is
            // skipped.
            if (binding != null) {
                TextDetailAdapter adapter = new TextDetailAdapter(result);
                binding.contentPage.setAdapter(adapter);
            }
        } else {
            ToastExtKt.showShortToast(fragment, "加载失败");
        }

        return Unit.INSTANCE;
    }

    public final TextLibDetailFragment fragment;
}
