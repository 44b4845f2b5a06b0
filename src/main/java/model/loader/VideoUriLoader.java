/*
 * Supplies thumbnail streams for media store video URIs by pairing an ObjectKey on the uri with a
 * ThumbFetcher that runs a video thumbnail query on the application's content resolver. It serves
 * a request only when the size fits within 512 by 384 and the target frame option asks for the
 * default frame; otherwise buildLoadData returns null.
 */
package model.loader;

import android.content.Context;
import android.net.Uri;

import bitmap.VideoDecoder;

import java.io.InputStream;

import load.Options;
import mediastore.ThumbFetcher;
import model.ModelLoader;
import model.ModelLoaderFactory;
import model.MultiModelLoaderFactory;
import navigation.CoroutineHelper;
import signature.ObjectKey;

/**
 * An {@link ModelLoader} for loading {@link Uri}s corresponding to video.
 */
public final class VideoUriLoader implements ModelLoader<Uri, InputStream> {

    public final Context context;

    public VideoUriLoader(Context context) {
        // Keeping the application context avoids holding on to the caller's context.
        this.context = context.getApplicationContext();
    }

    @Override
    public final boolean handles(Uri model) {
        // Accepts a media store uri with a video path segment; this is the opposite of
        // UriImageLoader's test, so exactly one of the two accepts any media store uri.
        return CoroutineHelper.isMediaStoreUri(model) && model.getPathSegments().contains("video");
    }

    @Override
    public final ModelLoader.LoadData<InputStream> buildLoadData(Uri uri, int width, int height, Options options) {
        // Same bounds as the image loader: a side of Integer.MIN_VALUE, a width above 512 or a
        // height above 384 gives null.
        if (width == Integer.MIN_VALUE
                || height == Integer.MIN_VALUE
                || width > 512
                || height > 384) {
            return null;
        }

        // If the option yields null, or any other time such as 1000000, the method also returns
        // null; the null check comes first, so the unboxing done for the comparison cannot fail.
        Long frameTimeMicros = options.get(VideoDecoder.TARGET_FRAME);
        // Only the default frame (-1) is handled here.
        if (frameTimeMicros != null && frameTimeMicros == -1) {
            ObjectKey signature = new ObjectKey(uri);
            ThumbFetcher fetcher =
                    ThumbFetcher.build(context, uri, new ThumbFetcher.VideoThumbnailQuery(context.getContentResolver()));
            return new ModelLoader.LoadData<>(signature, fetcher);
        }
        return null;
    }

    /**
     * Factory for loading {@link InputStream}s from
     * {@link Uri}s pointing to video.
     */
    public static final class Factory implements ModelLoaderFactory<Uri, InputStream> {
        public final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        public final ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // The factory keeps the context as given; the loader converts it to the application
            // context.
            return new VideoUriLoader(context);
        }
    }
}
