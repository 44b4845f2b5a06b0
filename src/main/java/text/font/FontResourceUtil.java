/*
 * Static helpers that resolve color state lists and drawables from styled attributes. Each prefers
 * a lookup by resource id and falls back to the attribute's own value. The two color helpers
 * differ only in where the array comes from and which object answers the fallback. A last helper
 * tests the configured font scale.
 */
package text.font;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import cache.ColorStateListCache;
import playback.PlaybackFragment;
import navigation.CoroutineHelper;

public final class FontResourceUtil {
    public static ColorStateList obtainColorStateList(
            Context context,
            TypedArray array,
            int index
    ) {
        if (array.hasValue(index)) {
            int resourceId = array.getResourceId(index, 0);
            // A zero id means the attribute holds an inline value such as a literal color, which
            // only the TypedArray can decode, so the cache is skipped.
            if (resourceId != 0) {
                ColorStateList list = ColorStateListCache.get(context, resourceId);
                if (list != null) {
                    return list;
                }
            }
        }
        // Also reached when the cache returns null; yields null if the attribute is unset.
        return array.getColorStateList(index);
    }

    public static ColorStateList obtainColorStateListFrom(
            Context context,
            PlaybackFragment target,
            int index
    ) {
        TypedArray array = target.typedArray;
        if (array.hasValue(index)) {
            int resourceId = array.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList list = ColorStateListCache.get(context, resourceId);
                if (list != null) {
                    return list;
                }
            }
        }
        // The fallback goes through the target object rather than straight to its array.
        return target.getColorStateList(index);
    }

    public static Drawable obtainDrawable(
            Context context,
            TypedArray array,
            int index
    ) {
        if (array.hasValue(index)) {
            int resourceId = array.getResourceId(index, 0);
            if (resourceId != 0) {
                // Same id-first pattern as the color helpers, falling back to the array's own
                // drawable when loading by id returns null.
                Drawable drawable = CoroutineHelper.loadDrawable(context, resourceId);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        return array.getDrawable(index);
    }

    public static boolean isLargeFontScale(Context context) {
        // The threshold is inclusive: a fontScale of 1.3 counts as large, and 1.15 does not.
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }
}
