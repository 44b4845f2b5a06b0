/*
 * Handles a tap anywhere on a row: for a file it flips the row's checkbox, which
 * CheckChangeListener records, even when the box is hidden; every row then reports its position to
 * the adapter's listener.
 */
package app.filelist;

import android.view.View;

import java.io.File;

import ui.ItemClickCallback;

public final class RowClickListener implements View.OnClickListener {
    public final FileListAdapter adapter;
    public final FileListAdapter.FileViewHolder holder;
    public final File file;
    public final int position;

    public RowClickListener(FileListAdapter adapter, File file, FileListAdapter.FileViewHolder holder, int pos) {
        this.adapter = adapter;
        this.file = file;
        this.holder = holder;
        this.position = pos;
    }

    @Override
    public final void onClick(View view) {
        if (file.isFile()) holder.checkBox.setChecked(!holder.checkBox.isChecked());
        ((ItemClickCallback) adapter.listener).onItemClick(position);
    }
}
