/*
 * Exposes a background executor and a dispatcher that runs work tagged with a scan action.
 */
package app.nfc.pen;

import java.util.concurrent.Executor;

import pensdk.ScanState;

public interface AppExecutors {
    interface Dispatcher {
        void dispatch(ScanState.ScanAction action, Runnable runnable);
    }

    Executor getBackgroundExecutor();

    Dispatcher getDispatcher();
}
