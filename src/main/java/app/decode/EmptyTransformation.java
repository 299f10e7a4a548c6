/*
 * Supplies one shared no-op Transformation: transform returns the resource it receives, and the
 * disk cache key gets no extra bytes, so both the image and its cache key stay as they were.
 */
package app.decode;

import android.content.Context;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import app.image2.Transformation;

import x0.Resource;

/**
 * A transformation that returns the given resource unchanged.
 */
public final class EmptyTransformation<T> implements Transformation<T> {
    private static final Transformation<?> EMPTY_TRANSFORMATION = new EmptyTransformation<>();

    /**
     * The unchecked cast holds because the instance stores nothing of type T, so callers of every
     * type share the one object.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public static <T> EmptyTransformation<T> getInstance() {
        return (EmptyTransformation<T>) EMPTY_TRANSFORMATION;
    }

    /**
     * Private so that getInstance is the only way to get the shared object.
     */
    private EmptyTransformation() {
        // Intentionally empty.
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Do nothing.
    }

    @NonNull
    @Override
    public Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight) {
        return resource;
    }
}
