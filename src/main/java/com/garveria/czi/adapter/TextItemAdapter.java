/*
 * Shows a list of CZText entries in a RecyclerView, one row per entry with its title, and reports
 * row taps to a single listener. onCreateViewHolder inflates item_text_library, and MyHolder looks
 * up the title TextView and the clickable row layout once per inflated row. onBindViewHolder fills
 * in the title and attaches the tap handler. The handler calls the listener directly, so
 * setOnItemClickListener must be called before the first tap.
 */
package com.garveria.czi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.garveria.czi.R;
import com.garveria.czi.bean.CZText;

import java.util.List;

public class TextItemAdapter extends RecyclerView.Adapter<TextItemAdapter.MyHolder> {
    /**
     * The adapter keeps the caller's list reference, so the caller must notify the adapter after
     * changing the list before the rows reflect it.
     */
    private List<CZText> lists;
    private Context context;
    private TextItemAdapter.ItemClickEventListener itemClickEventListener = null;


    public TextItemAdapter(List<CZText> lists, Context context) {
        this.lists = lists;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        holder.title.setText(lists.get(position).getTitle());
        holder.textItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time, e.g. tapping the third row reports 2.
                itemClickEventListener.select(position);
            }
        });
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is still
        // passed so the layout params are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_library, parent, false);
        TextItemAdapter.MyHolder holder = new TextItemAdapter.MyHolder(view);
        return holder;
    }

    // 回调接口
    public interface ItemClickEventListener {
        void select(int postion);
    }

    public void setOnItemClickListener(TextItemAdapter.ItemClickEventListener l) {
        this.itemClickEventListener = l;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ConstraintLayout textItem;

        public MyHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title_tv);
            textItem = view.findViewById(R.id.textItem);
        }
    }


}
