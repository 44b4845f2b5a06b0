/*
 * Builds a non-cancelable update dialog from a layout, shows the given message and exposes its
 * download button so callers can relabel it before showing. The confirm function is only stored
 * here, in onConfirm. The dialog itself wires the button and the close icon to listeners built
 * with this dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.garveria.czi.R;
import com.garveria.czi.kotlin.common.custom.DownLoadButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UpdateDialog2 extends Dialog {
    public final Function0<Unit> onConfirm;
    public final DownLoadButton downloadButton;

    public UpdateDialog2(Context context, String updateMessage, Function0 onConfirm) {
        super(context);
        this.onConfirm = onConfirm;
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_update_dialog, null);
        setContentView(inflate);
        // Neither an outside touch nor the back key dismisses the dialog, so the user has to use
        // its own controls.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        View findViewById = inflate.findViewById(R.id.update_confirm);
        this.downloadButton = (DownLoadButton) findViewById;
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own shape show in place of the
            // default dialog frame.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Both listeners receive this dialog, with indices 6 and 7 selecting their actions.
        this.downloadButton.setOnClickListener(new com.garveria.czi.activity.ActionClickListener(6, this));
        ((ImageView) inflate.findViewById(R.id.update_close)).setOnClickListener(new com.garveria.czi.activity.ClickDispatcher(7, this));
        View infoView = inflate.findViewById(R.id.update_info);
        ((TextView) infoView).setText(updateMessage);
    }
}
