// Stand-in for the vendor NFC insulin-pen SDK (not on Maven); only the members the app calls.
package protocol;

/** The pen's answer to the request to send its dose-log segment. */
public class TriggerSegmentResponse {
    public enum Status {
        SUCCESS,
        FAILED
    }

    private final Status status;

    public TriggerSegmentResponse(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
