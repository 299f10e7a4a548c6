// Stand-in for the vendor NFC insulin-pen SDK (not on Maven); only the members the app calls.
package pensdk;

/** A failed pen read, with the reason as an error code. */
public class SdkException extends RuntimeException {

    public enum ErrorCode {
        UNKNOWN,
        TAG_LOST,
        NOT_A_NOVO_PEN,
        UNSUPPORTED_FIRMWARE_VERSION,
        DOSE_LOG_NOT_AVAILABLE,
        FILTER_DOES_NOT_MATCH,
        REGISTERED_NOVO_PENS_NOT_LOADED,
        FAILED_LOADING_REGISTERED_NOVO_PENS
    }

    private final ErrorCode errorCode;

    public SdkException(String message, ErrorCode errorCode) {
        this(message, null, errorCode);
    }

    public SdkException(String message, Throwable cause) {
        this(message, cause, ErrorCode.UNKNOWN);
    }

    public SdkException(String message, Throwable cause, ErrorCode errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
