/*
 * Receives the result of the PCM-to-WAV conversion. An error is only logged; success repoints the
 * view model's fileMd5 path from the pcm name to the wav name and deletes the raw PCM file.
 */
package app.mp120;

import java.io.File;

import audio.FileCopier;

import navigation.CoroutineHelper;

import kotlin.text.StringsKt;

public final class PcmToWavCallback implements FileCopier.Callback {
    public final File pcmFile;
    public final Mp120Vm viewModel;

    public PcmToWavCallback(Mp120Vm mp120Vm, File file) {
        this.viewModel = mp120Vm;
        this.pcmFile = file;
    }

    @Override // audio.FileCopier.Callback
    public final void onError(String str) {
        CoroutineHelper.log("mp10v2", "pcmToWav error: " + str);
    }

    @Override // audio.FileCopier.Callback
    public final void onSuccess() {
        Mp120Vm mp120Vm = this.viewModel;
        // Every "pcm" in the path is replaced, the same derivation PcmToWavRecorder.onStop used
        // for the output file.
        mp120Vm.fileMd5 = StringsKt.replace(mp120Vm.fileMd5, "pcm", "wav");
        this.pcmFile.delete();
    }
}
