// Stand-in for the vendor NFC insulin-pen SDK (not on Maven); only the members the app calls.
package pensdk;

import java.io.Serializable;
import java.util.List;

/** The doses read from one pen. */
public interface ReaderBatch extends Serializable {
    List<ReadRecord> getDoses();
}
