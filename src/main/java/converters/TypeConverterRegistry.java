/*
 * Groups type converters into named buckets and answers which target types can be reached from a
 * source type. keys keeps bucket names in first-use order, and entries maps each name to its list.
 * Both are guarded by the instance lock.
 */
package converters;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import codec.TypeConverter;

public final class TypeConverterRegistry {
    public final ArrayList keys = new ArrayList();
    public final HashMap entries = new HashMap();

    public static final class Entry<T, R> {
        public final Class<T> fromType;
        public final Class<R> toType;
        public final TypeConverter<T, R> converter;

        public Entry(Class<T> cls, Class<R> cls2, TypeConverter<T, R> typeConverter) {
            this.fromType = cls;
            this.toType = cls2;
            this.converter = typeConverter;
        }
    }

    /**
     * Creates the bucket on first request and records its name once; the returned list is the same
     * object stored in entries, so changes to it show up in later lookups.
     */
    public final synchronized List<Entry<?, ?>> getBucket(String str) {
        if (!this.keys.contains(str)) {
            this.keys.add(str);
        }
        List<Entry<?, ?>> list = (List) this.entries.get(str);
        if (list == null) {
            list = new ArrayList<>();
            this.entries.put(str, list);
        }
        return list;
    }

    /**
     * Walks buckets in key order and collects each toType whose entry accepts cls and whose result
     * is assignable to cls2; for example, an Object-to-String entry matches (Integer,
     * CharSequence) and adds String.
     */
    public final synchronized ArrayList findConverters(Class<?> cls, Class<?> cls2) {
        ArrayList arrayList = new ArrayList();
        Iterator it = this.keys.iterator();
        while (it.hasNext()) {
            List list = (List) this.entries.get((String) it.next());
            if (list == null) {
                continue;
            }
            Iterator it2 = list.iterator();
            while (it2.hasNext()) {
                Entry entry = (Entry) it2.next();
                // The contains test keeps the result free of duplicates when several entries share
                // a toType.
                if (entry.fromType.isAssignableFrom(cls) && cls2.isAssignableFrom(entry.toType) && !arrayList.contains(entry.toType)) {
                    arrayList.add(entry.toType);
                }
            }
        }
        return arrayList;
    }
}
