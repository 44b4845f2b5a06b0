/*
 * Turns a GlideUrl into LoadData whose fetcher reads the URL over HTTP with a timeout taken from
 * the request options. Loaders built by one Factory share that factory's ModelCache. Equal URLs
 * passed to buildLoadData therefore resolve to the first instance stored, which then serves as
 * both the data key and the fetcher's URL.
 */
package model.loader;

import com.bumptech.glide.load.data.HttpUrlFetcher;

import java.io.InputStream;
import java.util.ArrayDeque;

import load.Option;
import load.Options;
import model.GlideUrl;
import model.ModelCache;
import model.ModelLoader;
import model.ModelLoaderFactory;
import model.MultiModelLoaderFactory;
import util.LruCache;

/**
 * A model loader that loads {@link GlideUrl}s as {@link InputStream}s.
 */
public final class HttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    public final ModelCache<GlideUrl, GlideUrl> modelCache;

    public HttpUrlLoader(ModelCache<GlideUrl, GlideUrl> modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public final boolean handles(GlideUrl model) {
        // Accepts every GlideUrl.
        return true;
    }

    @Override
    public final ModelLoader.LoadData<InputStream> buildLoadData(GlideUrl url, int width, int height, Options options) {
        if (modelCache != null) {
            // Reuse an equal cached url, otherwise cache this one; the lookup key goes back to the pool.
            ModelCache.ModelKey key = ModelCache.ModelKey.a(url);
            LruCache cache = modelCache.cache;
            Object cached = cache.get(key);
            ArrayDeque keyQueue = ModelCache.ModelKey.KEY_QUEUE;
            // KEY_QUEUE is a static ArrayDeque shared by all callers, and ArrayDeque is not
            // thread-safe, so the offer is done under its lock.
            synchronized (keyQueue) {
                keyQueue.offer(key);
            }
            GlideUrl cachedUrl = (GlideUrl) cached;
            if (cachedUrl == null) {
                // A new key is built for the put rather than reusing the one just offered back to
                // the shared queue.
                cache.put(ModelCache.ModelKey.a(url), url);
            } else {
                url = cachedUrl;
            }
        }
        int timeout = options.get(timeoutOption);
        // The returned LoadData is keyed by url, which is the cached instance when one was found.
        return new ModelLoader.LoadData<>(url, new HttpUrlFetcher(url, timeout));
    }

    /**
     * The default factory for {@link HttpUrlLoader}s.
     */
    public static final class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * Created once per factory, so every loader this factory builds reads and fills the same
         * cache.
         */
        public final ModelCache<GlideUrl, GlideUrl> modelCache = new ModelCache<>();

        @Override
        public final ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new HttpUrlLoader(modelCache);
        }
    }

    /**
     * Option holding the fetch timeout; defaults to 2500.
     */
    public static final Option<Integer> timeoutOption =
            Option.a(2500, "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");
}
