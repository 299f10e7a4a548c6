/*
 * StatusExceptionFactory that passes every conversion to StatusExceptions.fromStatus and adds no
 * mapping of its own.
 */
package app.connection;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

import util.StatusExceptions;

public class StatusExceptionMapper implements StatusExceptionFactory {
    @Override
    @NonNull
    public final Exception toException(@NonNull Status status) {
        return StatusExceptions.fromStatus(status);
    }
}
