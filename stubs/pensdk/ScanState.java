// Stand-in for the vendor NFC insulin-pen SDK (not on Maven); only the members the app calls.
package pensdk;

/** What the reader is doing and whether the registered pens are loaded. */
public interface ScanState {
    boolean isLoaded();

    enum ScanAction {
        LOADING_REGISTERED_NOVO_PENS,
        REGISTERED_NOVO_PENS_LOADED,
        NFC_STATE_CHANGED
    }

    enum ScanStatus {
        IDLE,
        WORKING
    }

    enum NfcState {
        IDLE,
        LISTENING,
        CONNECTED
    }
}
