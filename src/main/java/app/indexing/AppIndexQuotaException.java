/*
 * Final AppIndexException subtype that only forwards its message, outside the AppIndexApiException
 * branch.
 */
package app.indexing;

import androidx.annotation.NonNull;

public final class AppIndexQuotaException extends AppIndexException {
    public AppIndexQuotaException(@NonNull String message) {
        super(message);
    }
}
