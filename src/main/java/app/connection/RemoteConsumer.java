/*
 * Two-argument consumer of non-null values whose accept may throw RemoteException.
 */
package app.connection;

import android.os.RemoteException;

import androidx.annotation.NonNull;

public interface RemoteConsumer<T, U> {
    void accept(@NonNull T first, @NonNull U second) throws RemoteException;
}
