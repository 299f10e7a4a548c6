/*
 * Contract for an object that follows one client's connection: it takes connected, suspended,
 * disconnected and failure events, reports whether it is connected and accepts calls to enqueue.
 */
package app.connection;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

import x4.ServiceApi;

public interface ClientLifecycle {
   com.google.android.gms.common.api.internal.b_2 enqueue(com.google.android.gms.common.api.internal.b_2 call);

   boolean isConnected();

   void onConnected(@Nullable Bundle bundle);

   void onDisconnected();

   void onFailure(ConnectionResult result, ServiceApi api, boolean autoManage);

   void onStop();

   void onSuspended(int cause);
}
