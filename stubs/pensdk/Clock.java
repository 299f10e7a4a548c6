// Stand-in for the vendor NFC insulin-pen SDK (not on Maven); only the members the app calls.
package pensdk;

/** The time the reader stamps doses with. */
public interface Clock {
    long now();

    default long currentTimeMillis() {
        return now();
    }
}
