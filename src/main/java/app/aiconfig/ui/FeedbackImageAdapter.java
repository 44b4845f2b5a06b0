package app.aiconfig.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.garveria.czi.R;

import java.io.File;
import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import app.dialog.ClickHandler;

/**
 * Thumbnails for attached feedback image files. The list starts empty, and callers change it and
 * notify the adapter.
 */
public final class FeedbackImageAdapter extends RecyclerView.Adapter {
    public final ArrayList<File> imageFiles = new ArrayList<>();
    public Function1<? super Integer, Unit> onRemoveListener;

    @Override
    public int getItemCount() {
        return imageFiles.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View itemView = layoutInflater.inflate(R.layout.feedback_image_item, parent, false);
        Intrinsics.checkNotNull(itemView);
        return new ImageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        // The close button's listener holds this adapter and the holder, so removal can be
        // reported through onRemoveListener.
        imageViewHolder.closeButton.setOnClickListener(new ClickHandler(11, this, holder));
        // Glide is tied to the item view's context, so the request follows that context's
        // lifecycle.
        RequestManager requestManager = Glide.with(imageViewHolder.itemView.getContext());
        File file = imageFiles.get(position);
        // Throws NullPointerException if Glide returned no manager.
        requestManager.getClass();
        // Loads the file as a Drawable. Glide's into() replaces any earlier request on this
        // ImageView, so a recycled holder does not show the previous image.
        new RequestBuilder<>(requestManager.glide, requestManager, Drawable.class, requestManager.context).load(file).into(imageViewHolder.contentImage);
    }

    public static final class ImageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView closeButton;
        public final ImageView contentImage;

        public ImageViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.feedback_image_close);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            closeButton = (ImageView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.feedback_image_content);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
            contentImage = (ImageView) findViewById2;
        }
    }
}
