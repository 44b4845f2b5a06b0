/*
 * Wraps a byte array as a cached resource without copying it. Its size is the array length, get
 * returns that same array, and recycle releases nothing.
 */
package app.resource;

import app.cache.CachedResource;

public final class ByteArrayResource implements CachedResource<byte[]> {
    public final byte[] data;

    public ByteArrayResource(byte[] bytes) {
        // A null array is rejected here, so data is never null and getSize cannot fail.
        if (bytes == null) {
            throw new NullPointerException("Argument must not be null");
        } else {
            this.data = bytes;
        }
    }

    @Override
    public final int getSize() {
        return this.data.length;
    }

    @Override
    public final Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public final void recycle() {
    }

    @Override
    public final Object get() {
        return this.data;
    }
}
