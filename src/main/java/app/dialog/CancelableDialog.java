/*
 * A plain dialog that adds a public onCancel callback field, which stays null until a caller
 * assigns it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CancelableDialog extends Dialog {

    public static final int $stable;

    public Function0<Unit> onCancel;

    static {
        $stable = 0;
    }

    public CancelableDialog(Context context) {
        super(context);
    }
}
