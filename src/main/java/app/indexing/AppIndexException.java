/*
 * Unchecked base exception for this package, carrying only a message.
 */
package app.indexing;

import androidx.annotation.NonNull;

public class AppIndexException extends RuntimeException {
    public AppIndexException(@NonNull String message) {
        super(message);
    }
}
