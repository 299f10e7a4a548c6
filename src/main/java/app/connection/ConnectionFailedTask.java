/*
 * Runnable that, when run, reports a new ConnectionResult with code 4 as a failure to the client
 * callbacks of its owning coordinator.
 */
package app.connection;

import com.google.android.gms.common.ConnectionResult;

final class ConnectionFailedTask implements Runnable
{
  final SignInCoordinator owner;

    ConnectionFailedTask(final SignInCoordinator owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        SignInCoordinator.getClientCallbacks(owner).onFailed(new ConnectionResult(4));
    }
}
