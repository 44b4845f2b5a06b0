/*
 * Only action code 1 is handled: target and extra are cast to the config adapter and its row
 * holder. Any other code returns false, so the touch goes on to the view's default handling.
 */
package app.callbacks;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import app.aiconfig.ui.AiDetailAdapter;

/**
 * Shared touch handler. Action 1: a tap (finger lifted) on an AI config row toggles the row in the
 * adapter's selectedPositions, redraws it and reports the new selection.
 */
public final class TouchListener implements View.OnTouchListener {
    public final int action;
    public final Object target;
    public final Object extra;

    public TouchListener(int action, Object target, Object extra) {
        this.action = action;
        this.target = target;
        this.extra = extra;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (action == 1) {
            AiDetailAdapter adapter = (AiDetailAdapter) target;
            AiDetailAdapter.DetailViewHolder holder = (AiDetailAdapter.DetailViewHolder) extra;
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Boxing to Integer makes remove match by value. If remove finds nothing it
                // returns false and the row is added, so tapping row 2 twice selects and then
                // deselects it.
                Integer position = holder.getAdapterPosition();
                if (!adapter.selectedPositions.remove(position)) {
                    adapter.selectedPositions.add(position);
                }
                adapter.notifyItemChanged(position);
                if (adapter.onSelectionChangedListener != null) {
                    adapter.onSelectionChangedListener.invoke(adapter.selectedPositions);
                }
            }
            // Consumes every event of action 1, down and move included, so the view's own click
            // handling never runs for this row.
            return true;
        }
        return false;
    }
}
