// Stand-in for the vendor NFC insulin-pen SDK (not on Maven); only the members the app calls.
package protocol;

import ralnenex.ByteArray;

/** One block of dose-log data from the pen. */
public class SegmentDataEvent {
    private final ByteArray data;

    public SegmentDataEvent(ByteArray data) {
        this.data = data;
    }

    public ByteArray getData() {
        return data;
    }
}
