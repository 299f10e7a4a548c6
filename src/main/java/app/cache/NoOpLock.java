/*
 * Do-nothing Lock2, shared as one static instance because its constructor is private.
 */
package app.cache;

import org.jetbrains.annotations.NotNull;

public final class NoOpLock implements Lock2 {

    @NotNull
    public static final NoOpLock instance = new NoOpLock();

    private NoOpLock() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }
}
