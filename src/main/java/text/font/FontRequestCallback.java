/*
 * Download callback that clears a FontTarget's pending-request flag once a font request ends,
 * whether it succeeded or failed, but only if the target still holds the matching typeface.
 */
package text.font;

import android.graphics.Typeface;

import download.DownloadCallback;
import target.FontOwner;
import target.FontTarget;

public final class FontRequestCallback extends DownloadCallback {
    public final Typeface typeface;
    public final ResultTarget target;
    /**
     * When true, both callbacks return without touching the target; nothing in this class sets it.
     */
    public boolean cancelled;

    public FontRequestCallback(
            FontOwner target,
            Typeface typeface
    ) {
        super(0);
        this.typeface = typeface;
        // A FontOwner is stored in a ResultTarget field, so it must implement that interface; the
        // callbacks cast it back to reach its target.
        this.target = target;
    }

    @Override
    public final void onFailure(int reason) {
        if (!cancelled) {
            FontTarget target = ((FontOwner) this.target).target;
            if (target.isCurrent(typeface)) {
                target.setPendingRequest(false);
            }
        }
    }

    @Override
    public final void onSuccess(
            Typeface typeface,
            boolean cached
    ) {
        if (!cancelled) {
            FontTarget target = ((FontOwner) this.target).target;
            // This check uses the typeface just received, while onFailure checks the one given to
            // the constructor.
            if (target.isCurrent(typeface)) {
                target.setPendingRequest(false);
            }
        }
    }

    public interface ResultTarget {
    }
}
