/*
 * Receives the outcome of a send as an exception that may be null.
 */
package app.transport;

import androidx.annotation.Nullable;

public interface FailureCallback {
    void onError(@Nullable Exception exception);
}
