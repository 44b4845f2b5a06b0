package app.mp120;

import android.media.MediaPlayer;

import callbacks.CompletionAction;

import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

import navigation.CoroutineHelper;

/**
 * Relays MediaPlayer completion to the given callback by launching PhoneListenStartTask; both
 * constructor arguments must be non-null or onCompletion throws.
 */
public final class PlayCompletionListener implements MediaPlayer.OnCompletionListener {
    public final Function0 onCompletionListener;
    public final Mp120Vm viewModel;

    public PlayCompletionListener(Mp120Vm mp120Vm, CompletionAction onCompletionListener) {
        this.viewModel = mp120Vm;
        this.onCompletionListener = onCompletionListener;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        Mp120Vm this$0 = this.viewModel;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Function0 onCompletionListener = this.onCompletionListener;
        Intrinsics.checkNotNullParameter(onCompletionListener, "$onCompletionListener");
        DefaultScheduler defaultScheduler = Dispatchers.Default;
        // Runs the callback on the main dispatcher inside the view model's scope, so cancellation
        // of that scope drops it.
        CoroutineHelper.launch(CoroutineHelper.viewModelScope(this$0), MainDispatcherLoader.dispatcher, new PhoneListenStartTask(onCompletionListener, null), 2);
    }
}
