/*
 * Delegating Drawable that forwards drawing, sizing, padding, state, level, bounds, alpha, tint,
 * hotspot and similar queries and setters to one wrapped drawable. The constructor registers this
 * object as the wrapped drawable's callback. Invalidation and scheduling requests from the wrapped
 * drawable are then re-issued as this drawable's own, and reach whatever view hosts the wrapper.
 * draw, intrinsic size, onStateChange, hotspot and setVisible stay overridable for subclasses.
 */
package app.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import drawablesupport.DrawableSupport;

public class WrappedDrawable extends Drawable implements Drawable.Callback {
    /**
     * Every forwarding method dereferences this without a check, so a null drawable leads to a
     * NullPointerException on the first draw or query.
     */
    public Drawable wrapped;

    /**
     * Before the new drawable is attached, any earlier wrapped drawable is detached from this
     * callback, so only the current one can trigger redraws here.
     */
    public WrappedDrawable(Drawable drawable) {
        Drawable drawable2 = this.wrapped;
        if (drawable2 != null) {
            drawable2.setCallback(null);
        }
        this.wrapped = drawable;
        if (drawable != null) {
            // Without this callback the wrapped drawable's invalidateSelf and scheduleSelf calls
            // would not reach the wrapper or its host.
            drawable.setCallback(this);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public void draw(Canvas canvas) {
        this.wrapped.draw(canvas);
    }

    @Override // android.graphics.drawable.Drawable
    public final int getChangingConfigurations() {
        return this.wrapped.getChangingConfigurations();
    }

    @Override // android.graphics.drawable.Drawable
    public final Drawable getCurrent() {
        return this.wrapped.getCurrent();
    }

    @Override // android.graphics.drawable.Drawable
    public int getIntrinsicHeight() {
        return this.wrapped.getIntrinsicHeight();
    }

    @Override // android.graphics.drawable.Drawable
    public int getIntrinsicWidth() {
        return this.wrapped.getIntrinsicWidth();
    }

    @Override // android.graphics.drawable.Drawable
    public final int getMinimumHeight() {
        return this.wrapped.getMinimumHeight();
    }

    @Override // android.graphics.drawable.Drawable
    public final int getMinimumWidth() {
        return this.wrapped.getMinimumWidth();
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        return this.wrapped.getOpacity();
    }

    @Override // android.graphics.drawable.Drawable
    public final boolean getPadding(Rect rect) {
        return this.wrapped.getPadding(rect);
    }

    @Override // android.graphics.drawable.Drawable
    public final int[] getState() {
        // Reports the wrapped drawable's state rather than this wrapper's own array.
        return this.wrapped.getState();
    }

    @Override // android.graphics.drawable.Drawable
    public final Region getTransparentRegion() {
        return this.wrapped.getTransparentRegion();
    }

    @Override // android.graphics.drawable.Drawable.Callback
    public final void invalidateDrawable(Drawable who) {
        // The source drawable is ignored. The request is passed upward as this drawable's
        // invalidation, through its own callback.
        invalidateSelf();
    }

    @Override // android.graphics.drawable.Drawable
    public final boolean isAutoMirrored() {
        return this.wrapped.isAutoMirrored();
    }

    @Override // android.graphics.drawable.Drawable
    public final boolean isStateful() {
        return this.wrapped.isStateful();
    }

    @Override // android.graphics.drawable.Drawable
    protected boolean onStateChange(int[] state) {
        // Returning the wrapped result tells Drawable.setState whether a redraw is needed.
        return this.wrapped.setState(state);
    }

    @Override // android.graphics.drawable.Drawable
    public final void jumpToCurrentState() {
        this.wrapped.jumpToCurrentState();
    }

    @Override // android.graphics.drawable.Drawable
    public final void onBoundsChange(Rect rect) {
        // Keeps the wrapped drawable covering exactly the wrapper's bounds whenever they change.
        this.wrapped.setBounds(rect);
    }

    @Override // android.graphics.drawable.Drawable
    public final boolean onLevelChange(int i) {
        // The return value tells the caller whether the wrapped drawable's appearance changed with
        // the new level.
        return this.wrapped.setLevel(i);
    }

    @Override // android.graphics.drawable.Drawable.Callback
    public final void scheduleDrawable(Drawable who, Runnable what, long when) {
        // Scheduling goes through this drawable's own callback, so animation frames are timed by
        // the host as for any drawable.
        scheduleSelf(what, when);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int i) {
        this.wrapped.setAlpha(i);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAutoMirrored(boolean z) {
        this.wrapped.setAutoMirrored(z);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setChangingConfigurations(int i) {
        this.wrapped.setChangingConfigurations(i);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
        this.wrapped.setColorFilter(colorFilter);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setDither(boolean z) {
        this.wrapped.setDither(z);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setFilterBitmap(boolean z) {
        this.wrapped.setFilterBitmap(z);
    }

    @Override // android.graphics.drawable.Drawable
    public void setHotspot(float x, float y) {
        // Hotspot and tint calls go through DrawableSupport.Impl instead of calling the wrapped
        // drawable directly.
        DrawableSupport.Impl.setHotspot(this.wrapped, x, y);
    }

    @Override // android.graphics.drawable.Drawable
    public void setHotspotBounds(int left, int top, int right, int bottom) {
        DrawableSupport.Impl.setHotspotBounds(this.wrapped, left, top, right, bottom);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setTint(int tintColor) {
        DrawableSupport.Impl.setTint(this.wrapped, tintColor);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setTintList(ColorStateList tint) {
        DrawableSupport.Impl.setTintList(this.wrapped, tint);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setTintMode(PorterDuff.Mode tintMode) {
        DrawableSupport.Impl.setTintMode(this.wrapped, tintMode);
    }

    @Override // android.graphics.drawable.Drawable
    public boolean setVisible(boolean visible, boolean restart) {
        return super.setVisible(visible, restart) || this.wrapped.setVisible(visible, restart);
    }

    @Override // android.graphics.drawable.Drawable.Callback
    public final void unscheduleDrawable(Drawable who, Runnable what) {
        // Removes the pending runnable through this drawable's own callback, matching how
        // scheduleDrawable registered it.
        unscheduleSelf(what);
    }
}
