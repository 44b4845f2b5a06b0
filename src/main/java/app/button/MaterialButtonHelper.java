/*
 * Builds and maintains a MaterialButton's background as a RippleDrawable. Its content is an
 * InsetDrawable around a two-layer LayerDrawable, a surface layer under a fill layer, and its mask
 * is a separate ShapedDrawable. updateBackground creates that structure from the public fields and
 * installs it on the button. The getters then pull layers back out by index, so they depend on
 * that exact layout. setShapeAppearance, updateColors and updatePadding push later changes of
 * shape, corner radius, colors and insets into the existing layers, or rebuild them. Before the
 * first updateBackground call rippleDrawable is null, so setShapeAppearance only stores the model
 * and updateColors does nothing.
 */
package app.button;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import com.garveria.czi.R;
import com.google.android.material.button.MaterialButton;

import drawablesupport.DrawableSupport;

import java.util.WeakHashMap;

import navigation.CoroutineHelper;

import ripple.RippleColors;

import shape.ActionClickListener;
import shape.ConfirmDialog;
import shape.ShapedDrawable;

import viewsupport.PropertyAnimator;
import viewsupport.ViewSupport;

public final class MaterialButtonHelper {
    public final MaterialButton button;
    public boolean checkable;
    /**
     * Stored in pixels as an int and converted to float each time it is written into a layer's
     * state.cornerRadius.
     */
    public int cornerRadius;
    public ColorStateList fillColor;
    public int insetBottom;
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public ShapedDrawable maskDrawable;
    /**
     * When false, updatePadding rebuilds the whole background so that new insets reach the
     * InsetDrawable.
     */
    public boolean paddingSet = false;
    /**
     * Null until updateBackground runs; both getters check it before indexing layers.
     */
    public RippleDrawable rippleDrawable;
    public ColorStateList rippleColor;
    public ConfirmDialog shapeAppearance;
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
    public boolean toggled = false;
    /**
     * Chooses the surface layer's fill: the theme's colorSurface when true, color 0 when false.
     * Both updateBackground and updateColors read it.
     */
    public boolean useColorSurface = false;
    public int strokeWidth;
    public int alpha;
    public boolean clickable = true;

    public MaterialButtonHelper(MaterialButton button2, ConfirmDialog shapeAppearance2) {
        this.button = button2;
        this.shapeAppearance = shapeAppearance2;
    }

    /**
     * Returns the ripple's mask layer as an ActionClickListener, or null when no background exists
     * or it has a single layer.
     */
    public final ActionClickListener getRippleShape() {
        RippleDrawable rippleDrawable2 = this.rippleDrawable;
        if (rippleDrawable2 == null || rippleDrawable2.getNumberOfLayers() <= 1) {
            return null;
        }
        // The ripple from updateBackground is built with content and a mask, which makes two
        // layers, so index 1 (the mask) is returned. Index 2 is taken only when a third layer is
        // present.
        return this.rippleDrawable.getNumberOfLayers() > 2 ? (ActionClickListener) this.rippleDrawable.getDrawable(2) : (ActionClickListener) this.rippleDrawable.getDrawable(1);
    }

    /**
     * Reaches through layer 0 (InsetDrawable), then its LayerDrawable. The argument false returns
     * the top fill layer and true the bottom surface layer. Any background not built by
     * updateBackground fails the casts.
     */
    public final ShapedDrawable getShapeDrawable(boolean forceRippleRef) {
        RippleDrawable rippleDrawable2 = this.rippleDrawable;
        if (rippleDrawable2 == null || rippleDrawable2.getNumberOfLayers() <= 0) {
            return null;
        }
        InsetDrawable insetDrawable = (InsetDrawable) this.rippleDrawable.getDrawable(0);
        // Index 1 is the fill layer because updateBackground puts the surface layer first, at the
        // bottom of the LayerDrawable.
        return (ShapedDrawable) ((LayerDrawable) insetDrawable.getDrawable()).getDrawable(!forceRippleRef ? 1 : 0);
    }

    /**
     * Stores the model for future rebuilds, then applies it to the fill layer, the surface layer
     * and the mask, skipping any that is absent.
     */
    public final void setShapeAppearance(ConfirmDialog shapeAppearance2) {
        this.shapeAppearance = shapeAppearance2;
        if (getShapeDrawable(false) != null) {
            getShapeDrawable(false).setShapeAppearanceModel(shapeAppearance2);
        }
        if (getShapeDrawable(true) != null) {
            getShapeDrawable(true).setShapeAppearanceModel(shapeAppearance2);
        }
        if (getRippleShape() != null) {
            getRippleShape().setShapeAppearanceModel(shapeAppearance2);
        }
    }

    /**
     * Replaces the top and bottom insets and shifts the view's vertical padding by how much each
     * inset changed. Start and end padding are kept unchanged.
     */
    public final void updatePadding(int topInset, int bottomInset) {
        // Reads the view helper's static map only; the value itself is unused.
        WeakHashMap<View, PropertyAnimator> animators = ViewSupport.animators;
        View view = this.button;
        int originalPaddingStart = view.getPaddingStart();
        int originalPaddingTop = view.getPaddingTop();
        int originalPaddingEnd = view.getPaddingEnd();
        int originalPaddingBottom = view.getPaddingBottom();
        // Old insets must be read before the fields are overwritten, because the padding shift is
        // computed from the difference.
        int oldTopInset = this.insetTop;
        int oldBottomInset = this.insetBottom;
        this.insetBottom = bottomInset;
        this.insetTop = topInset;
        // The rebuild runs after the new insets are stored, so the InsetDrawable created inside
        // updateBackground uses them.
        if (!this.paddingSet) {
            updateBackground();
        }
        // Example: paddingTop 20, old insetTop 6, new topInset 10 gives 20 + 10 − 6 = 24, so
        // content moves with the inset.
        view.setPaddingRelative(originalPaddingStart, (originalPaddingTop + topInset) - oldTopInset, originalPaddingEnd, (originalPaddingBottom + bottomInset) - oldBottomInset);
    }

    /**
     * Creates three new ShapedDrawables from the current fields and replaces the button's
     * background with a fresh RippleDrawable. All layer references found by the getters change
     * after this call.
     */
    public final void updateBackground() {
        ShapedDrawable compatRippleDrawable = new ShapedDrawable(this.shapeAppearance);
        compatRippleDrawable.initWithContext(this.button.getContext());
        DrawableSupport.Impl.setTintList(compatRippleDrawable, this.tintList);
        PorterDuff.Mode mode = this.tintMode;
        if (mode != null) {
            DrawableSupport.Impl.setTintMode(compatRippleDrawable, mode);
        }
        float cornerRadius2 = (float) this.cornerRadius;
        ColorStateList compatRippleColor = this.fillColor;
        compatRippleDrawable.state.cornerRadius = cornerRadius2;
        compatRippleDrawable.invalidateSelf();
        ShapedDrawable.DrawableState drawableState = compatRippleDrawable.state;
        // The fields are compared by reference. onStateChange re-applies the drawable state only
        // when a different ColorStateList object is set.
        if (drawableState.fillColor != compatRippleColor) {
            drawableState.fillColor = compatRippleColor;
            compatRippleDrawable.onStateChange(compatRippleDrawable.getState());
        }
        ShapedDrawable compatMaskDrawable = new ShapedDrawable(this.shapeAppearance);
        compatMaskDrawable.setTint(0);
        float f = (float) this.cornerRadius;
        // colorSurface is resolved against the button when useColorSurface is set; otherwise the
        // surface layer gets color 0.
        int color = this.useColorSurface ? CoroutineHelper.resolveColor(R.attr.colorSurface, this.button) : 0;
        compatMaskDrawable.state.cornerRadius = f;
        compatMaskDrawable.invalidateSelf();
        ColorStateList maskColor = ColorStateList.valueOf(color);
        ShapedDrawable.DrawableState drawableState2 = compatMaskDrawable.state;
        if (drawableState2.fillColor != maskColor) {
            drawableState2.fillColor = maskColor;
            compatMaskDrawable.onStateChange(compatMaskDrawable.getState());
        }
        this.maskDrawable = new ShapedDrawable(this.shapeAppearance);
        // The mask is tinted -1, all bits set, so the whole shape counts as opaque for bounding
        // the ripple.
        DrawableSupport.Impl.setTint(this.maskDrawable, -1);
        ColorStateList convertReversewColor = RippleColors.convert(this.rippleColor);
        // A LayerDrawable draws array entries in order, so the surface layer is painted first and
        // the fill layer over it.
        Drawable[] drawableArr = {compatMaskDrawable, compatRippleDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(drawableArr);
        // The insets shrink both color layers inside the button bounds. The mask is passed to the
        // RippleDrawable separately and is not inset.
        InsetDrawable insetLayer = new InsetDrawable(layerDrawable, this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
        ShapedDrawable mask = this.maskDrawable;
        MaterialButton materialButton = this.button;
        this.rippleDrawable = new RippleDrawable(convertReversewColor, insetLayer, mask);
        materialButton.setInternalBackground(this.rippleDrawable);
        // The new fill layer gets the stored alpha and the button's current drawable state, so it
        // shows the right state color without waiting for the next state change.
        ShapedDrawable shapeDrawable = getShapeDrawable(false);
        if (shapeDrawable != null) {
            shapeDrawable.applyAlpha((float) this.alpha);
            shapeDrawable.setState(materialButton.getDrawableState());
        }
    }

    /**
     * Refreshes corner radius and fill colors on the existing layers instead of rebuilding. This
     * keeps the previous layer objects, and with them any state the button already applied.
     */
    public final void updateColors() {
        int color;
        ShapedDrawable innerCompatRippleDrawable = getShapeDrawable(false);
        ShapedDrawable foregroundCompatRippleDrawable = getShapeDrawable(true);
        if (innerCompatRippleDrawable != null) {
            float insetBottom2 = (float) this.cornerRadius;
            ColorStateList innerColor = this.fillColor;
            innerCompatRippleDrawable.state.cornerRadius = insetBottom2;
            innerCompatRippleDrawable.invalidateSelf();
            ShapedDrawable.DrawableState innerDrawableState = innerCompatRippleDrawable.state;
            if (innerDrawableState.fillColor != innerColor) {
                innerDrawableState.fillColor = innerColor;
                innerCompatRippleDrawable.onStateChange(innerCompatRippleDrawable.getState());
            }
            // The surface layer is updated only inside the fill-layer branch. Its color rule
            // matches updateBackground, so the two must be changed together.
            if (foregroundCompatRippleDrawable != null) {
                float f2 = (float) this.cornerRadius;
                if (this.useColorSurface) {
                    color = CoroutineHelper.resolveColor(R.attr.colorSurface, this.button);
                } else {
                    color = 0;
                }
                foregroundCompatRippleDrawable.state.cornerRadius = f2;
                foregroundCompatRippleDrawable.invalidateSelf();
                ColorStateList maskColor = ColorStateList.valueOf(color);
                ShapedDrawable.DrawableState foregroundDrawableState = foregroundCompatRippleDrawable.state;
                if (foregroundDrawableState.fillColor != maskColor) {
                    foregroundDrawableState.fillColor = maskColor;
                    foregroundCompatRippleDrawable.onStateChange(foregroundCompatRippleDrawable.getState());
                }
            }
        }
    }
}
