/*
 * Bottom popup sheet for editing one piece of text, showing the given content in an editable field
 * under a title, with a save button. The constructor looks up the four required child views in
 * turn and wraps them in an InputDialogBinding for the save handler. It then sizes the window to
 * full width and a fixed 600 height. If any required view is missing, it throws before any window
 * setup and names the first absent view.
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

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.Unit;

import com.garveria.czi.R;
import com.garveria.czi.kotlin.common.ext.DpiExtKt;

import kotlin.jvm.internal.Intrinsics;

import databinding.InputDialogBinding;

import app.dialog.ClickHandler;

import kotlin.jvm.functions.Function1;

import navigation.CoroutineHelper;

public final class EditTextSheet extends PopupWindow {
    public static final int MODE = 0;

    /**
     * Public callback slot, null until assigned; the constructor does not touch it.
     */
    public Function1<? super String, Unit> onSave;

    public EditTextSheet(Context context, String content) {
        // Only content is null-checked here.
        Intrinsics.checkNotNullParameter(content, "content");
        View inflate = LayoutInflater.from(context).inflate(R.layout.v2_edit_bottom_sheet, null);
        // i always holds the id of the view being looked up, so the exception at the end names the
        // first one missing; for example, if sheet_edit is absent, i is R.id.sheet_edit when the
        // chain falls through.
        int i = R.id.sheet_close;
        ImageView imageView = (ImageView) CoroutineHelper.findChildViewById(R.id.sheet_close, inflate);
        if (imageView != null) {
            i = R.id.sheet_edit;
            EditText editText = (EditText) CoroutineHelper.findChildViewById(R.id.sheet_edit, inflate);
            if (editText != null) {
                i = R.id.sheet_save;
                Button button = (Button) CoroutineHelper.findChildViewById(R.id.sheet_save, inflate);
                if (button != null) {
                    i = R.id.sheet_title;
                    TextView textView = (TextView) CoroutineHelper.findChildViewById(R.id.sheet_title, inflate);
                    if (textView != null) {
                        // The binding carries the root layout and the four views into the save
                        // button's ClickHandler.
                        InputDialogBinding inputDialogBinding = new InputDialogBinding((ConstraintLayout) inflate, imageView, editText, button, textView);
                        textView.setText("编辑文本");
                        button.setText("保存");
                        // The field is prefilled with the caller's content.
                        editText.setText(content);
                        button.setOnClickListener(new ClickHandler(9, this, inputDialogBinding));
                        imageView.setOnClickListener(new com.garveria.czi.activity.ClickDispatcher(17, this));
                        setContentView(inflate);
                        setWidth(-1);
                        Intrinsics.checkNotNull(inflate);
                        // Height is a fixed 600 converted by DpiExtKt.dpToPx against this view,
                        // not the measured content height.
                        setHeight(DpiExtKt.dpToPx(inflate, 600));
                        setAnimationStyle(R.style.bottom_sheet_anim);
                        setFocusable(true);
                        setOutsideTouchable(false);
                        return;
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns i into the view's
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
