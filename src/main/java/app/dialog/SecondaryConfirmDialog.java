/*
 * Builds a confirmation dialog with a title and subtitle on a transparent window that neither Back
 * nor an outside touch can close. The Builder keeps placeholder texts and blue button colors until
 * the caller replaces them. build() copies them into the inflated layout and attaches click
 * listeners that capture the dialog and the builder.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garveria.czi.R;
import com.garveria.czi.kotlin.common.constant.CziColor;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SecondaryConfirmDialog extends Dialog {

    /**
     * Fields are read only in build(), so changes must come before that call; confirmColor is
     * final and stays CziColor blue.
     */
    public static final class Builder {
        public final String content;
        public final Context context;
        public String confirmText;
        public final int confirmColor;
        public String cancelText;
        public int cancelColor;
        public String subtitle;
        public Function0<Unit> onConfirm;
        public String title;

        public Builder(Context context, String content) {
            Intrinsics.checkNotNullParameter(content, "content");
            Intrinsics.checkNotNullParameter(context, "context");
            this.content = content;
            this.context = context;
            // The defaults are fixed literals rather than string resources, so they do not follow
            // the device language; title and subtitle start as placeholder words meaning "title"
            // and "subtitle".
            this.confirmText = "确定";
            this.cancelText = "取消";
            CziColor cziColor = CziColor.INSTANCE;
            this.confirmColor = cziColor.getCziBlue();
            this.cancelColor = cziColor.getCziBlue();
            this.title = "标题";
            this.subtitle = "副标题";
        }

        public final SecondaryConfirmDialog build() {
            Context context = this.context;
            SecondaryConfirmDialog d = new SecondaryConfirmDialog(context);
            Window window = d.getWindow();
            if (window != null) {
                // Clearing the window background lets the layout's own shape show instead of the
                // default dialog background.
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
            // Both outside touches and the back key are blocked, leaving the two buttons as the
            // only way to close the dialog.
            d.setCanceledOnTouchOutside(false);
            d.setCancelable(false);
            d.setCancelable(false);
            View inflate = LayoutInflater.from(context).inflate(R.layout.v2_op_confirm_dialog2, null);
            View findViewById = inflate.findViewById(R.id.v2_op_sure);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            TextView textView = (TextView) findViewById;
            View findViewById2 = inflate.findViewById(R.id.v2_op_cancel);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
            TextView textView2 = (TextView) findViewById2;
            View findViewById3 = inflate.findViewById(R.id.v2_op_content);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
            TextView textView3 = (TextView) findViewById3;
            View findViewById4 = inflate.findViewById(R.id.title);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
            TextView textView4 = (TextView) findViewById4;
            View findViewById5 = inflate.findViewById(R.id.second_title);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
            ((TextView) findViewById5).setText(this.subtitle);
            textView.setText(this.confirmText);
            textView.setTextColor(this.confirmColor);
            textView2.setText(this.cancelText);
            textView2.setTextColor(this.cancelColor);
            textView3.setText(this.content);
            textView4.setText(this.title);
            // Confirm and cancel use two different listener classes with the same case number 1,
            // each capturing the dialog and this builder.
            textView.setOnClickListener(new DispatchClickListener(1, d, this));
            textView2.setOnClickListener(new DispatchClickListener2(1, d, this));
            d.setContentView(inflate);
            return d;
        }
    }

    public SecondaryConfirmDialog(Context context) {
        super(context);
    }
}
