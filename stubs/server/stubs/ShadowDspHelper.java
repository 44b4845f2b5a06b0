package stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for the native DSP library libdsp-handler.so (DspHelper), as a Robolectric shadow:
 * the device's sound processing is not rebuilt; the WAV file is passed on unchanged to dst.
 */
@Implements(className = "com.garveria.czi.kotlin.common.util.DspHelper")
public class ShadowDspHelper {

    @Implementation
    protected static void __staticInitializer__() {
        // No native library to load.
    }

    @Implementation
    protected void dspMp120LocalWavFile(String srcStr, String dstStr) {
        copy(srcStr, dstStr);
    }

    @Implementation
    protected void dspMp120RecordWavFile(String srcStr, String dstStr) {
        copy(srcStr, dstStr);
    }

    private static void copy(String src, String dst) {
        try {
            Files.copy(Paths.get(src), Paths.get(dst), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
