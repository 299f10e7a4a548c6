/*
 * Subtype of AppIndexException that only forwards its message.
 */
package app.indexing;

import androidx.annotation.NonNull;

public class AppIndexApiException extends AppIndexException {
    public AppIndexApiException(@NonNull String message) {
        super(message);
    }
}
