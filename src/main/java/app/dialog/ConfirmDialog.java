/*
 * Builds a two-button confirmation dialog that the back key cannot close: a Builder holds the
 * message, button texts and colors, and build() inflates the layout, applies them and wires the
 * buttons to shared click listeners. Cancel uses ClickHandler case 0, which dismisses the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garveria.czi.R;
import com.garveria.czi.kotlin.common.constant.CziColor;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ConfirmDialog extends Dialog {

    /**
     * The mutable fields confirmText, confirmColor and cancelColor are read only inside build(),
     * so they must be set before calling it; later changes do not reach a dialog already built.
     */
    public static final class Builder {
        public final String content;
        public final Context context;
        public String confirmText;
        public int confirmColor;
        public final String cancelText;
        public int cancelColor;
        public Function0<Unit> onConfirm;

        public Builder(Context context, String content) {
            Intrinsics.checkNotNullParameter(content, "content");
            Intrinsics.checkNotNullParameter(context, "context");
            this.content = content;
            this.context = context;
            // Default button labels come from string resources, and default colors come from
            // CziColor: black for confirm, gray for cancel.
            String string = context.getString(R.string.confirm);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            this.confirmText = string;
            String string2 = context.getString(R.string.cancel);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
            this.cancelText = string2;
            CziColor cziColor = CziColor.INSTANCE;
            this.confirmColor = cziColor.getCziBlack();
            this.cancelColor = cziColor.getCziGray();
        }

        public final ConfirmDialog build() {
            Context context = this.context;
            ConfirmDialog d = new ConfirmDialog(context);
            // setCancelable(false) means Back cannot close the dialog, so the buttons are the only
            // way out.
            d.setCancelable(false);
            View inflate = LayoutInflater.from(context).inflate(R.layout.v2_op_confirm_dialog, null);
            View findViewById = inflate.findViewById(R.id.v2_op_sure);
            // Each lookup is checked, so a layout lacking any of the three ids throws
            // NullPointerException during build().
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            TextView textView = (TextView) findViewById;
            View findViewById2 = inflate.findViewById(R.id.v2_op_cancel);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
            TextView textView2 = (TextView) findViewById2;
            View findViewById3 = inflate.findViewById(R.id.v2_op_content);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
            TextView textView3 = (TextView) findViewById3;
            textView.setText(this.confirmText);
            textView.setTextColor(this.confirmColor);
            textView2.setText(this.cancelText);
            textView2.setTextColor(this.cancelColor);
            textView3.setText(this.content);
            // Confirm and cancel get different listener classes, and both capture the dialog and
            // this builder.
            textView.setOnClickListener(new DispatchClickListener2(0, d, this));
            textView2.setOnClickListener(new ClickHandler(0, d, this));
            d.setContentView(inflate);
            return d;
        }
    }

    public ConfirmDialog(Context context) {
        super(context);
    }
}
