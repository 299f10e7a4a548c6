// Stand-in for the vendor NFC insulin-pen SDK (not on Maven); only the members the app calls.
package pensdk;

/** What one read takes: the default accepts any pen and reads its dose log. */
public class ReaderOptions {
    public final boolean includeDoseLog;

    private ReaderOptions(boolean includeDoseLog) {
        this.includeDoseLog = includeDoseLog;
    }

    public static ReaderOptions create() {
        return new ReaderOptions(true);
    }

    /** Whether a pen with this id may be read; registered says whether the app already knows it. */
    public boolean accepts(long penId, boolean registered) {
        return true;
    }

    @Override
    public String toString() {
        return "ReaderOptions{includeDoseLog=" + includeDoseLog + "}";
    }
}
