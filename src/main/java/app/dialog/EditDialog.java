/*
 * Builds a dialog from the v2 edit layout with a title, an editable prefilled value and sure and
 * cancel buttons. Sure goes through DispatchClickListener action 0, which dismisses the dialog and
 * passes the typed text to onConfirm; cancel goes through ActionClickListener action 3 with this
 * dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garveria.czi.R;
import com.garveria.czi.activity.ActionClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class EditDialog extends Dialog {

    public static final int $stable;

    public final Function0<Unit> onCancel;

    public final Function1<String, Unit> onConfirm;

    static {
        $stable = 0;
    }

    /**
     * Both callbacks are stored before the views are wired, since the click handlers read them
     * from this dialog when clicked.
     */
    public EditDialog(Context context, String title, String sureText, String cancelText, String edit, UnitCallback onCancel, Function1 onConfirm) {
        super(context);
        this.onCancel = onCancel;
        this.onConfirm = onConfirm;
        View inflate = LayoutInflater.from(context).inflate(R.layout.v2_dialog_edit, null);
        View findViewById = inflate.findViewById(R.id.v2_edit_dialog_title);
        TextView textView = (TextView) findViewById;
        View findViewById2 = inflate.findViewById(R.id.v2_edit_dialog_value);
        EditText editText = (EditText) findViewById2;
        View findViewById3 = inflate.findViewById(R.id.v2_edit_dialog_sure);
        TextView textView2 = (TextView) findViewById3;
        View findViewById4 = inflate.findViewById(R.id.v2_edit_dialog_cancel);
        TextView textView3 = (TextView) findViewById4;
        textView.setText(title);
        textView2.setText(sureText);
        textView3.setText(cancelText);
        editText.setText(edit);
        textView3.setOnClickListener(new ActionClickListener(3, this));
        // The EditText itself is passed, not its text, so the value is read when sure is clicked.
        textView2.setOnClickListener(new DispatchClickListener(0, this, editText));
        setContentView(inflate);
        // Outside touches don't close it; it closes through its buttons or the back key, which
        // stays cancelable by default.
        setCanceledOnTouchOutside(false);
    }
}
