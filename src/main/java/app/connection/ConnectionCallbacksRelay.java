/*
 * Receives a ServiceClient's connection callbacks and forwards each one to an attached
 * ConnectionHelper. Failures are forwarded along with this relay's client and its autoManage flag.
 * setHelper has to be called before any callback arrives.
 */
package app.connection;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

import a5.AppUtils;

import x4.ServiceApi;
import x4.ServiceClient;

public final class ConnectionCallbacksRelay implements ServiceClient.Callbacks, ServiceClient.FailureListener {
   public final ServiceApi client;
   private final boolean autoManage;
   @Nullable
   private ConnectionHelper helper;

   public ConnectionCallbacksRelay(ServiceApi client, boolean autoManage) {
      this.client = client;
      this.autoManage = autoManage;
   }

   /**
    * Every callback passes through here, so one that arrives before setHelper fails this check
    * with the message shown instead of reaching a helper.
    */
   private final ConnectionHelper requireHelper() {
      AppUtils.checkNotNull(this.helper, "Callbacks must be attached to a ClientConnectionHelper instance before connecting the client.");
      ConnectionHelper current = this.helper;
      return current;
   }

   @Override
   public final void onConnected(@Nullable Bundle bundle) {
      this.requireHelper().onConnected(bundle);
   }

   @Override
   public final void onConnectionFailed(@NonNull ConnectionResult result) {
      ServiceApi api = this.client;
      boolean manage = this.autoManage;
      this.requireHelper().onFailure(result, api, manage);
   }

   @Override
   public final void onConnectionSuspended(int cause) {
      this.requireHelper().onConnectionSuspended(cause);
   }

   /**
    * Can be replaced at any time; later callbacks go to the new helper.
    */
   public final void setHelper(ConnectionHelper helper) {
      this.helper = helper;
   }
}
