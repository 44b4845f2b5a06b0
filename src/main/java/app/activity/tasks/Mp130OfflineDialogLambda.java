package app.activity.tasks;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.garveria.czi.R;
import com.garveria.czi.activity.ClickDispatcher;
import com.garveria.czi.kotlin.dev.main.Mp130v3Activity;

import app.dialog.CancelableDialog;
import navigation.CoroutineHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class Mp130OfflineDialogLambda extends Lambda implements Function1<Object, Unit> {
    public final Mp130v3Activity activity;

    public Mp130OfflineDialogLambda(Mp130v3Activity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Unit invoke(Object value) {
        Boolean offline = (Boolean)value;
        // A null value throws NullPointerException here.
        Intrinsics.checkNotNull(offline);
        // isConnecting is set before the dialog is built so repeated offline events do not stack
        // dialogs; Mp130DismissListener kind 0 clears it on dismiss.
        if (offline && !activity.isConnecting) {
            // Logged only when a new dialog is about to be shown, not on every offline event.
            CoroutineHelper.logEvent("MP130Pro", "offLineLD");
            activity.isConnecting = true;
            Mp130v3Activity context = activity;
            Intrinsics.checkNotNullParameter(context, "context");
            Function0 onCancel = new Mp130FinishLambda(activity);
            CancelableDialog dialog = new CancelableDialog(context);
            dialog.onCancel = onCancel;
            View view = LayoutInflater.from(context).inflate(R.layout.v2_off_line_dialog, null);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            // Back and outside touches cannot dismiss the dialog.
            dialog.setCancelable(false);
            Button button = (Button) view.findViewById(R.id.v2_offline_dialog_btn);
            Window window = dialog.getWindow();
            if (window != null) {
                // android.R.color.transparent
                window.setBackgroundDrawableResource(17170445);
            }

            button.setOnClickListener(new ClickDispatcher(5, dialog));
            // The dialog is stored in speechViewModel first; the dismiss listener and show() below
            // read it back from there.
            context.speechViewModel = dialog;
            Mp130v3Activity owner = activity;
            Dialog current = owner.speechViewModel;
            if (current != null) {
                current.setOnDismissListener(new Mp130DismissListener(0, owner));
            }

            Dialog shown = activity.speechViewModel;
            if (shown != null) {
                shown.show();
            }
        }

        return Unit.INSTANCE;
    }
}
