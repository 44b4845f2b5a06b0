/*
 * Runs push-to-talk for a RealFragment's mic button. Without microphone permission, a press asks
 * for it. In tap mode (the view model's canSend) the touch is passed on. Otherwise a press starts
 * a call and a release ends it, keeping three things in step: the fragment's isCalling flag, the
 * view model's micReleased value and the service's active state.
 */
package app.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.garveria.czi.R;
import com.garveria.czi.kotlin.common.ext.PermissionExtKt;
import com.garveria.czi.kotlin.dev.service.V2CommandHandlerService;
import kotlin.jvm.internal.Intrinsics;

public final class MicTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The touch is consumed by default; only tap mode sets this to false.
        boolean handled = true;
        int i = RealFragment.DEFAULT_FLAG;
        RealFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        String[] permissions = fragment.permissions;
        if (!PermissionExtKt.hasPermissions(fragment, permissions)) {
            // Permission is requested once per press. The event is still reported as handled.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                String title = fragment.getString(R.string.permission_microphone);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                String tip = fragment.getString(R.string.request_microphone_power_tip);
                Intrinsics.checkNotNullExpressionValue(tip, "getString(...)");
                PermissionExtKt.requestPermissionWithTip(fragment, title, tip, permissions, fragment.requestCode);
            }
        } else if (fragment.getViewModel().getCanSend()) {
            // Tap mode ("点击喊话"): the touch is left unconsumed, so the button's click listener
            // (DispatchClickListener 10) starts and stops the call.
            handled = false;
        } else {
            V2CommandHandlerService service;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    fragment.getViewModel().micReleased.setValue(false);
                    Byte state = fragment.getViewModel().playState.getValue();
                    // When the play state holds -15, a press first sends a TTS reset and then
                    // starts the call.
                    if (state != null && state.byteValue() == -15) {
                        fragment.getViewModel().sendResetTts();
                    }

                    // isCalling is set before startCall, and the cancel case later reads it to
                    // decide whether a call needs ending.
                    fragment.isCalling = true;
                    service = this.service;
                    // The service can be null, and then only the fragment and view model state
                    // change.
                    if (service != null) {
                        service.setActive(true);
                    }

                    fragment.startCall();
                    break;
                // A cancel ends a call still running, like a release. Other actions change nothing.
                case MotionEvent.ACTION_CANCEL:
                    if (!fragment.isCalling) {
                        break;
                    }
                // The cancel case falls through to here only while a call is running.
                case MotionEvent.ACTION_UP:
                    fragment.getViewModel().micReleased.setValue(true);
                    fragment.isCalling = false;
                    service = this.service;
                    if (service != null) {
                        service.setActive(false);
                    }

                    // The UI is reset after the call state is cleared.
                    fragment.resetUi();
            }
        }

        return handled;
    }

    public MicTouchListener(RealFragment fragment, V2CommandHandlerService service) {
        this.fragment = fragment;
        this.service = service;
    }

    public final RealFragment fragment;
    public final V2CommandHandlerService service;
}
