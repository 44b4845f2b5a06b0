/*
 * A plain dialog built from a context alone, adding no behaviour.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;

public final class SimpleDialog extends Dialog {

    public SimpleDialog(Context context) {
        super(context);
    }
}
