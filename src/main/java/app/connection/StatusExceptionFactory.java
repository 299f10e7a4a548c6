/*
 * Turns a non-null Status into a non-null Exception for callers to throw or report.
 */
package app.connection;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

public interface StatusExceptionFactory {
    @NonNull
    Exception toException(@NonNull Status status);
}
