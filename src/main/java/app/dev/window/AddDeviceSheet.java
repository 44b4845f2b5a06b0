/*
 * Bottom popup sheet for entering a device serial number and password, shown full-width with a
 * slide animation. The constructor inflates the layout and measures it unconstrained so the window
 * takes the content's natural height. It then looks up each child view and wires listeners. The
 * close icon dismisses the sheet, and the serial field's watcher switches the submit button's look
 * and clickability. The other controls go to click handlers chosen by integer action codes.
 * onSubmit, onDismiss and onCancel start null and are public for callers to set.
 */
package app.dev.window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import kotlin.Unit;

import com.garveria.czi.R;
import com.garveria.czi.kotlin.common.net.http.Mp120DevClient;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AddDeviceSheet extends PopupWindow {

    public static final int MODE_DEFAULT = 0;

    public final String mode;
    public final EditText snEdit;
    public final EditText pwdEdit;
    public final Button submitButton;
    public final TextView errorMessage;
    public final Mp120DevClient client;

    /**
     * Receives the serial field's text when SheetClickListener runs a non-zero action; while it is
     * null, that click does nothing.
     */
    public Function1<? super String, Unit> onSubmit;
    public Function0<Unit> onDismiss;
    public Function0<Unit> onCancel;

    public AddDeviceSheet(Context context, String mode) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.mode = mode;
        this.client = Mp120DevClient.Companion.createInstance();
        View contentView = LayoutInflater.from(context).inflate(R.layout.add_dev_bottom_sheet, null);
        Intrinsics.checkNotNullExpressionValue(contentView, "inflate(...)");
        // Mode 0 is UNSPECIFIED on both axes, so the view reports its natural size; the window
        // height below is read from this measurement and would be 0 without it.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        setContentView(contentView);
        // -1 is MATCH_PARENT, so the sheet spans the full width.
        setWidth(-1);
        setHeight(contentView.getMeasuredHeight());
        // Focusable lets the popup's EditTexts receive keyboard input.
        setFocusable(true);
        setOutsideTouchable(false);
        setAnimationStyle(R.style.bottom_sheet_anim);

        View editSnView = contentView.findViewById(R.id.add_dev_sn_edit);
        Intrinsics.checkNotNullExpressionValue(editSnView, "findViewById(...)");
        this.snEdit = (EditText) editSnView;

        View editPwdView = contentView.findViewById(R.id.add_dev_pwd_edit);
        Intrinsics.checkNotNullExpressionValue(editPwdView, "findViewById(...)");
        this.pwdEdit = (EditText) editPwdView;

        View scanView = contentView.findViewById(R.id.add_dev_scan);
        Intrinsics.checkNotNullExpressionValue(scanView, "findViewById(...)");
        ImageView scanImage = (ImageView) scanView;

        View pwdForgetView = contentView.findViewById(R.id.add_dev_pwd_forget);
        Intrinsics.checkNotNullExpressionValue(pwdForgetView, "findViewById(...)");
        TextView pwdForgetText = (TextView) pwdForgetView;

        View sheetCloseView = contentView.findViewById(R.id.add_dev_sheet_close);
        Intrinsics.checkNotNullExpressionValue(sheetCloseView, "findViewById(...)");
        ImageView closeImage = (ImageView) sheetCloseView;

        View sureView = contentView.findViewById(R.id.add_dev_sure);
        Intrinsics.checkNotNullExpressionValue(sureView, "findViewById(...)");
        Button submitBtn = (Button) sureView;

        this.submitButton = submitBtn;
        // Starts unclickable with the gray background; InputLengthWatcher later switches
        // clickability and background together as the serial length changes.
        submitBtn.setClickable(false);

        View errorMsgView = contentView.findViewById(R.id.add_dev_error_msg);
        Intrinsics.checkNotNullExpressionValue(errorMsgView, "findViewById(...)");
        TextView errorMsg = (TextView) errorMsgView;

        this.errorMessage = errorMsg;
        // The error line starts hidden and takes no layout space (GONE).
        errorMsg.setVisibility(View.GONE);
        submitButton.setBackgroundResource(R.drawable.bg_czi_gray_round_btn);

        // Action 0 of SheetClickListener dismisses the sheet.
        closeImage.setOnClickListener(new SheetClickListener(this, 0));
        // Only the serial field is watched, so the password's length has no effect on the submit
        // button.
        snEdit.addTextChangedListener(new InputLengthWatcher(this));
        submitButton.setOnClickListener(new com.garveria.czi.activity.ActionClickListener(15, this));
        scanImage.setOnClickListener(new com.garveria.czi.activity.ClickDispatcher(16, this));
        // Action 1 takes SheetClickListener's non-dismiss branch, which passes the serial text to
        // onSubmit.
        pwdForgetText.setOnClickListener(new SheetClickListener(this, 1));
    }
}
