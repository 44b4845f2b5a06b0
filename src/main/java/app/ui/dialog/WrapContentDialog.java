/*
 * Dialog that, once shown, resizes its window to wrap its content and removes the decor view's
 * padding.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import kotlin.Unit;

import com.garveria.czi.kotlin.common.custom.GimbalView;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

public final class WrapContentDialog extends Dialog {
    public static final int DEFAULT_MODE = 0;

    public Function0<Unit> callback;
    public GimbalView gimbalView;
    public Button button;

    /**
     * The int is handed to Dialog(Context, int), which treats it as a theme resource id.
     */
    public WrapContentDialog(Context context, int modeListener) {
        super(context,modeListener);
    }

    @Override
    public void show() {
        // The window is adjusted after super.show(), once its decor view exists; checkNotNull
        // throws if getWindow returns null.
        super.show();
        Window window = getWindow();
        Intrinsics.checkNotNull(window);
        WindowManager.LayoutParams attributes = window.getAttributes();
        Intrinsics.checkNotNullExpressionValue(attributes, "getAttributes(...)");
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        Window window2 = getWindow();
        Intrinsics.checkNotNull(window2);
        window2.getDecorView().setPadding(0, 0, 0, 0);
        Window window3 = getWindow();
        Intrinsics.checkNotNull(window3);
        // The attributes were changed on the fetched object, and setAttributes is the call that
        // applies them to the window.
        window3.setAttributes(attributes);
    }
}
