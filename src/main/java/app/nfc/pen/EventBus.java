/*
 * Holds the scan state. The package-level setters post handlers onto the single background
 * executor. Each handler derives a new immutable ScanStateImpl from the current one, hands it to
 * every subscriber's executor and then stores it. Errors go to subscribers directly on the calling
 * thread and are kept as pending when there are none. The state field is volatile, so readers on
 * other threads, such as NfcReaderImpl checking isLoaded, see the latest stored snapshot.
 */
package app.nfc.pen;

import android.util.Log;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

import pensdk.Pen;
import pensdk.ScanState;
import pensdk.SdkException;
import pensdk.Threads;

import ralnenex.RalneNex;

public class EventBus {
    private final static String TAG = "b0";
    final static EventBus instance = new EventBus();
    private final Set<Subscriber> subscribers = new HashSet<>();
    private SdkException pendingError = null;
    /**
     * Starts not loaded, idle and with no devices until a load result is published.
     */
    private volatile ScanStateImpl state = new ScanStateImpl();

    /**
     * Every handler runs on the one background thread, so state transitions made through the
     * setters run one after another and never overlap in their read-derive-store sequence.
     */
    private void runOnWorker(Runnable runnable) {
        ComponentManager.getSdkExecutor().getBackgroundExecutor().execute(runnable);
    }

    private EventBus() {}

    private static class Subscriber {
        Executor executor;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            Subscriber that = (Subscriber) obj;
            return true;
        }

        @Override
        public int hashCode() {
            return Objects.hash((Object) null);
        }
    }

    private void handleLoadFailure(ScanState.ScanAction action, Throwable throwable) {
        // withAction clears the device list and marks the state unloaded, so later tag reads are
        // refused until a reload succeeds.
        publishState(state.withAction(action));
        publishError(new SdkException("FAILED loading registered NovoPens", throwable
                , SdkException.ErrorCode.FAILED_LOADING_REGISTERED_NOVO_PENS));
    }

    private void handleIdle() {
        // Keeps the action of the work that just finished, so subscribers can tell what completed.
        publishState(state.withStatus(ScanState.ScanStatus.IDLE, state.getAction()));
    }

    private void handleWorking(ScanState.ScanAction action) {
        publishState(state.withStatus(ScanState.ScanStatus.WORKING, action));
    }

    private void handleNfcState(ScanState.NfcState nfcState) {
        // Publishes only on a real change, so repeated CONNECTED or LISTENING reports produce no
        // extra events.
        if (state.getNfcState() != nfcState)
            publishState(state.withNfcState(nfcState, ScanState.ScanAction.NFC_STATE_CHANGED));
    }

    private static void logNoSubscribers() {
        Log.d(TAG, "No subscribers");
    }

    private static void dispatchError(Subscriber subscriber, SdkException exception) {
        throw null;
    }

    private static void dispatchEvent(Subscriber subscriber, ScanState state) {
        throw null;
    }

    private void notifySubscriber(ScanState state, Subscriber subscriber) {
        subscriber.executor.execute(() -> dispatchEvent(subscriber, state));
    }

    void setDevices(List<RalneNex> novoPens, ScanState.ScanAction action, Pen pen) {
        runOnWorker(() -> handleDevices(novoPens, pen, action));
    }

    /**
     * withDevices marks the state as loaded and resolves the selected pen again against the new
     * list.
     */
    private void handleDevices(List<RalneNex> novoPens, Pen pen, ScanState.ScanAction action) {
        ScanStateImpl newState = state.withDevices(novoPens, pen, action);
        publishState(newState);
    }

    private void notifyError(SdkException exception, Subscriber subscriber) {
        subscriber.executor.execute(() -> dispatchError(subscriber, exception));
    }

    private void publishState(ScanStateImpl newState) {
        // Notification goes through each subscriber's executor, so the new snapshot is passed in
        // directly rather than read from the field, which is updated only after the loop.
        for (Subscriber subscriber : subscribers)
            notifySubscriber(newState, subscriber);
        this.state = newState;
    }

    void setNfcState(ScanState.NfcState newState) {
        runOnWorker(() -> handleNfcState(newState));
    }

    void setWorking(ScanState.ScanAction action) {
        runOnWorker(() -> handleWorking(action));
    }

    void setIdle() {
        runOnWorker(() -> handleIdle());
    }

    void setLoadFailed(Throwable throwable, ScanState.ScanAction action) {
        runOnWorker(() -> handleLoadFailure(action, throwable));
    }

    ScanStateImpl getState() {
        return state;
    }

    void publishError(SdkException e) {
        // With no subscribers, the error is logged and kept as pending instead of being dropped.
        if (subscribers.size() == 0) {
            Threads.run(() -> logNoSubscribers());
            this.pendingError = e;
        }
        for (Subscriber subscriber : subscribers)
            notifyError(e, subscriber);
    }
}
