/*
 * The source is decoded twice. The first pass reads only its bounds, to pick the largest
 * power-of-two inSampleSize that keeps the decoded size at or above the limits; the second pass
 * reads the pixels. For example, 4000 pixels wide with maxWidth 1000 gives sample 4 and 1000
 * pixels, so no scale is left. One matrix then applies any remaining scale and the EXIF rotation,
 * and the file is named by the current time and a random number.
 */
package compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for AdvancedLuban's compressor with its custom gear: the picture is scaled down so it is
 * at most maxWidth wide (and maxHeight high, when set), turned upright by its EXIF orientation, and
 * written in the options' format at quality 60 into targetDir (or beside the source when unset).
 */
public final class Compressor {
    private static final int QUALITY = 60;
    public final CompressOptions options;

    public Compressor(CompressOptions options) {
        this.options = options;
    }

    public File compress(File source) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not a picture: " + source);
        }
        int sample = 1;
        while (options.maxWidth > 0 && bounds.outWidth / (sample * 2) >= options.maxWidth
                || options.maxHeight > 0 && bounds.outHeight / (sample * 2) >= options.maxHeight) {
            sample *= 2;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), decode);
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        float scale = 1f;
        if (options.maxWidth > 0 && bitmap.getWidth() > options.maxWidth) {
            scale = (float) options.maxWidth / bitmap.getWidth();
        }
        if (options.maxHeight > 0 && bitmap.getHeight() * scale > options.maxHeight) {
            scale = (float) options.maxHeight / bitmap.getHeight();
        }
        Matrix matrix = new Matrix();
        if (scale < 1f) {
            matrix.postScale(scale, scale);
        }
        int degrees = new ExifInterface(source.getAbsolutePath()).getRotationDegrees();
        if (degrees != 0) {
            matrix.postRotate(degrees);
        }
        if (!matrix.isIdentity()) {
            Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (transformed != bitmap) {
                bitmap.recycle();
            }
            bitmap = transformed;
        }
        File dir = options.targetDir != null ? options.targetDir : source.getParentFile();
        String extension = options.format == Bitmap.CompressFormat.PNG ? ".png"
                : options.format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp";
        File target = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + extension);
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(options.format, QUALITY, out);
        } finally {
            bitmap.recycle();
        }
        return target;
    }
}
