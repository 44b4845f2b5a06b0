/*
 * Supplies thumbnail streams for media store image URIs. handles picks those URIs, and
 * buildLoadData returns LoadData that pairs an ObjectKey on the uri with a ThumbFetcher using an
 * image thumbnail query on the application's content resolver.
 */
package model.loader;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

import load.Options;
import mediastore.ThumbFetcher;
import model.ModelLoader;
import model.ModelLoaderFactory;
import model.MultiModelLoaderFactory;
import navigation.CoroutineHelper;
import signature.ObjectKey;

/**
 * An {@link ModelLoader} for loading {@link Uri}s corresponding to images.
 */
public final class UriImageLoader implements ModelLoader<Uri, InputStream> {

    public final Context context;

    public UriImageLoader(Context context) {
        // Only the application context is kept, so the loader does not hold on to a shorter-lived
        // context passed in.
        this.context = context.getApplicationContext();
    }

    @Override
    public final boolean handles(Uri model) {
        // Media store URIs with a video path segment are left to VideoUriLoader, whose check is
        // the exact complement of this one.
        return CoroutineHelper.isMediaStoreUri(model) && !model.getPathSegments().contains("video");
    }

    @Override
    public final ModelLoader.LoadData<InputStream> buildLoadData(Uri uri, int width, int height, Options options) {
        // Returns null, meaning this loader supplies no data, when either side is
        // Integer.MIN_VALUE or the size exceeds 512 by 384: a 512x384 request is served, a 513x100
        // request is not.
        if (width == Integer.MIN_VALUE || height == Integer.MIN_VALUE || width > 512 || height > 384) {
            return null;
        }
        // The key depends on the uri alone, not on the requested size.
        ObjectKey signature = new ObjectKey(uri);
        ThumbFetcher fetcher = ThumbFetcher.build(context, uri, new ThumbFetcher.ImageThumbnailQuery(context.getContentResolver()));
        return new ModelLoader.LoadData<>(signature, fetcher);
    }

    /**
     * Factory for loading {@link InputStream}s from Uris pointing to images.
     */
    public static final class Factory implements ModelLoaderFactory<Uri, InputStream> {
        public final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        public final ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new UriImageLoader(context);
        }
    }
}
