/*
 * Ordered list of type-to-ModelLoader entries with a synchronized lookup.
 */
package converters;

import java.util.ArrayList;

import codec.ModelLoader;

public final class LoaderRegistry {
    public final ArrayList entries = new ArrayList();

    public static final class Entry<T> {
        public final Class<T> type;
        public final ModelLoader<T> loader;

        public Entry(Class<T> cls, ModelLoader<T> modelLoader) {
            this.type = cls;
            this.loader = modelLoader;
        }
    }

    /**
     * Returns the loader of the first entry whose type equals cls or is a supertype of it, so
     * order decides: an Object entry listed first wins even for String. Returns null when none
     * match.
     */
    public final synchronized <Z> ModelLoader<Z> findLoader(Class<Z> cls) {
        int size = this.entries.size();
        for (int i = 0; i < size; i++) {
            Entry entry = (Entry) this.entries.get(i);
            if (entry.type.isAssignableFrom(cls)) {
                return entry.loader;
            }
        }
        return null;
    }
}
