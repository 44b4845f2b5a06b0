/*
 * Shows a scrolling list of plain text rows inside a PopupWindow. PopupMenuBuilder gathers the
 * options and creates the adapter. It also wraps the caller's listener so that a tap can close the
 * window too. The adapter keeps the marked row in selectedIndex and rebinds the old and new rows
 * when a tap moves the mark. Rows are TextViews built in code, with padding scaled by screen
 * density.
 */
package popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * The rows of a drop-down menu of strings. With showSelection the row at selectedIndex is marked;
 * a tap marks the tapped row and hands (position, text) to the listener.
 */
public final class PopupMenuAdapter extends RecyclerView.Adapter<PopupMenuAdapter.ItemHolder> {
    public final List<String> items;
    public final boolean showSelection;
    public final int gravity;
    /**
     * The builder's default of -1 marks no row, because no position equals it. When showSelection
     * is false, taps still update this value, but no row is drawn as marked.
     */
    public int selectedIndex;
    public Function2<Integer, String, ?> listener;

    public PopupMenuAdapter(List<String> items, boolean showSelection, int selectedIndex, int gravity) {
        this.items = items;
        this.showSelection = showSelection;
        this.selectedIndex = selectedIndex;
        this.gravity = gravity;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        float density = parent.getResources().getDisplayMetrics().density;
        // 12 dp in pixels: at density 2.0 this gives 24 px on every side.
        int padding = (int) (12 * density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemHolder(textView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        TextView textView = holder.textView;
        textView.setText(items.get(position));
        // The caller's horizontal gravity is combined with vertical centring. For example,
        // Gravity.START puts the text at the start edge, centred in the row's height.
        textView.setGravity(gravity | Gravity.CENTER_VERTICAL);
        boolean selected = showSelection && position == selectedIndex;
        textView.setTextColor(selected ? Color.parseColor("#1E88E5") : Color.parseColor("#222222"));
        textView.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        // The listener is set again at each bind because the holder is reused for other rows. The
        // position is read when the tap happens, not captured from the bind, so it stays correct
        // after items move.
        textView.setOnClickListener(v -> {
            int pos = holder.getAbsoluteAdapterPosition();
            // NO_POSITION means the row is being removed or the adapter changed without a new
            // layout, so the tap is ignored.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            int old = selectedIndex;
            selectedIndex = pos;
            // The previous row and the tapped row are both rebound so that the mark moves. If they
            // are the same row, it is rebound twice.
            notifyItemChanged(old);
            notifyItemChanged(pos);
            if (listener != null) {
                listener.invoke(pos, items.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class ItemHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public ItemHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }

    /**
     * Builds the menu's PopupWindow: width in pixels (wrap content when 0), the marked row, the rows'
     * text gravity and the tap listener. With autoDismiss (the default) a tap also closes the menu.
     */
    public static final class PopupMenuBuilder {
        public final List<String> items;
        public final Context context;
        public boolean showSelection;
        public int width;
        public int selectedIndex = -1;
        public int gravity = Gravity.START;
        public boolean autoDismiss = true;
        public Function2<Integer, String, ?> listener;

        public PopupMenuBuilder(List<String> items, Context context) {
            this.items = items;
            this.context = context;
        }

        public PopupWindow build() {
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setBackgroundColor(Color.WHITE);
            PopupMenuAdapter adapter = new PopupMenuAdapter(items, showSelection, selectedIndex, gravity);
            recyclerView.setAdapter(adapter);
            // A width of 0 or less falls back to WRAP_CONTENT. The last argument makes the window
            // focusable, so it takes touches and the back press.
            PopupWindow popupWindow = new PopupWindow(recyclerView, width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            // The listener is copied at build time, so setting builder.listener after build() does
            // not affect this window. autoDismiss, however, is read from the builder at each tap.
            Function2<Integer, String, ?> itemListener = listener;
            adapter.listener = (position, text) -> {
                if (itemListener != null) {
                    itemListener.invoke(position, text);
                }
                if (autoDismiss) {
                    popupWindow.dismiss();
                }
                // Function2 must return a value to Kotlin, so Unit is returned.
                return kotlin.Unit.INSTANCE;
            };
            return popupWindow;
        }
    }
}
