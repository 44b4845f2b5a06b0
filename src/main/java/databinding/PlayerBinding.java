package databinding;

import android.view.View;

/** The record page's binding under the name V2RecordFragment uses; the same views as PreviewBinding. */
public final class PlayerBinding extends PreviewBinding {
    private PlayerBinding(PreviewBinding b) {
        super(b.rootView, b.funPanel, b.waveform, b.splitLine, b.recordButton, b.volumeSeekBar, b.volumeText,
                b.listenIcon, b.uploadIcon, b.saveIcon, b.loopIcon, b.playIcon, b.playText, b.timeText, b.previewText);
    }

    public static PlayerBinding bind(View root) {
        return new PlayerBinding(PreviewBinding.bind(root));
    }
}
