/*
 * Chooses a camera flash mode by preference. findFirstSupported returns the first candidate that
 * the camera's supported list contains, and setTorchEnabled uses it to switch to torch (falling
 * back to on) or to off.
 */
package app.camera;

import android.hardware.Camera;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

public final class CameraFlashHelper {
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
        Pattern.compile(";");
    }

    /**
     * Returns null when the supported list is null or nothing matches. Candidate order sets
     * priority: ["torch","on"] against ["off","on","torch"] yields "torch".
     */
    public static String findFirstSupported(List list, String... strArr) {
        Arrays.toString(strArr);
        Objects.toString(list);
        if (list == null) {
            return null;
        }
        for (String str : strArr) {
            if (list.contains(str)) {
                return str;
            }
        }
        return null;
    }

    public static void setTorchEnabled(Camera.Parameters parameters, boolean z) {
        String[] strArr;
        List<String> supportedFlashModes = parameters.getSupportedFlashModes();
        String findFirstSupported;
        if (z) {
            strArr = new String[]{"torch", "on"};
            findFirstSupported = findFirstSupported((List) supportedFlashModes, strArr);
        } else {
            strArr = new String[]{"off"};
            findFirstSupported = findFirstSupported((List) supportedFlashModes, strArr);
        }
        // Parameters stay untouched when no candidate is supported or the mode is already active,
        // so repeated calls cause no redundant change.
        if (findFirstSupported == null || findFirstSupported.equals(parameters.getFlashMode())) {
            return;
        }
        parameters.setFlashMode(findFirstSupported);
    }
}
