/*
 * Lists local file names, each row with a play toggle and an upload button. The constructor pairs
 * every name with its index, rows are bound from those pairs, and selectedPosition marks the one
 * row drawn with the suspend icon. PlayToggleListener updates selectedPosition and reports to the
 * optional LocalFilesListener, while the upload button gets a ClickHandler holding this adapter
 * and the holder.
 */
package app.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garveria.czi.R;
import com.garveria.czi.kotlin.common.ext.SvgExtKt;

import app.dialog.ClickHandler;
import kotlin.collections.IndexedValue;
import navigation.CoroutineHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LocalFilesAdapter extends RecyclerView.Adapter {

    public final List<String> items;
    /**
     * Built once in the constructor; the row count comes from here, so names added to items later
     * do not become rows.
     */
    public final ArrayList itemPairs;
    /**
     * -1 means no row is selected; any other value is an index taken from itemPairs.
     */
    public int selectedPosition = -1;
    public LocalFilesAdapter.LocalFilesListener listener;

    public LocalFilesAdapter(ArrayList itemList) {

        super();
        this.items = itemList;
        this.itemPairs = new ArrayList();
        // Pair every file name with its position in the original list
        int index = 0;
        Iterator iterator = itemList.iterator();

        while(iterator.hasNext()) {
            Object item = iterator.next();
            int i = index++;
            // index++ wraps to a negative number past Integer.MAX_VALUE entries; the throw null
            // after the helper call ends the branch even if that call returns.
            if (i < 0) {
                CoroutineHelper.throwIndexOverflow();
                throw null;
            }

            String value = (String)item;
            this.itemPairs.add(new IndexedValue<>(i, value));
        }

    }

    @Override
    public final int getItemCount() {
        return this.itemPairs.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LocalFilesAdapter.LocalFilesViewHolder viewHolder = (LocalFilesAdapter.LocalFilesViewHolder) holder;

        viewHolder.nameText.setText((CharSequence) ((IndexedValue<String>) this.itemPairs.get(position)).getValue());
        ImageView playButton = viewHolder.playButton;

        Drawable playDrawable = SvgExtKt.changeSvgColor(playButton,  R.drawable.panel_icon_play,"#FF9B9B9B");
        Drawable suspendDrawable = SvgExtKt.changeSvgColor(playButton,  R.drawable.panel_icon_suspend,"#FF1677FF");
        // Each pair's index equals its place in itemPairs, so the stored index can be compared
        // directly with the adapter position: with selectedPosition 2, only row 2 shows the
        // suspend icon.
        playButton.setImageDrawable((Drawable) (this.selectedPosition == position ? suspendDrawable : playDrawable));
        // The argument order makes the listener's playIcon the suspend drawable and its pauseIcon
        // the play drawable, so selecting a row shows suspend and clearing it shows play, matching
        // the rule above.
        playButton.setOnClickListener(new PlayToggleListener(this, viewHolder, suspendDrawable, playDrawable));

        ClickHandler uploadClickHandler = new ClickHandler(4, this, viewHolder);
        viewHolder.uploadButton.setOnClickListener(uploadClickHandler);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.v2_local_files_item, parent, false);
        return (RecyclerView.ViewHolder)(new LocalFilesAdapter.LocalFilesViewHolder(itemView));
    }

    public static final class LocalFilesViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final ImageView playButton;
        public final ImageView uploadButton;

        public LocalFilesViewHolder(View view) {
            super(view);

            View child = view.findViewById(R.id.v2_local_files_item_name);
            this.nameText = (TextView) child;
            child = view.findViewById(R.id.v2_local_files_item_play);
            this.playButton = (ImageView) child;
            child = view.findViewById(R.id.v2_local_files_item_upload);
            this.uploadButton = (ImageView) child;
        }
    }

    public interface LocalFilesListener {
        void onItemSelected(int position);

        void onItemPlay(int position);

        void onSelectionCleared();

        void onItemSuspend(int position);
    }
}
