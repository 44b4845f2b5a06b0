package app.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import kotlin.collections.IndexedValue;

/**
 * Play button handler for a LocalFilesAdapter row. It either selects the row for playback or
 * clears a selection that is already active. The adapter's selectedPosition holds the row's
 * original index from IndexedValue, not the adapter position.
 */
public final class PlayToggleListener implements View.OnClickListener {

    private final LocalFilesAdapter adapter;
    private final LocalFilesAdapter.LocalFilesViewHolder holder;
    private final Drawable playIcon;
    private final Drawable pauseIcon;

    public PlayToggleListener(LocalFilesAdapter adapter, LocalFilesAdapter.LocalFilesViewHolder holder, Drawable playIcon, Drawable pauseIcon) {
        this.adapter = adapter;
        this.holder = holder;
        this.playIcon = playIcon;
        this.pauseIcon = pauseIcon;
    }

    @Override
    public final void onClick(View it) {
        LocalFilesAdapter adapter = this.adapter;
        LocalFilesAdapter.LocalFilesViewHolder holder = this.holder;
        int adapterPosition;
        // Clicking the item that is already selected clears the selection
        if (adapter.selectedPosition == (Integer) ((IndexedValue) adapter.itemPairs.get(holder.getAdapterPosition())).getIndex()) {
            adapter.selectedPosition = -1;
            LocalFilesAdapter.LocalFilesListener listener = adapter.listener;
            if (listener != null) {
                adapterPosition = holder.getAdapterPosition();
                ((Integer) ((IndexedValue) adapter.itemPairs.get(adapterPosition)).getIndex()).intValue();
                listener.onSelectionCleared();
            }
            // Uses the drawable given as the fourth constructor argument. LocalFilesAdapter passes
            // its grey play icon there, so the row goes back to the play look.
            this.holder.playButton.setImageDrawable(this.pauseIcon);
        } else {
            // Clears the old selection and rebinds every row, so the previously selected row's
            // button is redrawn as play before this row is marked.
            if (adapter.selectedPosition != -1) {
                adapter.selectedPosition = -1;
                adapter.notifyItemRangeChanged(0, adapter.itemPairs.size());
            }
            adapterPosition = holder.getAdapterPosition();
            adapter.selectedPosition = (Integer) ((IndexedValue) adapter.itemPairs.get(adapterPosition)).getIndex();
            this.holder.playButton.setImageDrawable(this.playIcon);
            LocalFilesAdapter.LocalFilesListener listener = adapter.listener;
            if (listener != null) {
                listener.onItemSelected(adapter.selectedPosition);
            }
        }

    }

}
