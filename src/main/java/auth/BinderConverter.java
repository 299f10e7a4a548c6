/*
 * Turns an IBinder into a T, failing with remote, I/O or auth exceptions.
 */
package auth;

import android.os.IBinder;
import android.os.RemoteException;

import java.io.IOException;

interface BinderConverter<T> {
  T convert(IBinder binder) throws RemoteException, IOException, AuthException;
}
