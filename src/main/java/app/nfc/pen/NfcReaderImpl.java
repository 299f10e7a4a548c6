/*
 * Reads one pen per NFC tag on the caller's thread. Construction queues a load of the stored
 * devices on the dispatcher, and tag reads are refused until that load has been published as
 * loaded. A read connects through the ComponentManager factory, reads the device identity,
 * optionally fills the registered listener, checks the reader options filter against the known
 * devices and, when asked, downloads the dose log. That downloaded device becomes readTag's return
 * value. Once a connection is made, the reader is disconnected and the NFC state set back to
 * listening in every outcome.
 */
package app.nfc.pen;

import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;
import android.util.Log;

import java.util.List;

import app.health.MeasureResult2;
import app.health.ResultCallback;

import pensdk.NfcReader;
import pensdk.Pen;
import pensdk.ReaderOptions;
import pensdk.ScanState;
import pensdk.SdkException;
import pensdk.Threads;

import ralnenex.RalneNex;
import ralnenex.RalneNexException;
import ralnenex.RalneNexReader;

/**
 * Reads one RalneNex per tag and reports state and errors through EventBus instead of throwing.
 */
class NfcReaderImpl implements NfcReader {

    private static final String TAG = "p";
    private final EventBus eventBus;
    private final DeviceStore<Pen> deviceStore;
    /**
     * Set only after a dose log read; readTag clears it first, so a read without a dose log, or
     * one that fails, returns null.
     */
    private RalneNex lastDevice;

    NfcReaderImpl() {

        this(EventBus.instance, DeviceStore.INSTANCE);
    }

    NfcReaderImpl(EventBus eventBus, DeviceStore<Pen> deviceStore) {
        this.eventBus = eventBus;
        this.deviceStore = deviceStore;
        // Loading starts in the constructor, so ComponentManager must already be initialized,
        // which NovoSdk.getInstance arranges.
        postLoad(ScanState.ScanAction.REGISTERED_NOVO_PENS_LOADED, null);
    }

    private void loadRegisteredPens(ScanState.ScanAction action, Pen pen) {
        try {
            List<RalneNex> devices = deviceStore.loadDevices();
            eventBus.setDevices(devices, action, pen);
        } catch (StorageException e) {
            Threads.run(() -> logLoadError(e));
            eventBus.setLoadFailed(e, action);
        }
    }

    private static void logLoadError(StorageException throwable) {
        Log.e(TAG, "Error loading NovoPens", throwable);
    }

    private void postLoad(ScanState.ScanAction action, Pen pen) {
        // The dispatcher reports the loading action while the task runs, whereas the result is
        // published with the caller's action, such as the loaded action used at construction.
        ComponentManager.getSdkExecutor().getDispatcher().dispatch(ScanState.ScanAction.LOADING_REGISTERED_NOVO_PENS, () -> loadRegisteredPens(action, pen));
    }

    private void notifyPenFound(RalneNex ralneNex) {
        Threads.run(() -> logPen(ralneNex));
    }

    private boolean isNotReady() {
        return !eventBus.getState().isLoaded();
    }

    private void processTag(Tag tag, ReaderOptions options, long baseTime) {
        // The clock starts from the wall time taken in readTag and advances with elapsed realtime
        // for the whole read.
        ElapsedClock clock = new ElapsedClock(baseTime);
        Threads.run(() -> logTagDiscovered(options));
        if (tag == null) {
            Threads.run(() -> logNullTag());
            return;
        }
        // Without loaded devices, the pen lookup and filter below would have nothing to match, so
        // the read stops here with an error event.
        if (isNotReady()) {
            Threads.run(() -> logNotInitialized());
            eventBus.publishError(new SdkException("Registered NovoPens not loaded. Try calling reloadRegisteredNovoPens" , SdkException.ErrorCode.REGISTERED_NOVO_PENS_NOT_LOADED));
            return;
        }
        IsoDep isoDep = ComponentManager.getIsoDep(tag);
        // When the factory returns no IsoDep, the method returns without publishing any event.
        if (isoDep != null) {
            eventBus.setNfcState(ScanState.NfcState.CONNECTED);
            RalneNexReader ralneNexReader = ComponentManager.createDevice(isoDep);

            try {
                final long startAt = System.currentTimeMillis();

                ralneNexReader.ensureConnected();
                //Realiza la comunicación APDU con la pluma para obtener el id y su información.
                RalneNex ralneNex = ralneNexReader.readDevice(clock);

                notifyPenFound(ralneNex);

                // Stays 0 unless the listener holds an insulin count after the callback; that
                // value is then passed to readDoseLog.
                int lastTimestamp = 0;
                if (callback != null){
                    // The listener fields are filled from the identity just read before the
                    // callback runs, and its counts are read only after the callback returns.
                    filterListener.status = 2;
                    filterListener.model =  ralneNex.getModelName();
                    filterListener.label = Long.toHexString(ralneNex.getId());
                    filterListener.serial = ralneNex.getConfiguration().getManufacturer();
                    filterListener.operator = ralneNex.getConfiguration().getModel();
                    filterListener.firmware = ralneNex.getConfiguration().getFirmwareVersion();
                    callback.onError(filterListener);

                    if(filterListener.counts.get("insulin")!=null){
                        lastTimestamp = (int) filterListener.counts.get("insulin");
                        Log.d(TAG, "set lastTimestamp = "+lastTimestamp);
                    }
                }

                Pen pen = eventBus.getState().getPen(ralneNex.getId());

                // A pen counts as accepted when its id is among the loaded devices; the options
                // then decide whether known or unknown pens pass.
                boolean accepted = pen != null;
                if (!options.accepts(ralneNex.getId(), accepted)) {
                    eventBus.publishError(new SdkException("Novo Pen found but is not included in the filter", SdkException.ErrorCode.FILTER_DOES_NOT_MATCH));
                    return;
                }

                if (options.includeDoseLog) {
            //Realiza la comunicación APDU con la pluma para obtener los comandos guardados en su memoria.
                    ralneNex = ralneNexReader.readDoseLog(pen, clock, lastTimestamp);

                    notifyPenFound(ralneNex);

                    lastDevice = ralneNex;
                }

                final long endTime = System.currentTimeMillis();

                Threads.run(() -> logDownloadTime(endTime, startAt));
            } catch (TagLostException e) {
                eventBus.publishError(new SdkException("TAG lost try again" , SdkException.ErrorCode.TAG_LOST));
            } catch (SdkException exception) {
                eventBus.publishError(exception);
            } catch (RalneNexException exception) {
                eventBus.publishError(new SdkException("APDU exception" , exception));
            } catch (Exception exception) {
                Threads.run(() -> logNfcError(exception));
                eventBus.publishError(new SdkException("Unknown error" , exception, SdkException.ErrorCode.UNKNOWN));
            } finally {
                // Disconnect failures are only logged, so they cannot replace the outcome already
                // reported.
                try {
                    ralneNexReader.disconnect();
                } catch (Exception e) {
                    Threads.run(() -> logCloseError(e));
                }
                //Estado de lectura finalizada
                eventBus.setNfcState(ScanState.NfcState.LISTENING);
            }
        }
    }

    private static void logPen(RalneNex ralneNex) {
        Log.d(TAG, "RalneNex: " + ralneNex);
    }

    private static void logCloseError(Exception e) {
        Log.e(TAG, "Error closing connection", e);
    }

    private static void logNfcError(Exception e) {
        Log.e(TAG, "Unexpected NCF error", e);
    }

    private static void logDownloadTime(long endTime, long startAt) {
        Log.d(TAG, "Download time: " + (endTime - startAt));

    }

    private static void logNotInitialized() {
        Log.d(TAG, "Sdk not initialized");
    }

    private static void logNullTag() {
        Log.d(TAG, "tag is null");
    }

    private static void logTagDiscovered(ReaderOptions options) {
        Log.d(TAG, "onTagDiscovered: " + options);
    }

    @Override
    public RalneNex readTag(Tag tag, ReaderOptions options) {
        // Clears the previous result, because processTag reports only through lastDevice and
        // events.
        lastDevice = null;
        processTag(tag, options, System.currentTimeMillis());
        return lastDevice;
    }


    /**
     * Both stay null until setListeners is called; processTag skips the listener step while
     * callback is null.
     */
    ResultCallback callback = null;
    MeasureResult2 filterListener = null;
    @Override
    public void setListeners(ResultCallback callback, MeasureResult2 filterListener) {
        this.callback = callback;
        this.filterListener = filterListener;
    }
}
