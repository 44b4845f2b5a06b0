package model.loader;

import java.io.InputStream;
import java.net.URL;

import load.Options;
import model.GlideUrl;
import model.ModelLoader;
import model.ModelLoaderFactory;
import model.MultiModelLoaderFactory;

/**
 * A {@link ModelLoader} for translating Urls into {@link GlideUrl} objects
 * to load the underlying data using an {@link ModelLoader}.
 */
public final class UrlLoader implements ModelLoader<URL, InputStream> {

    /**
     * Loader that the wrapped {@link GlideUrl} is handed to.
     */
    public final ModelLoader<GlideUrl, InputStream> delegate;

    public UrlLoader(ModelLoader<GlideUrl, InputStream> delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean handles(URL model) {
        // Accepts every URL; the delegate decides whether data can be loaded.
        return true;
    }

    @Override
    public final ModelLoader.LoadData<InputStream> buildLoadData(URL model, int width, int height, Options options) {
        // Only the model is wrapped; size and options pass through unchanged.
        GlideUrl glideUrl =
                new GlideUrl(model);
        // The delegate's result, null included, is returned as is.
        return delegate.buildLoadData(glideUrl, width, height, options);
    }

    /**
     * Factory for loading {@link InputStream}s from Urls.
     */
    public static final class Factory implements ModelLoaderFactory<URL, InputStream> {
        @Override
        public final ModelLoader<URL, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // The delegate is whatever multiFactory resolves for GlideUrl to InputStream.
            return new UrlLoader(multiFactory.build(GlideUrl.class, InputStream.class));
        }
    }
}
