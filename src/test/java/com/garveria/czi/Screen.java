/*
 * Static helpers for Robolectric tests that start the app as the launcher does and inspect the
 * resulting view tree. launch clears FileProvider's static root cache, resolves the package's
 * launcher intent, builds and sets up that activity, then drains the main looper. describe turns
 * the visible view tree into indented text. unreadable walks shown views, finds each text's plain
 * background through behind, and flags any pair whose luminance contrast ratio is below 3.
 * screenshot draws the decor view into a PNG.
 */
package com.garveria.czi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Starts the app as the launcher does, and tells what a screen shows. */
public final class Screen {
    /**
     * Only static helpers, so no instances.
     */
    private Screen() {
    }

    /** The manifest's launcher activity, started with the launcher's intent. */
    public static Activity launch() throws ReflectiveOperationException {
        // Must run before the activity is built, or FileProvider would resolve paths against roots
        // cached from a previous test's directories.
        forgetFileProviderRoots();
        Context context = RuntimeEnvironment.getApplication();
        // A package with no launcher activity gets a null intent here, and the next line then
        // throws NullPointerException.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start and resume; the idle then runs the
        // work those posted.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /**
     * A new process starts without FileProvider's cached roots; the tests share one, while each test
     * gets new app directories.
     */
    private static void forgetFileProviderRoots() throws ReflectiveOperationException {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** The activity, then each visible view with its id and text, indented by depth. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getName()).append('\n');
        describe(activity.getWindow().getDecorView(), 0, out);
        return out.toString();
    }

    private static void describe(View view, int depth, StringBuilder out) {
        // A view that is not VISIBLE is left out together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                out.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), depth + 1, out);
            }
        }
    }

    /**
     * The shown texts under [root] whose colour is too close to the plain colour behind them
     * (contrast below 3:1), as "text #colour on #colour #id"; texts over pictures are not judged.
     */
    public static java.util.List<String> unreadable(View root) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // isShown also checks ancestors; a hidden root returns nothing for its entire subtree.
        if (!root.isShown()) {
            return out;
        }
        if (root instanceof TextView) {
            TextView text = (TextView) root;
            // An empty text is judged by its hint and the hint's colour instead.
            boolean hint = text.getText().length() == 0;
            CharSequence shown = hint ? text.getHint() : text.getText();
            int fg = hint ? text.getCurrentHintTextColor() : text.getCurrentTextColor();
            Integer bg = behind(text);
            // A null background means a picture behind the text, so the text is skipped.
            if (shown != null && shown.length() > 0 && bg != null && contrast(fg, bg) < 3) {
                // Example: "OK #FF999999 on #FFFFFFFF #ok". Ids of 0 or below get no name suffix.
                out.add(String.format("%s #%08X on #%08X", shown, fg, bg) + (text.getId() > 0 ? " #"
                        + text.getResources().getResourceEntryName(text.getId()) : ""));
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(unreadable(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** The opaque plain colour of the nearest background at or above [view] (the window's at the top); null if a picture. */
    private static Integer behind(View view) {
        // Climbs through View parents until a parent is not a View, which is the top of the
        // window.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            Drawable background = v.getBackground();
            // A translucent ColorDrawable does not decide the colour; the loop keeps climbing to
            // what shows through it.
            if (background instanceof ColorDrawable && Color.alpha(((ColorDrawable) background).getColor()) == 255) {
                return ((ColorDrawable) background).getColor();
            }
            if (background instanceof GradientDrawable && ((GradientDrawable) background).getColor() != null) {
                // The gradient's colour list is resolved for the view's current state; with no
                // matching state the colour is 0.
                return ((GradientDrawable) background).getColor().getColorForState(v.getDrawableState(), 0);
            }
            // Any other drawable is treated as a picture, except an EditText's own background,
            // which is passed over.
            if (background != null && !(background instanceof ColorDrawable) && !(v instanceof android.widget.EditText)) {
                return null;
            }
            if (!(v.getParent() instanceof View)) {
                TypedValue window = new TypedValue();
                // With no background found, the theme's colorBackground stands in for the window.
                v.getContext().getTheme().resolveAttribute(android.R.attr.colorBackground, window, true);
                return window.data;
            }
        }
        return null;
    }

    private static double contrast(int a, int b) {
        // The text's alpha is forced to opaque. Each luminance gets +0.05, so black on white gives
        // 1.05 / 0.05 = 21.
        double la = Color.luminance(a | 0xFF000000) + 0.05;
        double lb = Color.luminance(b) + 0.05;
        // Dividing the larger value by the smaller makes the ratio at least 1, whichever colour is
        // lighter.
        return Math.max(la, lb) / Math.min(la, lb);
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Width and height are at least 1, since a bitmap cannot be created with a zero size
        // before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
