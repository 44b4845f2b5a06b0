/*
 * Click listener used by AddDeviceSheet controls; its behavior depends on an action code fixed at
 * construction. Code 0 dismisses the sheet, and any other value hands the serial text to onSubmit.
 */
package app.dev.window;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

public final class SheetClickListener implements View.OnClickListener {


    public final AddDeviceSheet sheet;
    public final int action;

    public SheetClickListener(AddDeviceSheet sheet, int action) {
        this.action = action;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        // Any code other than 0 falls through to default, so 1 and every other value behave the
        // same.
        switch (action) {
            case 0:
                Intrinsics.checkNotNullParameter(this.sheet, "this$0");
                this.sheet.dismiss();
                break;
            default:
                AddDeviceSheet this$0 = this.sheet;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Function1 function = this$0.onSubmit;
                // If onSubmit is unset, the click is ignored; only the serial field's text is
                // passed, not the password.
                if (function != null) {
                    function.invoke(this$0.snEdit.getText().toString());
                }
                break;
        }
    }

}
