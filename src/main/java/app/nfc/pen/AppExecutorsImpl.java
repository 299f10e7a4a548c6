/*
 * Builds one process-wide set of executors: a single-thread scheduled executor for background
 * work, a main-looper Handler executor, and a dispatcher with its own single worker thread. The
 * dispatcher runs each task between an EventBus working report and an idle report. Each pool has
 * one thread, so the tasks given to a pool run one at a time in the order they were submitted.
 */
package app.nfc.pen;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pensdk.ScanState;

class AppExecutorsImpl implements AppExecutors {
    static final AppExecutors INSTANCE = new AppExecutorsImpl();

    private final Executor mainExecutor;
    private final ExecutorService backgroundExecutor;
    private final Dispatcher dispatcher;

    private static class MainThreadExecutor implements Executor {

        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable r) {
            if (r != null) handler.post(r);
        }
    }

    @Override
    public Executor getBackgroundExecutor() {
        return backgroundExecutor;
    }

    @Override
    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    private AppExecutorsImpl() {
        this.mainExecutor = new MainThreadExecutor();
        this.backgroundExecutor = Executors.newSingleThreadScheduledExecutor();
        this.dispatcher = new ThreadDispatcher();
    }


    private static class ThreadDispatcher implements Dispatcher {
        private final ExecutorService worker = Executors.newSingleThreadExecutor();
        private final EventBus eventBus;

        private ThreadDispatcher() {
            this.eventBus = EventBus.instance;
        }

        @Override
        public void dispatch(ScanState.ScanAction action, Runnable runnable) {
            if (runnable != null) {
                // Working is reported when the task is queued, not when it starts, so observers
                // see WORKING even while earlier dispatched tasks are still running.
                eventBus.setWorking(action);
                worker.execute(() -> {
                    try {
                        runnable.run();
                    } finally {
                        eventBus.setIdle();
                    }
                });
            }
        }
    }
}
