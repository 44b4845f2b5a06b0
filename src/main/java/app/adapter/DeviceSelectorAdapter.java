/*
 * Shows each DevSelectorInfo entry of a list as one RecyclerView row. onCreateViewHolder inflates
 * the row layout and wraps it in a ViewHolder that caches the row's six child views.
 * onBindViewHolder fills the icon, the icon background, the name and the description from the
 * entry at the bound position. Each bind also attaches new click handlers to the two images and to
 * the previous and next views, passing them this adapter and, for the images, the holder.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garveria.czi.R;
import com.garveria.czi.activity.ClickDispatcher;
import com.garveria.czi.kotlin.common.entity.DevSelectorInfo;

import java.util.List;

import app.dialog.ClickHandler;
import app.dialog.ClickRouter;
import app.dialog.DispatchClickListener2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * 一个简易的记录序列，当点击选中记录时通知回调监听者。
 */
public final class DeviceSelectorAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference from the constructor, not copied; getItemCount and every bind read it
     * directly, so a change to the caller's list must be followed by a RecyclerView notify call
     * before the rows show it.
     */
    public final List<DevSelectorInfo> devices;
    public Listener listener;
    public Function2<? super Integer, ? super String, Unit> onSelected;

    public DeviceSelectorAdapter(List<DevSelectorInfo> devList) {
        this.devices = devList;
    }

    @Override
    public final int getItemCount() {
        return this.devices.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        String des = ((DevSelectorInfo) this.devices.get(position)).getDes();
        TextView textView = viewHolder.desView;
        textView.setText(des);
        String name = ((DevSelectorInfo) this.devices.get(position)).getName();
        TextView textView2 = viewHolder.nameView;
        textView2.setText(name);
        int iconId = ((DevSelectorInfo) this.devices.get(position)).getIconId();
        ImageView imageView = viewHolder.iconView;
        imageView.setImageResource(iconId);
        int iconBgId = ((DevSelectorInfo) this.devices.get(position)).getIconBgId();
        ImageView imageView2 = viewHolder.iconBgView;
        imageView2.setImageResource(iconBgId);
        // Listeners are set on every bind rather than once per holder, so each recycled row's
        // views get new handler objects that replace the old ones.
        imageView.setOnClickListener(new DispatchClickListener2(4, this, viewHolder));
        imageView2.setOnClickListener(new ClickHandler(2, this, viewHolder));
        viewHolder.prevView.setOnClickListener(new ClickDispatcher(9, this));
        viewHolder.nextView.setOnClickListener(new ClickRouter(1, this));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // lets the row root's layout parameters apply.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.device_selector_type_item, viewGroup, false);
        return new ViewHolder(inflate);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final ImageView iconBgView;
        public final TextView nameView;
        public final TextView desView;
        public final View prevView;
        public final View nextView;

        public ViewHolder(View view) {
            super(view);
            // Lookups run once per inflated row. The casts throw ClassCastException if the layout
            // gives these ids to other kinds of view, while the previous and next views are kept
            // as plain View.
            View findViewById = view.findViewById(R.id.dev_type_selector_icon);
            this.iconView = (ImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.dev_type_selector_icon_bg);
            this.iconBgView = (ImageView) findViewById2;
            View findViewById3 = view.findViewById(R.id.dev_type_selector_name);
            this.nameView = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.dev_type_selector_des);
            this.desView = (TextView) findViewById4;
            View findViewById5 = view.findViewById(R.id.dev_type_selector_pre);
            this.prevView = findViewById5;
            View findViewById6 = view.findViewById(R.id.dev_type_selector_next);
            this.nextView = findViewById6;
        }
    }

    public interface Listener {
        void onPreviousClicked();

        void onNextClicked();
    }
}
