// Stand-in for the vendor NFC insulin-pen SDK (not on Maven); only the members the app calls.
package pensdk;

import android.nfc.Tag;
import app.health.MeasureResult2;
import app.health.ResultCallback;

/** Reads a pen from an NFC tag. */
public interface NfcReader {
    /** The pen read from the tag, or null when none was read (the error goes to the subscribers). */
    Pen readTag(Tag tag, ReaderOptions options);

    void setListeners(ResultCallback callback, MeasureResult2 filterListener);
}
