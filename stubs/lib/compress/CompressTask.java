package compress;

import java.io.File;
import java.util.concurrent.Callable;

/** Stand-in for AdvancedLuban's per-file compress call: compresses one file when called. */
public final class CompressTask implements Callable<File> {
    public final Compressor compressor;
    public final File file;

    public CompressTask(Compressor compressor, File file) {
        this.compressor = compressor;
        this.file = file;
    }

    @Override
    public File call() throws Exception {
        return compressor.compress(file);
    }
}
