/*
 * Single-method listener handed the non-null result when a connection fails.
 */
package app.connection;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionFailedListener {
    void onConnectionFailed(@NonNull ConnectionResult result);
}
