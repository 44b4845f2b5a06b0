/*
 * Long-click handler for a DevListAdapter row. If the adapter's onItemLongClick function is set,
 * it passes the sn of the item at the holder's current position, then that position. It returns
 * true in every case, consuming the long press so that no ordinary click follows it.
 */
package app.adapter;

import android.view.View;

import kotlin.jvm.functions.Function2;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final DevListAdapter adapter;
    public final DevListAdapter.DevViewHolder holder;

    public ItemLongClickListener(DevListAdapter adapter, DevListAdapter.DevViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        Function2 function2 = this.adapter.onItemLongClick;
        if (function2 != null) {
            function2.invoke(this.adapter.items.get(this.holder.getAbsoluteAdapterPosition()).getSn(), Integer.valueOf(this.holder.getAbsoluteAdapterPosition()));
        }
        return true;
    }
}
