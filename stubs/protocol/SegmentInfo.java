// Stand-in for the vendor NFC insulin-pen SDK (not on Maven); only the members the app calls.
package protocol;

/** The dose-log segment of a pen and how many entries it holds. */
public class SegmentInfo {
    private final int usageCount;

    public SegmentInfo(int usageCount) {
        this.usageCount = usageCount;
    }

    public int getUsageCount() {
        return usageCount;
    }
}
