/*
 * Checked exception raised when the stored device list cannot be read.
 */
package app.nfc.pen;

public class StorageException extends Exception {
    public StorageException(String message, Throwable cause) {
        super(message, cause);
    }

}
