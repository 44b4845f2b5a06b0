package record;

import com.garveria.czi.kotlin.dev.main.view.RecordVisibleView;

/**
 * Redraw loop of a RecordVisibleView: each run invalidates the view and, while it is animating,
 * posts itself again after the view's delayMillis.
 */
public final class RecordRefreshTask implements Runnable {
    public final RecordVisibleView view;

    public RecordRefreshTask(RecordVisibleView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.invalidate();
        if (view.animating) {
            view.handler.postDelayed(this, view.delayMillis);
        }
    }
}
