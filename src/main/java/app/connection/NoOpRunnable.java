/*
 * Shared singleton Runnable whose run does nothing, for callers that need an action that has no
 * effect.
 */
package app.connection;

public final class NoOpRunnable
        implements Runnable {
    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    private NoOpRunnable() {
    }

    @Override
    public final void run() {
    }
}
