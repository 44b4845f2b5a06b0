/*
 * Handles clicks on a file row's top icon and name text; the top icon can also move the clicked
 * entry to the front of the adapter's list, which it changes in place.
 */
package app.adapter;

import android.view.View;

/**
 * 根据 action 分发条目点击：0 为置顶图标，其余为名称文本。
 */
public final class FileItemClickListener implements View.OnClickListener {
    public final int action;
    public final FileListAdapter adapter;
    public final FileListAdapter.ViewHolder holder;

    public FileItemClickListener(FileListAdapter adapter, FileListAdapter.ViewHolder holder, int action) {
        this.action = action;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // 置顶图标
                if (this.adapter.moveToTop) {
                    FileListAdapter.Listener listener = this.adapter.listener;
                    if (listener != null) {
                        listener.onItemSelected(this.holder.getAbsoluteAdapterPosition());
                        return;
                    }
                    return;
                }
                FileListAdapter.Listener listener2 = this.adapter.listener;
                if (listener2 != null) {
                    listener2.onItemSelected(this.holder.getAbsoluteAdapterPosition());
                }
                int absoluteAdapterPosition = this.holder.getAbsoluteAdapterPosition();
                // The entry is removed and reinserted at index 0, shifting the earlier entries
                // down: with [a, b, c] and a click on c at position 2, the list becomes [c, a, b].
                this.adapter.items.add(0, this.adapter.items.remove(absoluteAdapterPosition));
                // A full refresh is needed because every row from 0 to the old position changes
                // both its number and its content.
                this.adapter.notifyDataSetChanged();
                return;
            default:
                // 名称文本
                FileListAdapter.Listener listener3 = this.adapter.listener;
                if (listener3 != null) {
                    this.holder.getAbsoluteAdapterPosition();
                    listener3.onItemNameChanged(this.holder.nameView.getText().toString());
                    return;
                }
                return;
        }
    }
}
