/*
 * Callbacks for a connection that succeeds, fails with a ConnectionResult, or is suspended with a
 * cause code and a flag.
 */
package app.connection;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionCallbacks2 {
   void onConnected(@Nullable Bundle bundle);

   void onConnectionFailed(ConnectionResult result);

   void onConnectionSuspended(int cause, boolean flag);
}
