/*
 * Receives the text library list once loading ends, closes the loading dialog, and fills a
 * three-column grid of covers whose taps go through TextItemClickCallback. A null list means
 * loading failed, and only a toast is shown. The grid is also skipped when the fragment has no
 * binding.
 */
package app.callbacks;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CoverTitleAdapter;
import app.dialog.LoadingDialog;
import com.garveria.czi.kotlin.common.ext.ToastExtKt;
import com.garveria.czi.kotlin.dev.main.fragment.TextLibFragment;
import databinding.TextLibBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class TextLibListCallback extends Lambda implements Function1 {
    public final TextLibFragment fragment;

    public TextLibListCallback(TextLibFragment textLibFragment) {
        super(1);
        this.fragment = textLibFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        List list = (List) obj;
        TextLibFragment textLibFragment = this.fragment;
        LoadingDialog loadingDialog = textLibFragment.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Clearing the field makes any later ShowLoadingDialogAction do nothing.
        textLibFragment.loadingDialog = null;
        if (list != null) {
            // The list is stored on the fragment before the binding check, so it is kept even when
            // there is no view.
            textLibFragment.urls = list;
            TextLibBinding textLibBinding = textLibFragment.binding;
            if (textLibBinding != null) {
                // An empty list still gets an adapter and shows an empty grid, not the failure
                // toast.
                CoverTitleAdapter coverTitleAdapter = new CoverTitleAdapter(list);
                coverTitleAdapter.onCoverClick = new TextItemClickCallback(textLibFragment);
                RecyclerView recyclerView = textLibBinding.contentRec;
                recyclerView.setAdapter(coverTitleAdapter);
                recyclerView.setLayoutManager(new GridLayoutManager(textLibFragment.requireContext(), 3));
            }
        } else {
            ToastExtKt.showShortToast(textLibFragment, "文本库加载失败");
        }
        return Unit.INSTANCE;
    }
}
