/*
 * Shows a list of devices followed by one extra "add" tile, and sends taps on them to a
 * ConnectListener. onCreateViewHolder picks the layout by the view type from getItemViewType, and
 * onBindViewHolder fills device rows from the Device at that position. Each row shows the serial
 * number, a model label and picture chosen from the model string and serial, a state label and
 * icon, and a bottom button. Taps on the add tile, the bottom button and long presses on the row
 * all go to the listener given through setConnectListener, which must be set before any row is
 * tapped.
 */
package com.garveria.czi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.garveria.czi.R;
import com.garveria.czi.bean.Device;
import com.garveria.czi.utils.UIUtils;

import java.util.List;

public class DeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Devices bound by position and read again on every bind, so the row for index i always shows
     * lists.get(i) at bind time.
     */
    private List<Device> lists;
    private Context context;
    /**
     * Receives add, connect and long-press events and stays null until setConnectListener is
     * called.
     */
    ConnectListener connectListener;

    public DeviceAdapter(List<Device> lists, Context context) {
        this.lists = lists;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // One more than the device count, because the last slot is the add tile: 3 devices give 4
        // items, with positions 0 to 2 as devices and 3 as the tile.
        return lists.size() + 1;
    }

    /**
     * The ordinals are used as the int view types, so ITEM_TYPE_ADD is 0 and ITEM_TYPE_NORMAL is
     * 1.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_ADD,
        ITEM_TYPE_NORMAL,
    }

    @Override
    public int getItemViewType(int position) {
        // Only the final position is the add tile, which keeps it after every device even when the
        // list is empty (count 1, position 0).
        if (position == getItemCount() - 1) return ITEM_TYPE.ITEM_TYPE_ADD.ordinal();
        else {
            return ITEM_TYPE.ITEM_TYPE_NORMAL.ordinal();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AddHolder) {
            ((AddHolder) holder).add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (connectListener != null) {
                        connectListener.add();
                    }
                }
            });
        } else {
            ((NormalHolder) holder).snTv.setText(lists.get(position).getSnNumber());
            // With a null model, the picture and model label are not set here, so the row keeps
            // whatever they held before.
            if (lists.get(position).getModel() != null) {
                // Models are matched by exact string, and a model outside these four leaves the
                // picture and label unset.
                if (lists.get(position).getModel().equals("MP118 V2")) {
                    ((NormalHolder) holder).deviceIv.setImageResource(R.drawable.ic_118);
                    ((NormalHolder) holder).modelTv.setText("MP118");
                } else if (lists.get(position).getModel().equals("MP120 V2")) {
                    ((NormalHolder) holder).deviceIv.setImageResource(R.drawable.ic_mp120);
                    ((NormalHolder) holder).modelTv.setText("MP120");
                } else if (lists.get(position).getModel().equals("MP130 V2")) {
                    ((NormalHolder) holder).deviceIv.setImageResource(R.drawable.mp130);
                    // The third serial character picks the variant, so a serial with S at index 2
                    // shows MP130S. Serials shorter than three characters make substring throw,
                    // and any other character leaves the label unset.
                    if (lists.get(position).getSnNumber().substring(2, 3).equals("S")) {
                        ((NormalHolder) holder).modelTv.setText("MP130S");
                    } else if (lists.get(position).getSnNumber().substring(2, 3).equals("C")) {
                        ((NormalHolder) holder).modelTv.setText("MP130C");
                    }
                } else if (lists.get(position).getModel().equals("MP140 V2")) {
                    ((NormalHolder) holder).deviceIv.setImageResource(R.drawable.ic_mp140);
                    // MP140 serials starting with 4MCU show MP140S, and every other serial shows
                    // MP140C.
                    if (lists.get(position).getSnNumber().startsWith("4MCU")) {
                        ((NormalHolder) holder).modelTv.setText("MP140S");
                    } else {
                        ((NormalHolder) holder).modelTv.setText("MP140C");
                    }
                }
            }

            // State 0, 1 and 2 each set label, colour, icon, bottom background and button text.
            // Other values leave these views as they were.
            if (lists.get(position).getState() == 0) {
                ((NormalHolder) holder).stateTv.setText("离线");
                ((NormalHolder) holder).stateTv.setTextColor(Color.parseColor("#2144a6"));
                ((NormalHolder) holder).stateIv.setImageDrawable(context.getDrawable(R.drawable.icon_wifi_disabled));
                ((NormalHolder) holder).bottom.setBackground(context.getDrawable(R.drawable.icon_bottom_2));
                ((NormalHolder) holder).into.setText("不可用");
            } else if (lists.get(position).getState() == 1) {
                ((NormalHolder) holder).stateTv.setText("忙线");
                ((NormalHolder) holder).stateTv.setTextColor(Color.parseColor("#03f8fc"));
                ((NormalHolder) holder).stateIv.setImageDrawable(context.getDrawable(R.drawable.icon_wifi_5));
                ((NormalHolder) holder).bottom.setBackground(context.getDrawable(R.drawable.icon_bottom_2));
                ((NormalHolder) holder).into.setText("使用中");
            } else if (lists.get(position).getState() == 2) {
                ((NormalHolder) holder).stateTv.setText("在线");
                ((NormalHolder) holder).stateTv.setTextColor(Color.parseColor("#03f8fc"));
                // The signal value is read as hexadecimal, so "14" gives 20. A null or non-hex
                // string makes parseInt throw NumberFormatException.
                int v = Integer.parseInt(lists.get(position).getSignalValue(), 16);
                // Bars rise with v: 2 to 17 gives one bar, 18 to 21 two, 22 to 27 three, and 28 to
                // 31 four. So 20 shows icon_wifi_2, and values of 1 or less or above 31 show
                // icon_wifi_4.
                if (v > 1 && v <= 17) {
                    ((NormalHolder) holder).stateIv.setImageDrawable(context.getDrawable(R.drawable.icon_wifi_1));
                } else if (v > 17 && v <= 21) {
                    ((NormalHolder) holder).stateIv.setImageDrawable(context.getDrawable(R.drawable.icon_wifi_2));
                } else if (v > 21 && v <= 27) {
                    ((NormalHolder) holder).stateIv.setImageDrawable(context.getDrawable(R.drawable.icon_wifi_3));
                } else if (v > 27 && v <= 31) {
                    ((NormalHolder) holder).stateIv.setImageDrawable(context.getDrawable(R.drawable.icon_wifi_4));
                } else {
                    ((NormalHolder) holder).stateIv.setImageDrawable(context.getDrawable(R.drawable.icon_wifi_4));
                }
                ((NormalHolder) holder).bottom.setBackground(context.getDrawable(R.drawable.icon_bottom_1));
                ((NormalHolder) holder).into.setText("进入设备");
            }
            ((NormalHolder) holder).bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rapid repeat taps are dropped, so one press opens one connection attempt.
                    if (UIUtils.isFastDoubleClick()) return;
                    // The state is passed along so the listener can act differently for offline,
                    // busy and online devices.
                    connectListener.connect(position, lists.get(position).getState());

                }
            });
            ((NormalHolder) holder).deviceMain.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    connectListener.show(position);
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        if (viewType == ITEM_TYPE.ITEM_TYPE_ADD.ordinal()) {
            // Inflating with attachToRoot false uses the parent's layout params but leaves
            // attaching the view to RecyclerView.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_add, parent, false);
            return new AddHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_item, parent, false);
        return new NormalHolder(view);
    }

    /**
     * Holds the views of one device row, looked up once when the holder is created and reused on
     * every later bind.
     */
    public class NormalHolder extends RecyclerView.ViewHolder {

        private TextView modelTv;
        private TextView snTv;
        private TextView stateTv;
        private TextView into;


        private ImageView stateIv;
        private ImageView deviceIv;
        private ImageView bottom;

        private ConstraintLayout deviceMain;

        public NormalHolder(View view) {
            super(view);
            modelTv = (TextView) view.findViewById(R.id.model_tv);
            snTv = (TextView) view.findViewById(R.id.sn_tv);
            stateTv = (TextView) view.findViewById(R.id.state_tv);
            into = (TextView) view.findViewById(R.id.into);
            stateIv = (ImageView) view.findViewById(R.id.state_iv);
            deviceIv = (ImageView) view.findViewById(R.id.device_iv);
            bottom = (ImageView) view.findViewById(R.id.bottom);
            deviceMain = (ConstraintLayout) view.findViewById(R.id.device_main);
        }
    }

    public class AddHolder extends RecyclerView.ViewHolder {
        private RelativeLayout add;

        public AddHolder(View view) {
            super(view);
            add = (RelativeLayout) view.findViewById(R.id.add_rl);
        }
    }

    public interface ConnectListener {
        void connect(int position, int state);

        void show(int position);

        void add();
    }

    /**
     * Replaces any earlier listener, and all later taps go to the new one.
     */
    public void setConnectListener(ConnectListener connectListener) {
        this.connectListener = connectListener;
    }
}
