/*
 * Displays a list of plain strings in a RecyclerView, each row showing a 1-based number, the text
 * in a scrollable TextView and a "use" control. MyHolder finds the three views once per inflated
 * item_text_show row. onBindViewHolder writes the number and text, then wires the control to the
 * listener registered through setOnItemClickListener. That listener has to be set before any
 * control is tapped.
 */
package com.garveria.czi.adapter;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garveria.czi.R;

import java.util.List;

public class TextItemShowAdapter extends RecyclerView.Adapter<TextItemShowAdapter.MyHolder> {
    private List<String> lists;
    private Context context;
    private ItemClickEventListener itemClickEventListener = null;
    public class MyHolder extends RecyclerView.ViewHolder {
    private TextView pos_tv;
    private TextView textContent;
    private TextView useTv;
    public MyHolder(View view) {
        super(view);
        pos_tv = view.findViewById(R.id.pos_tv);
        textContent = view.findViewById(R.id.text_content);
        useTv = view.findViewById(R.id.use_tv);
        // 设置textContent可滚动
        textContent.setMovementMethod(ScrollingMovementMethod.getInstance());
    }


}
    public TextItemShowAdapter(List<String> lists, Context context) {
        this.lists = lists;
        this.context = context;
    }
    @Override
    public int getItemCount() {
        return lists.size();
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        // Numbering starts at 1, e.g. position 0 shows "1". Concatenating with "" produces a
        // String, so setText does not treat the int as a resource ID.
        holder.pos_tv.setText((position+1)+"");
        holder.textContent.setText(lists.get(position));
        holder.useTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the zero-based position, one less than the number shown in the row.
                itemClickEventListener.select(position);
            }
        });
    }
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_show, parent, false);
        TextItemShowAdapter.MyHolder holder = new TextItemShowAdapter.MyHolder(view);


        return holder;
    }
    // 回调接口
    public interface ItemClickEventListener {
        void select(int postion);
    }

    public void setOnItemClickListener(ItemClickEventListener l) {
        this.itemClickEventListener = l;
    }


}
