/*
 * Builds a success tip dialog that shows one message with a success icon, which the user can close
 * with Back or by tapping outside.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garveria.czi.R;
import kotlin.jvm.internal.Intrinsics;

public final class TipDialog2 extends Dialog {

    public static final class Builder {
        public final Context context;
        /**
         * Message shown in the main text; it defaults to a fixed success message and can be
         * replaced before build().
         */
        public String message;

        public Builder(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            this.context = context;
            this.message = "操作成功";
        }

        public final TipDialog2 build() {
            Context context = this.context;
            View inflate = LayoutInflater.from(context).inflate(R.layout.v2_tip_dialog_common, null);
            View findViewById = inflate.findViewById(R.id.tip_com_main_text);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            TextView textView = (TextView) findViewById;
            View findViewById2 = inflate.findViewById(R.id.tip_com_second_text);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
            TextView textView2 = (TextView) findViewById2;
            View findViewById3 = inflate.findViewById(R.id.tip_com_icon);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
            ImageView imageView = (ImageView) findViewById3;
            // Value 8 is View.GONE, so the secondary line takes no space and only the main message
            // shows.
            textView2.setVisibility(8);
            textView.setText(this.message);
            imageView.setImageResource(R.drawable.icon_success);
            // The views are filled in before the dialog exists; setContentView then attaches the
            // prepared tree.
            TipDialog2 tipDialog = new TipDialog2(context);
            tipDialog.setContentView(inflate);
            // Unlike the confirm dialogs, this one closes on Back and on an outside touch.
            tipDialog.setCancelable(true);
            tipDialog.setCanceledOnTouchOutside(true);
            return tipDialog;
        }
    }

    public TipDialog2(Context context) {
        super(context);
    }
}
