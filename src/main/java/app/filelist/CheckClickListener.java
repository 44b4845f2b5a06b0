/*
 * Forwards a tap on a row's checkbox to the adapter's listener as an item click, while
 * CheckChangeListener records the toggle itself.
 */
package app.filelist;

import android.view.View;

import ui.ItemClickCallback;

public final class CheckClickListener implements View.OnClickListener {
    public final FileListAdapter adapter;
    public final int position;

    public CheckClickListener(FileListAdapter adapter, int pos) {
        this.adapter = adapter;
        this.position = pos;
    }

    @Override
    public final void onClick(View view) {
        ((ItemClickCallback) adapter.listener).onItemClick(position);
    }
}
