/*
 * Shows a list of files and folders, with an icon, name and a size or entry count per row.
 * Selection lives in the checked array, indexed by row position, rather than in the reused views;
 * the click and check listeners attached on each bind write to it and forward clicks to listener.
 * Fields are assigned from outside, and checked must be at least as long as files before rows are
 * bound.
 */
package app.filelist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garveria.czi.R;

import java.io.File;
import java.io.FileFilter;
import java.text.DecimalFormat;
import java.util.List;

import navigation.CoroutineHelper;

/**
 * Lists files and folders, each with an optional selection checkbox.
 */
public final class FileListAdapter extends RecyclerView.Adapter {
    public final class FileViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public RelativeLayout root;
        public TextView nameText;
        public TextView detailText;
        public CheckBox checkBox;

        public FileViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Indexed by adapter position, in step with files; setAllChecked and each bind read or write
     * it by that index.
     */
    public boolean[] checked;
    public List<File> files;
    public Context context;
    /**
     * The click listeners cast this to ItemClickCallback, so the object assigned must implement
     * that too.
     */
    public ItemSelectionListener listener;
    public FileFilter filter;
    public boolean includeHidden;
    public long depth;
    public int style;
    public boolean showCheckbox;

    public final void setAllChecked(boolean b) {
        for (int i = 0; i < checked.length; i++) {
            checked[i] = b;
        }
        // Rebinds visible rows so their checkboxes show the new state.
        this.notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return files.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FileViewHolder vh = (FileViewHolder) holder;

        File file = files.get(position);
        if (file.isFile()) {
            // Only styles 0, 1 and 2 set an icon; other values set none.
            switch (style) {
                case 0:
                    vh.icon.setBackgroundResource(R.mipmap.file_style_yellow);
                    break;
                case 1:
                    vh.icon.setBackgroundResource(R.mipmap.file_style_blue);
                    break;
                case 2:
                    vh.icon.setBackgroundResource(R.mipmap.file_style_green);
                    break;
            }

            vh.nameText.setText(file.getName());

            String fSize = context.getString(R.string.FileSize) + " ";
            long size = file.length();
            // digitGroups is the power of 1024 below size, so 3000 bytes gives 1 and 3000 / 1024
            // rounds to "3 KB"; the guard avoids log10(0), and 0 bytes shows "0" without a unit.
            if (size > 0) {
                String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
                int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
                fSize += (new DecimalFormat("#").format(size / Math.pow(1024, digitGroups))) + " " + units[digitGroups];
            } else {
                fSize += "0";
            }

            vh.detailText.setText(fSize);
            vh.checkBox.setVisibility(View.VISIBLE);
        } else {
            switch (style) {
                case 0:
                    vh.icon.setBackgroundResource(R.mipmap.folder_style_yellow);
                    break;
                case 1:
                    vh.icon.setBackgroundResource(R.mipmap.folder_style_blue);
                    break;
                case 2:
                    vh.icon.setBackgroundResource(R.mipmap.folder_style_green);
                    break;
            }

            vh.nameText.setText(file.getName());

            // The count is recomputed on every bind of a folder row.
            String item = CoroutineHelper.listFiles(file.getAbsolutePath(), filter, includeHidden, depth).size() + " " + context.getString(R.string.LItem);
            vh.detailText.setText(item);

            vh.checkBox.setVisibility(View.GONE);
        }

        // When showCheckbox is false every row hides its box, files included.
        if (!showCheckbox) {
            vh.checkBox.setVisibility(View.GONE);
        }
        vh.root.setOnClickListener(new RowClickListener(this, file, vh, position));
        vh.checkBox.setOnClickListener(new CheckClickListener(this, position));
        // Detaching the old listener first keeps setChecked on a recycled view from writing this
        // row's state into the previous row's slot in checked.
        vh.checkBox.setOnCheckedChangeListener(null);
        vh.checkBox.setChecked(checked[position]);
        vh.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Views are looked up once here and kept on the holder for later binds.
        View view = View.inflate(context, R.layout.listitem, null);
        FileViewHolder holder = new FileViewHolder(view);
        holder.icon = view.findViewById(R.id.iv_type);
        holder.root = view.findViewById(R.id.layout_item_root);
        holder.nameText = view.findViewById(R.id.tv_name);
        holder.detailText = view.findViewById(R.id.tv_detail);
        holder.checkBox = view.findViewById(R.id.cb_choose);

        return holder;
    }

    public interface ItemSelectionListener {
    }
}
