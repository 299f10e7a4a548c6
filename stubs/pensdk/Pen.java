// Stand-in for the vendor NFC insulin-pen SDK (not on Maven); only the members the app calls.
package pensdk;

import java.io.Serializable;

/** A pen the reader has met: its id, configuration and dose log. */
public interface Pen extends Serializable {
    long getUid();

    ReaderBatch getDoseLog();

    DeviceInfo getConfiguration();

    default long getId() {
        return getUid();
    }

    /** The model from the pen's configuration; empty before the configuration was read. */
    default String getModelName() {
        DeviceInfo configuration = getConfiguration();
        return configuration == null ? "" : configuration.getModel();
    }
}
