package app.dev.window;

import android.view.View;
import android.widget.ImageView;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class EmptyIconVisibility extends Lambda implements Function0 {

    public final RecordSheet sheet;

    public EmptyIconVisibility(RecordSheet recordSheet) {
        super(0);
        this.sheet = recordSheet;
    }

    /**
     * Set as onClearClick, this shows the empty icon; an unset emptyIcon throws an
     * uninitialized-property error instead of returning.
     */
    @Override
    public final Object invoke() {
        ImageView imageView = this.sheet.emptyIcon;
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("emptyIcon");
        throw null;
    }
}
