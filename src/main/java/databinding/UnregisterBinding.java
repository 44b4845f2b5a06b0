/*
 * Keeps the views of the cancel-account screen as its builder supplies them. Nothing here finds or
 * checks them.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of R.layout.fragment_setting_unregister: the cancel-account screen. */
public final class UnregisterBinding {
    public final ConstraintLayout rootView;
    /**
     * The only EditText in this binding. setUnregisterPhone is a TextView, so on this screen the
     * phone number is shown while the code is the one value typed in.
     */
    public final EditText setUnregisterCode;
    public final TextView setUnregisterConfirm;
    public final TextView setUnregisterHelp;
    public final TextView setUnregisterPhone;
    public final TextView setUnregisterSendCode;

    public UnregisterBinding(ConstraintLayout rootView, EditText setUnregisterCode, TextView setUnregisterConfirm, TextView setUnregisterHelp, TextView setUnregisterPhone, TextView setUnregisterSendCode) {
        this.rootView = rootView;
        this.setUnregisterCode = setUnregisterCode;
        this.setUnregisterConfirm = setUnregisterConfirm;
        this.setUnregisterHelp = setUnregisterHelp;
        this.setUnregisterPhone = setUnregisterPhone;
        this.setUnregisterSendCode = setUnregisterSendCode;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
