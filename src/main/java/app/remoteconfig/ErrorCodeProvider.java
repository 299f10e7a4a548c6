package app.remoteconfig;

/**
 * Types implementing `ErrorCodeProvider` can provide an error code.
 */
public interface ErrorCodeProvider {

    /**
     * Returns the error code.
     */
    int getErrorCode();
}
