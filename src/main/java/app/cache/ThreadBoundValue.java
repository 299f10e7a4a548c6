/*
 * Holds a value tied to the thread that constructed it. getValue returns the value only on that
 * thread and throws IllegalStateException on any other, so callers check isOwnedByCurrentThread
 * first.
 */
package app.cache;

class ThreadBoundValue<T> {
    private final Thread ownerThread;
    private final T value;

    ThreadBoundValue(T value) {
        super();
        this.value = value;
        this.ownerThread = Thread.currentThread();
    }

    public T getValue() {
        if (!this.isOwnedByCurrentThread()) {
            throw new IllegalStateException("No value in this thread (hasValue should be checked before)");
        }

        return this.value;
    }

    public boolean isOwnedByCurrentThread() {
        return this.ownerThread == Thread.currentThread();
    }
}
