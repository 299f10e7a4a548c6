/*
 * Pending result bound to an ApiClient whose e(Status) hook returns the given Status itself, so
 * the Status doubles as the result value.
 */
package app.connection;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import api.ApiClient;
import api.Result;

public class StatusPendingResult extends BasePendingResult {

    public StatusPendingResult(@NonNull ApiClient client) {
        super(client);
    }


    @Override
    @NonNull
    protected final Result e(@NonNull Status status) {
        // This compiles because Status is itself a Result; no new object is made.
        return status;
    }
}
