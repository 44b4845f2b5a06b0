/*
 * Holds the rows of a scrolling picker and the settings that describe its layout. The builder
 * fills the list and sets the offset of the selected band, the number of visible rows, the divider
 * colour, a row provider and a scroll listener. build then pads the list with null rows so the
 * first and last real items can reach the band. Rows are created and bound through the provider,
 * or through DefaultProvider when none was set, and updateView restyles a row and reports a newly
 * selected real row to the listener.
 */
package com.garveria.czi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garveria.czi.listener.IPickerViewOperation;
import com.garveria.czi.listener.IViewProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of ScrollPickerView: the data padded with empty rows so the first and last items can sit
 * in the selected band; rows come from the IViewProvider (a centred TextView whose tag is the item
 * when none is given); the row that lands in the band is restyled and reported to the
 * OnScrollListener.
 */
public class ScrollPickerAdapter<T> extends RecyclerView.Adapter<ScrollPickerAdapter.PickerHolder> implements IPickerViewOperation {

    private final Context context;
    private final List<T> dataList = new ArrayList<>();
    /**
     * Number of rows above the selected band; with the default of 1 and 3 visible rows, the middle
     * row is the selected one.
     */
    private int selectedItemOffset = 1;
    private int visibleItemNumber = 3;
    private int lineColor = Color.GRAY;
    private IViewProvider<T> viewProvider;
    private OnScrollListener onScrollListener;
    /**
     * Last view reported as selected, kept so the listener fires only when the selection moves to
     * a different view.
     */
    private View selectedView;

    /**
     * Private, so instances come only from the builder, which guarantees a provider and the
     * padding.
     */
    private ScrollPickerAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public PickerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // A layout id of 0 means the provider supplies no layout, so a plain centred TextView is
        // built; its padding is in pixels and its text size in sp.
        if (viewProvider.resLayout() != 0) {
            view = LayoutInflater.from(context).inflate(viewProvider.resLayout(), parent, false);
        } else {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 24, 0, 24);
            tv.setTextSize(18);
            tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view = tv;
        }
        return new PickerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PickerHolder holder, int position) {
        // Padding rows pass null to the provider, so a custom provider must accept a null value.
        viewProvider.onBindView(holder.itemView, dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getSelectedItemOffset() {
        return selectedItemOffset;
    }

    @Override
    public int getLineColor() {
        return lineColor;
    }

    @Override
    public int getVisibleItemNumber() {
        return visibleItemNumber;
    }

    @Override
    public void updateView(View view, boolean isSelected) {
        viewProvider.updateView(view, isSelected);
        // Only a selected row with a tag reaches the listener. DefaultProvider sets the tag to the
        // item, so padding rows, whose tag is null, never do, and a view that is already selected
        // is not reported twice.
        if (isSelected && view.getTag() != null && view != selectedView) {
            selectedView = view;
            if (onScrollListener != null) {
                onScrollListener.onScrolled(view);
            }
        } else if (isSelected) {
            // Still records the selection, so that a later real row counts as a change.
            selectedView = view;
        }
    }

    static class PickerHolder extends RecyclerView.ViewHolder {
        PickerHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public interface OnScrollListener {
        void onScrolled(View currentView);
    }

    /** The default rows: the item's text, its tag the item; bold and dark while selected. */
    private static class DefaultProvider<T> implements IViewProvider<T> {
        @Override
        public int resLayout() {
            return 0;
        }

        @Override
        public void onBindView(View itemView, T value) {
            TextView tv = (TextView) itemView;
            // Null padding rows show empty text.
            tv.setText(value == null ? "" : value.toString());
            tv.setTag(value);
        }

        @Override
        public void updateView(View view, boolean isSelect) {
            TextView tv = (TextView) view;
            tv.setTextColor(isSelect ? Color.BLACK : Color.GRAY);
            // Sizes are in sp: 20 while selected, 16 otherwise.
            tv.setTextSize(isSelect ? 20 : 16);
        }
    }

    public static class ScrollPickerAdapterBuilder<T> {
        private final ScrollPickerAdapter<T> adapter;

        public ScrollPickerAdapterBuilder(Context context) {
            adapter = new ScrollPickerAdapter<>(context);
        }

        public ScrollPickerAdapterBuilder<T> setDataList(List<T> list) {
            // Replaces any earlier data; padding is added only by build, so data must be set
            // before build.
            adapter.dataList.clear();
            adapter.dataList.addAll(list);
            return this;
        }

        public ScrollPickerAdapterBuilder<T> selectedItemOffset(int offset) {
            adapter.selectedItemOffset = offset;
            return this;
        }

        public ScrollPickerAdapterBuilder<T> visibleItemNumber(int number) {
            adapter.visibleItemNumber = number;
            return this;
        }

        public ScrollPickerAdapterBuilder<T> setDivideLineColor(String color) {
            // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException
            // for an unknown string.
            adapter.lineColor = Color.parseColor(color);
            return this;
        }

        public ScrollPickerAdapterBuilder<T> setItemViewProvider(IViewProvider<T> provider) {
            adapter.viewProvider = provider;
            return this;
        }

        public ScrollPickerAdapterBuilder<T> setOnScrolledListener(OnScrollListener listener) {
            adapter.onScrollListener = listener;
            return this;
        }

        public ScrollPickerAdapter<T> build() {
            if (adapter.viewProvider == null) {
                adapter.viewProvider = new DefaultProvider<>();
            }
            // Puts selectedItemOffset nulls before the data and visibleItemNumber -
            // selectedItemOffset - 1 nulls after it: with offset 2 and 5 visible rows, [a, b]
            // becomes [null, null, a, b, null, null]. Each build call pads again.
            for (int i = 0; i < adapter.selectedItemOffset; i++) {
                adapter.dataList.add(0, null);
            }
            for (int i = 0; i < adapter.visibleItemNumber - adapter.selectedItemOffset - 1; i++) {
                adapter.dataList.add(null);
            }
            return adapter;
        }
    }
}
