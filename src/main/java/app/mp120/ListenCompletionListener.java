/*
 * Moves a MediaPlayer completion event into the view model's coroutine scope. onCompletion
 * launches a PhoneListenStopTask on the main dispatcher, and that task runs the stored callback
 * there, so the callback executes on the main thread under the view model's scope.
 */
package app.mp120;

import kotlin.Unit;

import android.media.MediaPlayer;


import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;


import navigation.CoroutineHelper;

public final class ListenCompletionListener implements MediaPlayer.OnCompletionListener {
    public final Function0 onCompletionListener;
    public final Mp120Vm viewModel;

    public ListenCompletionListener(Mp120Vm mp120Vm, Function0<Unit> onCompletionListener) {
        this.viewModel = mp120Vm;
        this.onCompletionListener = onCompletionListener;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        Mp120Vm this$0 = this.viewModel;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Function0 onCompletionListener = this.onCompletionListener;
        // Both captured values are checked for null before the launch, so a missing view model or
        // callback fails here rather than inside the coroutine.
        Intrinsics.checkNotNullParameter(onCompletionListener, "$onCompletionListener");
        CoroutineHelper.launch(CoroutineHelper.viewModelScope(this$0), Dispatchers.getMain(), new PhoneListenStopTask(onCompletionListener, null), 2);
    }
}
