/*
 * Connection callbacks plus a failure hook that also receives the failing client and its
 * autoManage flag.
 */
package app.connection;

import com.google.android.gms.common.ConnectionResult;

import x4.ServiceApi;
import x4.ServiceClient;

public interface ConnectionHelper extends ServiceClient.Callbacks {
   void onFailure(ConnectionResult result, ServiceApi api, boolean autoManage);
}
