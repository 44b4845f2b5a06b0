/*
 * Renders a device list where each row shows an entry's symbol, serial number, a shared icon, a
 * signal label and a status badge. onBindViewHolder reads the DevListItemInfo at the position,
 * maps its signal number to a text and text color and its status code to a text and background
 * tint, then installs a click and a long-click listener that both receive this adapter and the
 * row's holder. The two Function2 fields take a String and an Integer and are left for the owner
 * to assign.
 */
package app.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garveria.czi.R;
import com.garveria.czi.kotlin.common.entity.DevListItemInfo;

import app.dialog.ClickHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class DevListAdapter extends RecyclerView.Adapter {

    public Function2<? super String, ? super Integer, Unit> onItemClick;
    public Function2<? super String, ? super Integer, Unit> onItemLongClick;
    public List<DevListItemInfo> items;
    /**
     * Drawable resource id set once in the constructor and applied to every row's icon, whatever
     * the item.
     */
    public final int iconRes;

    public DevListAdapter(int imgRes, List infoList) {
        super();
        this.items = infoList;
        this.iconRes = imgRes;

    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DevListAdapter.DevViewHolder viewHolder = (DevListAdapter.DevViewHolder) holder;

        String symbol = this.items.get(position).getSymbol();
        viewHolder.nameText.setText(symbol);
        String sn = this.items.get(position).getSn();
        viewHolder.snText.setText(sn);
        ImageView icon = viewHolder.icon;
        icon.setImageResource(this.iconRes);

        // Signal strength ranges: 1-17 low, 18-27 middle, 28-31 high, anything else unknown
        int signal = this.items.get(position).getSignal();
        TextView signalText = viewHolder.signalText;
        String label;
        // Bounds are checked half-open: signal 17 lands here as low, 18 moves to middle, and 31 is
        // the last high value; 0, negative values and 32 or more fall through to the placeholder.
        if (signal >= 1 && signal < 18) {
            label = signalText.getContext().getString(R.string.signal_low);
            signalText.setText(label);
            int color = Color.parseColor("#F01214");
            signalText.setTextColor(color);
        } else if (signal >= 18 && signal < 28) {
            label = signalText.getContext().getString(R.string.signal_middle);
            signalText.setText(label);
            int color = Color.parseColor("#FFFAAD14");
            signalText.setTextColor(color);
        } else if (signal >= 28 && signal < 32) {
            label = signalText.getContext().getString(R.string.signal_height);
            signalText.setText(label);
            int color = Color.parseColor("#FF09D067");
            signalText.setTextColor(color);
        } else {
            // The placeholder branch also sets the text color, which matters because a recycled
            // holder keeps whatever color a previous row gave it.
            signalText.setText("--");
            int color = Color.parseColor("#F0DDDDDD");
            signalText.setTextColor(color);
        }

        // Status codes: 0 online, 1 offline, 2 busy
        int status = this.items.get(position).getStatus();
        TextView statusText = viewHolder.statusText;
        switch (status) {
            case 0:
                label = statusText.getContext().getString(R.string.online);
                statusText.setText(label);
                // The status color is applied as a tint on the view's background drawable rather
                // than on the text, so the layout must give the status view a background; a null
                // getBackground() would throw here.
                statusText.getBackground().setTint(Color.parseColor("#FF09D067"));
                break;
            case 1:
                label = statusText.getContext().getString(R.string.offline);
                statusText.setText(label);
                statusText.getBackground().setTint(Color.parseColor("#FF9B9B9B"));
                break;
            case 2:
                label = statusText.getContext().getString(R.string.busy);
                statusText.setText(label);
                statusText.getBackground().setTint(Color.parseColor("#FFFAAD14"));
                break;
            default:
                break;
        }

        // Listeners are rebuilt on each bind so they capture the holder currently showing this
        // row.
        viewHolder.itemView.setOnClickListener(new ClickHandler(3, this, viewHolder));
        viewHolder.itemView.setOnLongClickListener(new ItemLongClickListener(this, viewHolder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dev_list_item, parent, false);
        return (new DevListAdapter.DevViewHolder(itemView));
    }

    public static final class DevViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView snText;
        public final TextView signalText;
        public final TextView statusText;
        public final ImageView icon;

        public DevViewHolder(View view) {
            super(view);

            // Child views are looked up once per inflated row and kept in final fields so binding
            // does not search the view tree again.
            View child = view.findViewById(R.id.dev_list_item_sn);
            this.snText = (TextView) child;
            child = view.findViewById(R.id.dev_list_item_name);
            this.nameText = (TextView) child;
            child = view.findViewById(R.id.dev_list_item_single_level);
            this.signalText = (TextView) child;
            child = view.findViewById(R.id.dev_list_item_status);
            this.statusText = (TextView) child;
            child = view.findViewById(R.id.dev_list_item_icon);
            this.icon = (ImageView) child;
        }
    }
}
