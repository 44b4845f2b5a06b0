/*
 * Shows the text library detail fragment's loading dialog if one is set, and does nothing
 * otherwise; TextLibLoadCallback dismisses and clears that dialog.
 */
package app.callbacks;

import app.dialog.LoadingDialog;
import com.garveria.czi.kotlin.dev.main.fragment.TextLibDetailFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowLoadingAction extends Lambda implements Function0 {
    public ShowLoadingAction(TextLibDetailFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        LoadingDialog dialog = this.fragment.loadingDialog;
        if (dialog != null) {
            dialog.show();
        }

        return Unit.INSTANCE;
    }

    public final TextLibDetailFragment fragment;
}
