/*
 * Builds a failure tip dialog from the v2 common tip layout: the main text shows the builder's
 * message, which defaults to a preset failure text, the icon shows msg_fail, and back or an
 * outside touch closes it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garveria.czi.R;

public final class TipDialog extends Dialog {

    public static final class Builder {

        public final Context context;

        /**
         * Main text for the dialog; the constructor sets a default so build works even if the
         * caller never sets one.
         */
        public String message;

        public Builder(Context context) {
            this.context = context;
            this.message = "操作失败";
        }

        /**
         * Inflates a fresh view each call, so each call returns a new, separate dialog.
         */
        public final TipDialog build() {
            Context context2 = this.context;
            View inflate = LayoutInflater.from(context2).inflate(R.layout.v2_tip_dialog_common, null);
            View findViewById = inflate.findViewById(R.id.tip_com_main_text);
            TextView textView = (TextView) findViewById;
            View findViewById2 = inflate.findViewById(R.id.tip_com_second_text);
            TextView textView2 = (TextView) findViewById2;
            View findViewById3 = inflate.findViewById(R.id.tip_com_icon);
            ImageView imageView = (ImageView) findViewById3;
            if ("".length() == 0) {
                textView2.setVisibility(8);
                textView.setText(this.message);
            } else {
                textView2.setVisibility(0);
                textView.setText(this.message);
                textView2.setText("");
                textView.setTypeface(Typeface.defaultFromStyle(1));
            }
            // The main text is set again after the branch, so it shows message whichever branch
            // ran.
            textView.setText(this.message);
            imageView.setImageResource(R.drawable.msg_fail);
            TipDialog tipDialog = new TipDialog(context2);
            tipDialog.setContentView(inflate);
            tipDialog.setCancelable(true);
            tipDialog.setCanceledOnTouchOutside(true);
            return tipDialog;
        }
    }

    public TipDialog(Context context) {
        super(context);
    }
}
