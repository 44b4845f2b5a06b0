/*
 * Shows a list of strings as music rows, one TextView per entry. A tap on a row calls select with
 * its position. A long press calls operation with the row view and position, so the listener can
 * place a menu by the view. Both events go to the ItemClickEventListener from
 * setOnItemClickListener, which starts as null and must be set before rows are touched.
 */
package com.garveria.czi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garveria.czi.R;

import java.util.List;

public class MusicViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ItemClickEventListener itemClickEventListener = null;

    /**
     * Row texts, with position i showing lists.get(i).
     */
    private List<String> lists;

    public MusicViewAdapter(List<String> lists) {
        this.lists = lists;
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ((MyHolder) holder).item_detail.setText(lists.get(position));
        ((MyHolder) holder).item_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickEventListener.select(position);
            }
        });
        ((MyHolder) holder).item_detail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The tapped view is passed so the listener can anchor a popup or menu to it.
                itemClickEventListener.operation(v, position);
                // Returning true reports the long click as consumed.
                return true;
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music, parent, false);
        MyHolder viewHolder = new MyHolder(view);
        return viewHolder;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        /**
         * The single text view per row, inflated from item_music under the music_name id.
         */
        private TextView item_detail;

        public MyHolder(View view) {
            super(view);
            item_detail = (TextView) view.findViewById(R.id.music_name);
        }
    }

    /**
     * Any earlier listener is replaced, and all later clicks and long presses go to this one.
     */
    public void setOnItemClickListener(ItemClickEventListener itemClickEventListener) {
        this.itemClickEventListener = itemClickEventListener;
    }

    public interface ItemClickEventListener {
        void select(int position);

        void operation(View v, int position);
    }
}
