/*
 * Exposes one shared executor service, built once when the class loads from a provider with a
 * named thread factory. Every call returns that same instance.
 */
package app.connection;

import java.util.concurrent.ExecutorService;

import concurrent.NamedThreadFactory;

import internal.ExecutorProvider;

public final class BackgroundExecutor {

    private static final ExecutorService executor = ExecutorProvider.getInstance().newExecutor(new NamedThreadFactory("GAC_Transform"), 1);

    public static ExecutorService getExecutor() {
        return executor;
    }
}
