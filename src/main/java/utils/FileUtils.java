package utils;

import java.io.File;

/** File-system helpers. */
public final class FileUtils {
    private FileUtils() {
    }

    /** Makes [dir] and its parents when missing; a null directory (no external storage) is skipped. */
    public static boolean createDir(File dir) {
        if (dir == null) {
            return false;
        }
        return dir.isDirectory() || dir.mkdirs();
    }
}
