/*
 * Pages through a list of Content entries, one text per row, and labels each row with its
 * one-based page number over the total count.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garveria.czi.R;
import com.garveria.czi.kotlin.common.entity.Content;

import java.util.Arrays;
import java.util.List;

public final class TextDetailAdapter extends RecyclerView.Adapter {
    /**
     * Kept by reference; size() is read on every bind, so the total shown follows the list's
     * current size.
     */
    public final List<Content> contents;

    public TextDetailAdapter(List<Content> contentList) {

        super();
        this.contents = contentList;
    }

    @Override
    public final int getItemCount() {
        return this.contents.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only TextDetailViewHolder instances.
        TextDetailAdapter.TextDetailViewHolder viewHolder = (TextDetailAdapter.TextDetailViewHolder) holder;

        String content = ((Content) this.contents.get(position)).getContent();
        viewHolder.contentText.setText(content);
        // The page label is one-based: position 0 of a 5-item list reads "1/5", and position 4
        // reads "5/5".
        String pageIndex = String.format("%d/%d", Arrays.copyOf(new Object[]{position + 1, (this.contents.size())}, 2));
        viewHolder.pageIndexText.setText(pageIndex);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.v2_text_lib_detail_item, parent, false);
        return (RecyclerView.ViewHolder)(new TextDetailAdapter.TextDetailViewHolder(itemView));
    }

    /**
     * Holds the two text views found once per inflated row.
     */
    public static final class TextDetailViewHolder extends RecyclerView.ViewHolder {
        public final TextView contentText;
        public final TextView pageIndexText;

        public TextDetailViewHolder(View view) {
            super(view);
            View child = view.findViewById(R.id.content);
            this.contentText = (TextView) child;
            child = view.findViewById(R.id.page_index);
            this.pageIndexText = (TextView) child;
        }
    }
}
