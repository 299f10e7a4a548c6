/*
 * Wraps a non-null value as a Resource with a fixed size of 1 and a recycle step that does
 * nothing.
 */
package app.decode;

import androidx.annotation.NonNull;

import r1.Preconditions;

import x0.Resource;

/** Wrapper for an object that never needs to be recycled. */
public class SimpleResource<T> implements Resource<T> {
    protected final T value;

    public SimpleResource(@NonNull T value) {
        this.value = Preconditions.checkNotNull(value);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Class<T> getResourceClass() {
        // Returns the runtime class of the stored value, which can be a subclass of T.
        return (Class<T>) value.getClass();
    }

    @NonNull
    @Override
    public final T get() {
        return value;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }
}
