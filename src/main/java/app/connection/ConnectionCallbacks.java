/*
 * Receives notice that a connection was made, with an optional hint bundle, or was suspended.
 */
package app.connection;

import android.os.Bundle;

import androidx.annotation.Nullable;

public interface ConnectionCallbacks {
    void onConnected(@Nullable Bundle connectionHint);

    void onConnectionSuspended(int cause);
}
