/*
 * Image transformation that returns the given resource unchanged and ignores the context and
 * target size. One shared IDENTITY instance serves every type.
 */
package app.glide;

import com.bumptech.glide.h_2;

import java.security.MessageDigest;

import playback.PlaybackBinding;

import transform.ResourceTransformation;

public final class IdentityTransformation<T> implements ResourceTransformation<T> {
    public static final IdentityTransformation IDENTITY = new IdentityTransformation<>();

    @Override
    public final PlaybackBinding transform(h_2 context, PlaybackBinding resource, int outWidth, int outHeight) {
        return resource;
    }

    /**
     * Writes nothing into the digest, since the transformation has no parameters.
     */
    @Override
    public final void updateDigest(MessageDigest messageDigest) {
    }
}
