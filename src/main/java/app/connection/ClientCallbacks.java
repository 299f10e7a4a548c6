/*
 * Worker-thread callback contract through which a sign-in flow reports a failure, an auth outcome
 * with optional account accessor and scopes, or a suspension.
 */
package app.connection;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.ConnectionResult;

import java.util.Set;

@WorkerThread
public interface ClientCallbacks {
    void onFailed(ConnectionResult result);

    void onAuthResult(@Nullable com.google.android.gms.common.internal.e accountAccessor, @Nullable Set scopes);

    void onSuspended(int cause);
}
