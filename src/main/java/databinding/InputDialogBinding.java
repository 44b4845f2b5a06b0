/*
 * Plain holder with no lookup of its own. Whoever creates it must find the root, close icon, text
 * field, save button and title and pass them in constructor order, and getRoot returns the root as
 * given.
 */
package databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of v2_edit_bottom_sheet (EditTextSheet): title, text field, save and close. */
public final class InputDialogBinding {
    public final ConstraintLayout rootView;
    public final ImageView sheetClose;
    public final EditText sheetEdit;
    public final Button sheetSave;
    public final TextView sheetTitle;

    public InputDialogBinding(ConstraintLayout rootView, ImageView sheetClose, EditText sheetEdit, Button sheetSave, TextView sheetTitle) {
        this.rootView = rootView;
        this.sheetClose = sheetClose;
        this.sheetEdit = sheetEdit;
        this.sheetSave = sheetSave;
        this.sheetTitle = sheetTitle;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
