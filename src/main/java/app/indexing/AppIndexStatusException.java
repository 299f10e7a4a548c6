/*
 * Non-final AppIndexException subtype that only forwards its message.
 */
package app.indexing;

import androidx.annotation.NonNull;

public class AppIndexStatusException extends AppIndexException {
    public AppIndexStatusException(@NonNull String message) {
        super(message);
    }
}
