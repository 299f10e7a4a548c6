/*
 * Holds one executor, built when the class loads and shared by every caller of getExecutor.
 */
package app.connection;

import java.util.concurrent.ExecutorService;

public final class ExecutorHolder {
   private static final ExecutorService EXECUTOR = v5.ExecutorFactories.get().newThreadPool(2, new j5.NamedThreadFactory("GAC_Executor"), 2);

   public static ExecutorService getExecutor() {
      return EXECUTOR;
   }
}
