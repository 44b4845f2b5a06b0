/*
 * Holds a map from Key to LoaderConverter, an atomic cached key, and a shared fallback converter
 * built once when the class loads.
 */
package converters;

import collection.ArrayMap;

import engine.Converter;
import engine.LoaderConverter;

import keys.Key;

import transcode.Holder;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class ConverterRegistry {
    /**
     * Object-to-Object-to-Object fallback wrapping a single Converter built with an empty list and
     * a fresh Holder; both trailing arguments are null.
     */
    public static final LoaderConverter<?, ?, ?> DEFAULT_CONVERTER;
    public final ArrayMap<Key, LoaderConverter<?, ?, ?>> converterMap = new ArrayMap<>();
    public final AtomicReference<Key> cachedKey = new AtomicReference<>();

    static {
        Converter converter = new Converter<>(Object.class, Object.class, Object.class, Collections.emptyList(), new Holder<>(), null);
        List converters = Collections.singletonList(converter);
        DEFAULT_CONVERTER = new LoaderConverter<>(Object.class, Object.class, Object.class, converters, null);
    }
}
