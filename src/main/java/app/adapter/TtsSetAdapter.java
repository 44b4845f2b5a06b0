/*
 * Shows a single-choice list of labels where one position is drawn as selected, with a bold blue
 * label and a selected icon, and the rest plain, with a black label. selectedIndex starts from the
 * constructor's first argument; on bind, the row at that position is styled by setItemSelected and
 * its holder is stored in selectedHolder. Each row's click goes to a DispatchClickListener2
 * holding this adapter and the holder.
 */
package app.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garveria.czi.R;
import com.garveria.czi.kotlin.common.constant.CziColor;

import app.dialog.DispatchClickListener2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class TtsSetAdapter extends RecyclerView.Adapter {
    public final List<String> items;
    /**
     * The 0 initializer is always replaced by the constructor argument.
     */
    public int selectedIndex = 0;
    /**
     * Null until the selected position has been bound at least once.
     */
    public TtsSetAdapter.TtsSetViewHolder selectedHolder;
    public Function2<? super String, ? super Integer, Unit> onItemClick;

    public TtsSetAdapter(int curruntCount, List list) {
        super();
        this.items = list;
        this.selectedIndex = curruntCount;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TtsSetAdapter.TtsSetViewHolder viewHolder = (TtsSetAdapter.TtsSetViewHolder) holder;

        String label = (String) this.items.get(position);
        viewHolder.labelText.setText(label);
        if (position == this.selectedIndex) {
            setItemSelected(true, viewHolder);
            this.selectedHolder = viewHolder;
        } else {
            // This branch is needed because holders are recycled: a holder once drawn as selected
            // must be reset when it shows another position.
            setItemSelected(false, viewHolder);
        }

        viewHolder.itemView.setOnClickListener(new DispatchClickListener2(5, this, viewHolder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.v2_tts_bottom_set_item, parent, false);
        return (TtsSetAdapter.TtsSetViewHolder) (new TtsSetAdapter.TtsSetViewHolder(itemView));
    }

    /**
     * Static so it can restyle any holder: true sets the bold typeface, CziBlue text and the
     * selected icon; false restores the default typeface, CziBlack text and the plain icon.
     */
    public static void setItemSelected(boolean selected, TtsSetAdapter.TtsSetViewHolder holder) {
        if (selected) {
            holder.labelText.setTypeface(Typeface.DEFAULT_BOLD);
            int cziBlue = CziColor.INSTANCE.getCziBlue();
            holder.labelText.setTextColor(cziBlue);
            holder.icon.setImageResource(R.drawable.pop_sel_selected);
        } else {
            holder.labelText.setTypeface(Typeface.DEFAULT);
            int cziBlack = CziColor.INSTANCE.getCziBlack();
            holder.labelText.setTextColor(cziBlack);
            holder.icon.setImageResource(R.drawable.pop_sel);
        }
    }


    public static final class TtsSetViewHolder extends RecyclerView.ViewHolder {
        public final TextView labelText;
        public final ImageView icon;

        public TtsSetViewHolder(View view) {
            super(view);

            View child = view.findViewById(R.id.tts_set_item_name);
            this.labelText = (TextView) child;
            child = view.findViewById(R.id.tts_set_item_icon);
            this.icon = (ImageView) child;
        }
    }
}
