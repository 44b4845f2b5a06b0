/*
 * Sets up the account unregister confirmation dialog entirely in its constructor: it inflates the
 * layout, checks that four required views exist, then attaches listeners to the close icon and the
 * confirm button. If any of those views is missing, construction fails with an exception naming
 * the missing id.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garveria.czi.R;
import com.garveria.czi.activity.ActionClickListener;
import com.garveria.czi.activity.ClickDispatcher;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import navigation.CoroutineHelper;

public final class UnregisterConfirmDialog extends Dialog {
    /**
     * Not set in the constructor, so it stays null until assigned.
     */
    public Function0<Unit> onConfirm;
    public static final int DEFAULT_VALUE = 0;

    public UnregisterConfirmDialog(Context context) {
        super(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.v2_unregister_confirm, null);
        // Tracks the view being looked up so a missing one can be reported by name.
        int i = R.id.unregister_confirm_btn;
        TextView textView = (TextView) CoroutineHelper.findChildViewById(R.id.unregister_confirm_btn, inflate);
        if (textView != null) {
            i = R.id.unregister_confirm_close;
            ImageView imageView = (ImageView) CoroutineHelper.findChildViewById(R.id.unregister_confirm_close, inflate);
            if (imageView != null) {
                i = R.id.unregister_confirm_tip1;
                // The two tip texts are only checked for presence; the constructor does not change
                // their content.
                if ((TextView) CoroutineHelper.findChildViewById(R.id.unregister_confirm_tip1, inflate) != null) {
                    i = R.id.unregister_confirm_tip2;
                    if ((TextView) CoroutineHelper.findChildViewById(R.id.unregister_confirm_tip2, inflate) != null) {
                        ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                        setContentView(constraintLayout);
                        // Unlike the other confirm dialogs, this one can be closed with Back or an
                        // outside touch.
                        setCanceledOnTouchOutside(true);
                        setCancelable(true);
                        // The close icon and the confirm button get different listener classes,
                        // each capturing this dialog with its own case number.
                        imageView.setOnClickListener(new ActionClickListener(5, this));
                        textView.setOnClickListener(new ClickDispatcher(6, this));
                        Window window = getWindow();
                        if (window != null) {
                            window.setBackgroundDrawableResource(android.R.color.transparent);
                            return;
                        }
                        return;
                    }
                }
            }
        }
        // Reached only when a lookup returned null; i then holds the id that failed, so the
        // message names it, and a missing close icon, for example, reports the resource name of
        // unregister_confirm_close.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
