package app.callbacks;

import databinding.PreviewBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Runs when the recording preview (DispatchClickListener case 12) has played to its end: the
 * preview toggle goes back to its idle state, so the next tap starts a new preview.
 */
public final class PreviewCompletion extends Lambda<Unit> implements Function0<Unit> {
    public final PreviewBinding binding;
    public final V2RecordFragment fragment;

    public PreviewCompletion(PreviewBinding binding, V2RecordFragment fragment) {
        super(0);
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        binding.previewText.setText("试听");
        fragment.autoStarted = false;
        return Unit.INSTANCE;
    }
}
