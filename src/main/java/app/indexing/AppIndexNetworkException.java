/*
 * Final subtype of AppIndexApiException that only forwards its message.
 */
package app.indexing;

import androidx.annotation.NonNull;

public final class AppIndexNetworkException extends AppIndexApiException {
    public AppIndexNetworkException(@NonNull String message) {
        super(message);
    }
}
