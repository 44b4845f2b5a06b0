/*
 * Streams recorded audio into a raw PCM file while feeding a live spectrum, then wraps the result
 * as WAV when recording stops. onData collects chunks in the shared buffer, posts an FFT spectrum
 * once at least 1024 bytes have built up, and appends every chunk to pcmFile. onStop reads the
 * file at the view model's fileMd5 path and prepends a 16 kHz mono header. It writes the result to
 * the path with "pcm" replaced by "wav", then reports success or failure to a PcmToWavCallback
 * through FileCopier's scope.
 */
package app.mp120;

import java.io.File;
import java.io.FileOutputStream;

import audio.AudioRecorder;
import audio.ConvertErrorTask;
import audio.ConvertSuccessTask;
import audio.FileCopier;
import audio.WavHeader;

import kotlin.collections.ArraysKt;

import kotlin.Unit;

import kotlinx.coroutines.Dispatchers;

import app.fft.FftUtil;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import kotlinx.coroutines.internal.ContextScope;

import navigation.CoroutineHelper;

import kotlin.text.StringsKt;

public final class PcmToWavRecorder implements AudioRecorder.Listener {
    /**
     * Held in an ObjectRef so the array can be replaced on each append and emptied after each
     * spectrum, with the holder shared with its creator.
     */
    public final ObjectRef<byte[]> buffer;
    public final File pcmFile;
    public final Mp120Vm viewModel;

    public PcmToWavRecorder(ObjectRef<byte[]> objectRef, Mp120Vm mp120Vm, File file) {
        this.buffer = objectRef;
        this.viewModel = mp120Vm;
        this.pcmFile = file;
    }

    @Override // audio.AudioRecorder.Listener
    public final void onData(byte[] data) {
        try {
            byte[] bArr = data;
            ObjectRef<byte[]> objectRef = this.buffer;
            objectRef.element = ArraysKt.plus(objectRef.element, bArr);
            // With 640-byte chunks the buffer holds 640, then 1280 ≥ 1024, so the spectrum covers
            // all 1280 bytes and the buffer is emptied. A total below 1024 waits for the next
            // chunk.
            if (objectRef.element.length >= 1024) {
                Mp120Vm mp120Vm = this.viewModel;
                FftUtil fftUtil = (FftUtil) mp120Vm.commandQueueLazy.getValue();
                fftUtil.getClass();
                mp120Vm.spectrumData.postValue(FftUtil.toSpectrum(objectRef.element));
                objectRef.element = new byte[0];
            }
            File file = this.pcmFile;
            Intrinsics.checkNotNullParameter(file, "<this>");
            // Append mode adds this chunk to the end of the file. The stream is opened and closed
            // per chunk, and closeFinally receives the thrown error when writing fails.
            FileOutputStream fileOutputStream = new FileOutputStream(file, true);
            try {
                fileOutputStream.write(bArr);
                Unit unit = Unit.INSTANCE;
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    CoroutineHelper.closeFinally(fileOutputStream, e);
                }
            }
            CoroutineHelper.closeFinally(fileOutputStream, null);
        } catch (Throwable thrown) {
            // Lets checked exceptions from the file stream escape unchanged from a method that
            // declares none.
            throw rethrow(thrown);
        }
    }

    @Override // audio.AudioRecorder.Listener
    public final void onStart() {
    }

    @Override // audio.AudioRecorder.Listener
    public final void onStop() {
        ContextScope contextScope;
        Mp120Vm mp120Vm = this.viewModel;
        // Output path example: ".../a.pcm" becomes ".../a.wav".
        File file = new File(StringsKt.replace(mp120Vm.fileMd5, "pcm", "wav"));
        PcmToWavCallback callback = new PcmToWavCallback(mp120Vm, this.pcmFile);
        contextScope = FileCopier.scope;
        String str = mp120Vm.fileMd5;
        String absolutePath = file.getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
        Intrinsics.checkNotNullParameter(str, "srcFilePath");
        try {
            File file2 = new File(str);
            File file3 = new File(absolutePath);
            // The PCM byte count is needed for the header's size fields before any output is
            // written.
            int length = CoroutineHelper.readBytes(file2).length;
            // 16 kHz, mono, 16-bit PCM header
            WavHeader wavHeader = new WavHeader();
            // chunkSize counts 36 header bytes after the size field plus the data; 32000 bytes of
            // PCM gives 32036.
            wavHeader.chunkSize = length + 36;
            wavHeader.subChunk1Size = 16;
            wavHeader.bitsPerSample = 16;
            wavHeader.numChannels = 1;
            wavHeader.audioFormat = 1;
            wavHeader.sampleRate = 16000;
            short s = (short) 2;
            wavHeader.blockAlign = s;
            // 16000 samples per second times 2 bytes per frame gives 32000 bytes per second.
            // blockAlign 2 is one 16-bit mono sample.
            wavHeader.byteRate = wavHeader.sampleRate * s;
            wavHeader.subChunk2Size = length;
            // The PCM file is read a second time, and the whole WAV is assembled in memory before
            // writing.
            CoroutineHelper.writeBytes(file3, ArraysKt.plus(wavHeader.toBytes(), CoroutineHelper.readBytes(file2)));
            CoroutineHelper.launch(contextScope, Dispatchers.IO, new ConvertSuccessTask(callback, null), 2);
        } catch (Exception e) {
            CoroutineHelper.launch(contextScope, Dispatchers.IO, new ConvertErrorTask(callback, e, null), 2);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
