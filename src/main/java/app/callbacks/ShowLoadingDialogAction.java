/*
 * Shows the text library screen's loading dialog when invoked, but only if the fragment still
 * holds one.
 */
package app.callbacks;

import app.dialog.LoadingDialog;
import com.garveria.czi.kotlin.dev.main.fragment.TextLibFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowLoadingDialogAction extends Lambda implements Function0 {
    public final TextLibFragment fragment;

    public ShowLoadingDialogAction(TextLibFragment textLibFragment) {
        super(0);
        this.fragment = textLibFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        LoadingDialog loadingDialog = this.fragment.loadingDialog;
        // TextLibListCallback dismisses this dialog and sets the field to null, so once the list
        // has arrived this action shows nothing.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        return Unit.INSTANCE;
    }
}
