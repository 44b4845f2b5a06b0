package compress;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Stand-in for AdvancedLuban's compress options (me.shaohui.advancedluban, JCenter-only, not served
 * here): output format, gear (mode 4 = custom gear), the largest output width and the folder the
 * compressed files go to.
 */
public final class CompressOptions {
    public Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    public int mode = 3;
    public int maxWidth;
    public int maxHeight;
    public int maxSize;
    public File targetDir;
}
