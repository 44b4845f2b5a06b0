/*
 * Download callback that TextAppearance.applyFont passes to loadTypefaceAsync. A typeface that
 * arrives later is applied to the same TextPaint before the caller's own callback hears about it.
 */
package text.font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import download.DownloadCallback;

public final class FontApplyCallback extends DownloadCallback {
    public final TextAppearance owner;
    public final Context context;
    public final TextPaint paint;
    public final DownloadCallback callback;

    public FontApplyCallback(
            TextAppearance owner,
            Context context,
            TextPaint paint,
            DownloadCallback callback
    ) {
        super(0);
        this.owner = owner;
        this.context = context;
        this.paint = paint;
        this.callback = callback;
    }

    @Override
    public final void onFailure(int reason) {
        // On failure the paint keeps whatever typeface was applied earlier; only the reason code
        // is forwarded.
        callback.onFailure(reason);
    }

    @Override
    public final void onSuccess(
            Typeface typeface,
            boolean cached
    ) {
        TextPaint paint = this.paint;
        // Applying first means the wrapped callback sees a paint already carrying the new
        // typeface, size, skew and bold settings.
        owner.applyTypefaceToPaint(context, paint, typeface);
        callback.onSuccess(typeface, cached);
    }
}
