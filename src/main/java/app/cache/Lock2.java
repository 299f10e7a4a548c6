/*
 * Lock contract with lock and unlock, plus a nested factory reached through the static factory
 * field. createLock returns a RunnableLock only when both the init Runnable and the interrupt
 * handler are non-null.
 */
package app.cache;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface Lock2 {

    public final class LockFactory {
        static final LockFactory instance = new LockFactory();

        private LockFactory() {
        }

        @NotNull
        public final LockHolder createLock(final Runnable init, final Function1<? super InterruptedException, Unit> onInterrupted) {

            // For example, createLock(r, null) skips RunnableLock and returns LockHolder(null, 1,
            // null).
            if (init != null && onInterrupted != null) {
                return new RunnableLock(init, onInterrupted);
            } else {
                return new LockHolder(null, 1, null);
            }
        }
    }

    @NotNull
    public static final LockFactory factory = LockFactory.instance;

    void lock();

    void unlock();
}
