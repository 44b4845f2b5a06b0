/*
 * Lists file names with a two-digit number and one highlighted selection, and reports taps and
 * long presses to a FileSelectListener. A leading "*" or "$" on a name is a marker that is
 * stripped before display. A "$" entry is drawn greyed with a label and no number, and it is
 * flagged as decoding. Tapping a non-decoding entry makes it the selected row and redraws the
 * list, and setSelectItem can set the selection from outside.
 */
package com.garveria.czi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.garveria.czi.R;
import com.garveria.czi.utils.UIUtils;

import java.util.List;

public class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> lists;
    /**
     * Position of the highlighted row. -1 means none, because no position equals it.
     */
    private int selectItem = -1;
    Context context;

    FileSelectListener fileSelectListener;


    public FileAdapter(List<String> lists, Context context) {
        this.lists = lists;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        String fileName;
        boolean decoding = false;

        // Only the first character is checked, and an empty name makes substring throw.
        if (lists.get(position).substring(0, 1).equals("*")) {
            fileName = lists.get(position).substring(1);
            ((MyHolder) holder).pos_tv.setVisibility(View.VISIBLE);
            ((MyHolder) holder).fileName.setTextColor(Color.parseColor("#434343"));
            ((MyHolder) holder).fileName.setText(lists.get(position).substring(1));
        } else if (lists.get(position).substring(0, 1).equals("$")) {
            // fileName holds the name without its marker, and the long-press callback receives it
            // in that form.
            fileName = lists.get(position).substring(1);
            decoding = true;
            ((MyHolder) holder).fileName.setTextColor(Color.parseColor("#BFC5C3"));
            ((MyHolder) holder).fileName.setText("DSP增响中" + " | " + lists.get(position).substring(1));
            ((MyHolder) holder).pos_tv.setVisibility(View.GONE);
        } else {
            // Names with no marker are shown as they are, with their number visible.
            fileName = lists.get(position);
            ((MyHolder) holder).pos_tv.setVisibility(View.VISIBLE);
            ((MyHolder) holder).fileName.setTextColor(Color.parseColor("#434343"));
            ((MyHolder) holder).fileName.setText(lists.get(position));
        }

        // Numbers are 1-based and padded to two digits: position 0 shows "01", position 8 "09",
        // and position 9 "10".
        String position_str = position < 9 ? "0" + (position + 1) : String.valueOf(position + 1);
        ((MyHolder) holder).pos_tv.setText(position_str);

        // This runs after the marker branches, so the highlight colour replaces their colour on
        // the selected row.
        if (position == selectItem) {
            ((MyHolder) holder).fileName.setTextColor(Color.parseColor("#2C5486"));
            ((MyHolder) holder).fileName.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            ((MyHolder) holder).fileName.setTypeface(Typeface.DEFAULT);
        }
        // Copied into an effectively final local so the click listeners below can capture it.
        boolean finalDecoding = decoding;
        ((MyHolder) holder).fileName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UIUtils.isFastDoubleClick()) {
                    Toast.makeText(context,"请勿频繁点击",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The listener is told of every tap, decoding or not, before the selection
                // changes.
                fileSelectListener.select(position, finalDecoding);

                // Only non-decoding entries become selected, so tapping a "$" entry leaves the
                // highlight where it was.
                if (!finalDecoding) {
                    selectItem = position;
                    notifyDataSetChanged();
                }
            }
        });
        ((MyHolder) holder).fileName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                fileSelectListener.operating(v, position, fileName, finalDecoding);
                // Returning true consumes the long press.
                return true;
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_item, parent, false);
        return new MyHolder(view);
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private TextView fileName;
        private TextView pos_tv;
        private ConstraintLayout mainCl;

        public MyHolder(View view) {
            super(view);
            fileName = (TextView) view.findViewById(R.id.fileName);
            pos_tv = (TextView) view.findViewById(R.id.pos_tv);
            mainCl = view.findViewById(R.id.fileCl);
        }
    }

    /**
     * A full refresh redraws the old and new rows, and -1 clears the highlight.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        notifyDataSetChanged();
    }

    public void setFileSelectListener(FileSelectListener fileSelectListener) {
        this.fileSelectListener = fileSelectListener;
    }

    public interface FileSelectListener {
        void select(int position, boolean decoding);

        void operating(View view, int position, String fileName, boolean decoding);
    }
}
