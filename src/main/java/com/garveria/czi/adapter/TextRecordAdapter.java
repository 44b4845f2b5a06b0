/*
 * Builds ListView rows for TextRecord history entries through ArrayAdapter, showing each record's
 * content after a 1-based "n." prefix. getView inflates the row layout given to the constructor
 * only when no recycled view is offered. It stores the found TextViews in a ViewHolder tag so that
 * recycled rows skip findViewById. Taps and long presses on the content text go to the
 * TextEventListener set by setOnTextEventListener, which must be set before the user touches a
 * row.
 */
package com.garveria.czi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garveria.czi.R;
import com.garveria.czi.bean.TextRecord;
import com.garveria.czi.listener.TextEventListener;

import java.util.List;

public class TextRecordAdapter extends ArrayAdapter<TextRecord> {


    /**
     * The layout inflated for every row; the same ID is handed to ArrayAdapter as its resource.
     */
    private int resourceId;

    /*文本历史界面item监听*/
    TextEventListener textEventListener;

    public TextRecordAdapter(Context context, int textViewRecourseId, List<TextRecord> object) {
        super(context, textViewRecourseId, object);
        resourceId = textViewRecourseId;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reads from the list passed to the constructor.
        TextRecord textRecord = getItem(position);
        String content = textRecord.getContent();
        View view;
        ViewHolder viewHolder;

        if (convertView == null) {
            // Runs only when no view is offered for recycling; later calls reuse convertView and
            // its tag.
            view = LayoutInflater.from(getContext()).inflate(resourceId, null);
            viewHolder = new ViewHolder();
            viewHolder.text_detail = (TextView) view.findViewById(R.id.text_detail);
            viewHolder.text_pos = (TextView) view.findViewById(R.id.pos);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            // This is the ViewHolder stored on the view when it was first inflated.
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.text_detail.setText(content);
        // For example, position 4 shows "5.".
        viewHolder.text_pos.setText((position + 1) + ".");
        viewHolder.text_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textEventListener.select(position);
            }
        });
        viewHolder.text_detail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true marks the long press as handled, so no click is delivered after
                // it.
                textEventListener.operation(v, position);
                return true;
            }
        });

        viewHolder.text_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //做用户点击item后的处理
                textEventListener.select(position);
            }
        });
        return view;
    }

    public class ViewHolder {
        TextView text_detail;
        TextView text_pos;
    }

    @Override
    public TextRecord getItem(int i) {
        return super.getItem(i);
    }
    /*
     * textRecord的界面上的监听
     * */
    public void setOnTextEventListener(TextEventListener textEventListener) {
        this.textEventListener = textEventListener;
    }
}
