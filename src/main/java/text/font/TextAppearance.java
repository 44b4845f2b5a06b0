/*
 * Reads a text-appearance style into fields and applies size, colors, shadow, letter spacing and a
 * typeface to a TextPaint. The typeface is resolved in layers: a font resource if one loads, then
 * a named family, then a generic family by code, each combined with the requested style.
 * applyToPaint drives the flow through applyFont. That either applies a synchronously available
 * font, or applies the fallback at once and starts an asynchronous fetch whose result reapplies
 * through FontApplyCallback. The typeface and typefaceLoaded fields are mutable state shared by
 * these methods.
 */
package text.font;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

import resources.ResourceFonts;
import download.DownloadCallback;
import styles.Styleables;

public final class TextAppearance {
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final ColorStateList textColor;
    public final ColorStateList shadowColor;
    public final int style;
    public final int family;
    public final String fontFamilyName;
    public final int fontResId;
    public final float letterSpacing;
    public final boolean hasLetterSpacing;
    public Typeface typeface;
    /**
     * Set once a load attempt finishes, whether or not it succeeded. After that, loadTypeface
     * returns the stored field and loadTypefaceAsync answers immediately.
     */
    public boolean typefaceLoaded;
    public float textSize;

    public TextAppearance(Context context, int resId) {
        typefaceLoaded = false;
        TypedArray a = context.obtainStyledAttributes(resId, Styleables.TEXT_APPEARANCE);
        // Size comes back in pixels, 0 when unset, and is later passed straight to setTextSize.
        textSize = a.getDimension(0, 0f);
        textColor = FontResourceUtil.obtainColorStateList(context, a, 3);
        FontResourceUtil.obtainColorStateList(context, a, 4);
        FontResourceUtil.obtainColorStateList(context, a, 5);
        style = a.getInt(2, Typeface.NORMAL);
        // The family code defaults to 1, which resolveTypeface maps to sans-serif.
        family = a.getInt(1, 1);
        // Attribute 12 wins over 10 when both are set. One index supplies both the resource id and
        // the name, so fontResId is 0 when the value is a plain string rather than a resource
        // reference.
        int stringIndex = a.hasValue(12) ? 12 : 10;
        fontResId = a.getResourceId(stringIndex, 0);
        fontFamilyName = a.getString(stringIndex);
        a.getBoolean(14, false);
        shadowColor = FontResourceUtil.obtainColorStateList(context, a, 6);
        shadowDx = a.getFloat(7, 0f);
        shadowDy = a.getFloat(8, 0f);
        shadowRadius = a.getFloat(9, 0f);
        a.recycle();
        // Letter spacing comes from a second styleable. hasLetterSpacing records whether it was
        // set at all, so an explicit 0 still overrides the paint.
        a = context.obtainStyledAttributes(resId, Styleables.LETTER_SPACING);
        hasLetterSpacing = a.hasValue(0);
        letterSpacing = a.getFloat(0, 0f);
        a.recycle();
    }

    public final void resolveTypeface() {
        // Only fills a null typeface: a name-based lookup first, then the family code below.
        if (typeface == null) {
            if (fontFamilyName != null) {
                typeface = Typeface.create(fontFamilyName, style);
            }
        }
        if (typeface == null) {
            switch (family) {
                case 1 -> typeface = Typeface.SANS_SERIF;
                case 2 -> typeface = Typeface.SERIF;
                case 3 -> typeface = Typeface.MONOSPACE;
                default -> typeface = Typeface.DEFAULT;
            }
            // The style is applied on top; for example, family 3 with style BOLD yields a bold
            // monospace typeface.
            typeface = Typeface.create(typeface, style);
        }
    }

    public final Typeface loadTypeface(Context context) {
        if (typefaceLoaded) return typeface;
        // Restricted contexts skip the resource load and fall through to resolveTypeface; any
        // exception thrown by the load is swallowed the same way.
        if (!context.isRestricted()) {
            try {
                typeface = ResourceFonts.loadFont(context, fontResId);
                if (typeface != null) {
                    typeface = Typeface.create(typeface, style);
                }
            } catch (Exception ignored) {
            }
        }
        // Runs even after a load attempt so that a null result still ends with a family-based
        // typeface.
        resolveTypeface();
        typefaceLoaded = true;
        return typeface;
    }

    public final void loadTypefaceAsync(Context context, DownloadCallback callback) {
        if (hasFontResource(context)) {
            // loadTypeface sets typefaceLoaded, so a font already available reports success below
            // without a fetch.
            loadTypeface(context);
        } else {
            resolveTypeface();
        }

        // With no font resource there is nothing to fetch, so the fallback from resolveTypeface is
        // final.
        if (fontResId == 0) typefaceLoaded = true;

        if (typefaceLoaded) {
            // The second argument is true on this immediate path and false when the fetch delivers
            // later.
            callback.onSuccess(typeface, true);
            return;
        }

        try {
            ResourceFonts.FontCallback cb = new ResourceFonts.FontCallback() {
                @Override
                public final void onSuccess(Typeface receivedTypeface) {
                    // The fetched font is restyled before being stored and passed on.
                    typeface = Typeface.create(receivedTypeface, style);
                    typefaceLoaded = true;
                    callback.onSuccess(typeface, false);
                }

                @Override
                public final void onFailure(int reason) {
                    typefaceLoaded = true;
                    callback.onFailure(reason);
                }
            };

            ThreadLocal<TypedValue> livePool = ResourceFonts.typedValueCache;
            if (context.isRestricted()) {
                // A restricted context cannot fetch, so failure -4 goes through the same callback,
                // which also marks the load finished.
                cb.dispatchFailure(-4);
            } else {
                ResourceFonts.fetchFont(context, fontResId, new TypedValue(), 0, cb, false, false);
            }
        } catch (Resources.NotFoundException e) {
            // Exceptions thrown while starting the fetch also end the load: a missing resource
            // reports 1, and anything else reports -3.
            typefaceLoaded = true;
            callback.onFailure(1);
        } catch (Exception e) {
            typefaceLoaded = true;
            callback.onFailure(-3);
        }
    }

    /**
     * Probes fetchFont with no callback. It returns false without calling it when fontResId is 0
     * or the context is restricted.
     */
    public final boolean hasFontResource(Context context) {
        Typeface typeface = null;
        if (fontResId != 0) {
            ThreadLocal<TypedValue> livePool = ResourceFonts.typedValueCache;
            if (!context.isRestricted()) {
                typeface = ResourceFonts.fetchFont(context, fontResId, new TypedValue(), 0, null, false, true);
            }
        }
        return typeface != null;
    }

    public final void applyToPaint(Context context, TextPaint paint, DownloadCallback callback) {
        applyFont(context, paint, callback);

        ColorStateList liveTextColor = textColor;
        // The color is picked for the paint's drawableState with the list's default as backup, or
        // black when no color was set.
        paint.setColor(liveTextColor != null ? liveTextColor.getColorForState(paint.drawableState, liveTextColor.getDefaultColor()) : Color.BLACK);

        ColorStateList liveShadowColor = shadowColor;
        // With no shadow color the shadow layer is still set, but in transparent, so nothing
        // shows.
        int shadowColorInt = liveShadowColor != null ? liveShadowColor.getColorForState(paint.drawableState, liveShadowColor.getDefaultColor()) : Color.TRANSPARENT;
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColorInt);
    }

    public final void applyFont(Context context, TextPaint paint, DownloadCallback callback) {
        // When the font is available synchronously it is applied directly, and the caller's
        // callback is never invoked.
        if (hasFontResource(context)) {
            applyTypefaceToPaint(context, paint, loadTypeface(context));
        } else {
            resolveTypeface();
            // The fallback is applied before the fetch starts so the paint is usable at once. If
            // the fetch completes immediately, FontApplyCallback reapplies the same typeface and
            // notifies the caller synchronously.
            applyTypefaceToPaint(context, paint, typeface);
            loadTypefaceAsync(context, new FontApplyCallback(this, context, paint, callback));
        }
    }

    public final void applyTypefaceToPaint(Context context, TextPaint paint, Typeface typeface) {
        final Configuration config = context.getResources().getConfiguration();
        Typeface adjusted = FontLoader.adjustTypeface(config, typeface);
        // adjustTypeface may swap the typeface based on the configuration; a null result keeps the
        // original.
        if (adjusted != null) typeface = adjusted;
        paint.setTypeface(typeface);

        // Style bits the typeface lacks are synthesized. For example, style BOLD|ITALIC (3) on a
        // BOLD (1) typeface gives 3 & ~1 = 2, so there is no fake bold and a skew of -0.25 for
        // italic.
        @SuppressWarnings("WrongConstant") int fakeStyle = style & ~typeface.getStyle();
        paint.setFakeBoldText((fakeStyle & Typeface.BOLD) != 0);
        paint.setTextSkewX((fakeStyle & Typeface.ITALIC) != 0 ? -0.25f : 0);
        paint.setTextSize(textSize);

        // The paint's existing spacing is left as is when the style never set one.
        if (hasLetterSpacing) {
            paint.setLetterSpacing(letterSpacing);
        }
    }
}
