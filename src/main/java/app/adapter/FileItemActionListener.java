/*
 * Click handler for one file row that sends the row's current name text to the FileListAdapter's
 * listener, choosing the callback by the action code set at construction; with no listener set, a
 * click does nothing.
 */
package app.adapter;

import android.view.View;

public final class FileItemActionListener implements View.OnClickListener {
    public final int action;
    public final FileListAdapter adapter;
    public final FileListAdapter.ViewHolder holder;

    public FileItemActionListener(FileListAdapter adapter, FileListAdapter.ViewHolder holder, int action) {
        this.action = action;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // FileListAdapter attaches this with action 0 to the edit icon and with action 1 to the
        // number text; any value other than 0 takes the default branch.
        switch (this.action) {
            case 0:
                // 编辑图标
                FileListAdapter.Listener listener = this.adapter.listener;
                if (listener != null) {
                    // The position is read at click time, so it reflects any reordering since the
                    // row was bound.
                    listener.onItemRenamed(this.holder.getAbsoluteAdapterPosition(), this.holder.nameView.getText().toString());
                    return;
                }
                return;
            default:
                // 序号文本
                FileListAdapter.Listener listener2 = this.adapter.listener;
                if (listener2 != null) {
                    this.holder.getAbsoluteAdapterPosition();
                    listener2.onItemNameChanged(this.holder.nameView.getText().toString());
                    return;
                }
                return;
        }
    }
}
