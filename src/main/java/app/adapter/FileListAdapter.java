/*
 * Lists file names from a string list as numbered RecyclerView rows, each with top, edit and
 * delete icons. Binding writes the 1-based number and the name, colors the row by whether its
 * position equals selectedPosition, and attaches click handlers built with this adapter and the
 * holder. Those handlers read the public listener and moveToTop fields at click time and, for the
 * top icon, reorder items in place, so the fields and the list are state shared between the
 * adapter and its handlers.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garveria.czi.R;
import com.garveria.czi.kotlin.common.constant.CziColor;
import com.garveria.czi.kotlin.common.ext.SvgExtKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.dialog.DispatchClickListener2;

/**
 * 简单记录序列，当点击条目时通知回调监听者。
 */
public final class FileListAdapter extends RecyclerView.Adapter {
    /**
     * The list passed to the constructor, held by reference; FileItemClickListener reorders it in
     * place, so the caller sees the new order too.
     */
    public final List<String> items;
    public int selectedPosition;

    public Listener listener;
    public boolean moveToTop;

    public FileListAdapter(ArrayList viewModel) {
        this.items = viewModel;
        // -1 matches no position, so until it is changed every row is drawn unselected.
        this.selectedPosition = -1;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Shows position plus one, so the first row reads 1; the default locale decides which
        // digits are used.
        String format = String.format(Locale.getDefault(), "%d", Arrays.copyOf(new Object[]{Integer.valueOf(position + 1)}, 1));
        TextView textView = viewHolder.numberView;
        textView.setText(format);
        CharSequence charSequence = (CharSequence) this.items.get(position);
        TextView textView2 = viewHolder.nameView;
        textView2.setText(charSequence);
        // The text uses the color constants while the icons are tinted from these hex strings;
        // both pick the highlighted form only for the row at selectedPosition.
        String str = this.selectedPosition == position ? "#FF1677FF" : "#FF9B9B9B";
        int cziBlue = this.selectedPosition == position ? CziColor.INSTANCE.getCziBlue() : CziColor.INSTANCE.getCziBlack();
        textView2.setTextColor(cziBlue);
        textView.setTextColor(cziBlue);
        ImageView imageView = viewHolder.topIcon;
        SvgExtKt.changeSvgColor(imageView, str);
        ImageView imageView2 = viewHolder.editIcon;
        SvgExtKt.changeSvgColor(imageView2, str);
        ImageView imageView3 = viewHolder.deleteIcon;
        SvgExtKt.changeSvgColor(imageView3, str);
        // Handlers are rebuilt on each bind; the top icon and the name text share
        // FileItemClickListener with actions 0 and 1, and the edit icon and the number text share
        // FileItemActionListener in the same way.
        imageView.setOnClickListener(new FileItemClickListener(this, viewHolder, 0));
        imageView2.setOnClickListener(new FileItemActionListener(this, viewHolder, 0));
        imageView3.setOnClickListener(new DispatchClickListener2(3, this, viewHolder));

        // 名称与序号文本的点击响应
        textView2.setOnClickListener(new FileItemClickListener(this, viewHolder, 1));
        textView.setOnClickListener(new FileItemActionListener(this, viewHolder, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Not attached to the parent here, since RecyclerView adds the row itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.v2_dev_files_item, viewGroup, false);
        return new ViewHolder(inflate);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView deleteIcon;
        public final TextView nameView;
        public final TextView numberView;
        public final ImageView editIcon;
        public final ImageView topIcon;

        public ViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.v2_dev_files_item_num);
            this.numberView = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.v2_dev_files_item_name);
            this.nameView = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.v2_dev_files_item_top);
            this.topIcon = (ImageView) findViewById3;
            View findViewById4 = view.findViewById(R.id.v2_dev_files_item_edit);
            this.editIcon = (ImageView) findViewById4;
            View findViewById5 = view.findViewById(R.id.v2_dev_files_item_del);
            this.deleteIcon = (ImageView) findViewById5;
        }
    }

    public interface Listener {
        void onItemSelected(int i);

        void onItemRemoved(int i);

        void onItemNameChanged(String str);

        void onItemRenamed(int i, String str);
    }
}
