/*
 * A loading dialog in the loading style, made by its Builder from the dialog_loading layout with
 * the builder's message as tip text. The close icon is wired to ActionClickListener action 4 but
 * made invisible, and back and outside touches can't cancel it. dismiss also removes any pending
 * dismissRunnable from the handler.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import com.garveria.czi.R;
import com.garveria.czi.activity.ActionClickListener;

public final class LoadingDialog extends Dialog {

    public static final int $stable;

    public final Context context;

    /**
     * new Handler() binds to the looper of the constructing thread, so the dialog must be created
     * on a looper thread such as the main thread.
     */
    public final Handler handler;

    /**
     * Calls dismiss; the dismiss override removes it from the handler after closing.
     */
    public final Runnable dismissRunnable;

    public TextView tipText;

    public static final class Builder {

        public String message;

        public final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public final LoadingDialog build() {
            Context context2 = this.context;
            View inflate = LayoutInflater.from(context2).inflate(R.layout.dialog_loading, null);
            LoadingDialog loadingDialog = new LoadingDialog(context2);
            TextView findViewById = (TextView) inflate.findViewById(R.id.tipTextView);
            ImageView findViewById2 = (ImageView) inflate.findViewById(R.id.close_iv);
            findViewById2.setOnClickListener(new ActionClickListener(4, loadingDialog));
            // 4 is View.INVISIBLE: the icon keeps its space in the layout but is not seen.
            findViewById2.setVisibility(4);
            findViewById.setText(this.message);
            loadingDialog.setContentView(inflate);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            return loadingDialog;
        }
    }

    static {
        $stable = 0;
    }

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialogStyle);
        this.context = context;
        this.handler = new Handler();
        this.dismissRunnable = this::dismiss;
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        this.handler.removeCallbacks(this.dismissRunnable);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        // tipText is found in the content view, so after build it is the same TextView the builder
        // filled with message.
        this.tipText = (TextView) view.findViewById(R.id.tipTextView);
    }

    @Override
    public final void show() {
        super.show();
    }
}
