/*
 * Shows a list of cover images, one per UrlData entry: each row inflates an item layout, loads the
 * entry's cover URL into its ImageView with Glide, and gets a click listener built from this
 * adapter and the row's holder. The list passed to the constructor is kept by reference, so
 * changes to it show only after the owner notifies the adapter.
 */
package app.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.garveria.czi.R;
import com.garveria.czi.kotlin.common.entity.UrlData;

import app.dialog.DispatchClickListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;

public final class CoverTitleAdapter extends RecyclerView.Adapter {

    public final List<UrlData> titles;
    /**
     * Click callback taking a String; it stays null until the owner assigns it.
     */
    public Function1<? super String, Unit> onCoverClick;

    public CoverTitleAdapter(List<UrlData> titles) {
        super();
        this.titles = titles;
    }


    @Override
    public final int getItemCount() {
        return this.titles.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CoverTitleAdapter.CoverViewHolder viewHolder = (CoverTitleAdapter.CoverViewHolder) holder;

        var imgView = viewHolder.cover;
        // Glide.with ties the load to the image view's context, and loading into a recycled view
        // replaces any request still pending on it, so a fast scroll does not leave an earlier
        // row's cover in this view.
        RequestManager requestManager = Glide.with(imgView.getContext());
        var coverUrl = ((UrlData) this.titles.get(position)).getCoverUrl();

        ((RequestBuilder) requestManager.as(Drawable.class).load(coverUrl).centerCrop()).into(imgView);
        imgView.setOnClickListener(new DispatchClickListener(4, this, viewHolder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.v2_text_lib_title_item, parent, false);
        return (RecyclerView.ViewHolder)(new CoverTitleAdapter.CoverViewHolder(itemView));
    }

    public static final class CoverViewHolder extends RecyclerView.ViewHolder {
        public final ImageView cover;

        public CoverViewHolder(View view) {
            super(view);
            View child = view.findViewById(R.id.cover);
            this.cover = (ImageView) child;
        }
    }
}
