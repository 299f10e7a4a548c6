/*
 * Binder callback interface with one method, through which the remote service delivers a Status.
 */
package sms.retriever;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public interface StatusCallback extends IInterface {
  public void onResult(Status status) throws RemoteException;
}
