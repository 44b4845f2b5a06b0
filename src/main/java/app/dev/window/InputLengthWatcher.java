/*
 * Watches the add-device serial field. On each text change it makes the submit button clickable
 * with a blue background when the text is 10 to 13 characters long, and otherwise unclickable and
 * gray.
 */
package app.dev.window;

import android.text.Editable;
import android.text.TextWatcher;

import com.garveria.czi.R;

public final class InputLengthWatcher implements TextWatcher {


    public final AddDeviceSheet sheet;

    public InputLengthWatcher(AddDeviceSheet addDeviceSheet) {
        this.sheet = addDeviceSheet;
    }

    /**
     * Only onTextChanged acts; this callback and the next are required by TextWatcher and left
     * empty.
     */
    @Override 
    public final void afterTextChanged(Editable editable) {
    }

    @Override 
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override 
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int length;
        // A null sequence leaves the button as it was.
        if (charSequence == null) {
            return;
        }
        // The range is half-open [10, 14): 9 characters stays gray, 10 and 13 turn blue, and 14
        // goes gray again.
        if (10 <= (length = charSequence.length()) && length < 14) {
            AddDeviceSheet addDeviceSheet = this.sheet;
            addDeviceSheet.submitButton.setClickable(true);
            addDeviceSheet.submitButton.setBackgroundResource(R.drawable.bg_czi_blue_round_btn);
            return;
        }
        AddDeviceSheet addDeviceSheet2 = this.sheet;
        addDeviceSheet2.submitButton.setClickable(false);
        addDeviceSheet2.submitButton.setBackgroundResource(R.drawable.bg_czi_gray_round_btn);
    }

}
