/*
 * Applies a picked speaker to the TTS view model. The picked index selects an entry in the
 * fragment's speakers, and that entry's index and TTS type become the view model's volume and
 * playMode.
 */
package app.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class VoiceSelectCallback extends Lambda<Unit> implements Function2<String, Integer, Unit> {
    public final TtsFragment fragment;

    public VoiceSelectCallback(TtsFragment ttsFragment) {
        super(2);
        this.fragment = ttsFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(String obj, Integer obj2) {
        String str = (String) obj;
        int intValue = ((Number) obj2).intValue();
        Intrinsics.checkNotNullParameter(str, "<anonymous parameter 0>");
        TtsFragment ttsFragment = this.fragment;
        // The label is ignored and the entry is found by position only, so the picker's order must
        // match the order of speakers.
        ttsFragment.getViewModel().volume = ttsFragment.speakers.get(intValue).getIndex();
        ttsFragment.getViewModel().playMode = ttsFragment.speakers.get(intValue).getTtsType();
        return Unit.INSTANCE;
    }
}
