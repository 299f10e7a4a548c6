/*
 * Client-side binder proxy. newRequestParcel starts a request with the service's interface token.
 * transactRequest sends the request synchronously, rethrows any exception the remote side wrote
 * into the reply, and recycles both parcels even on failure. Because of that, a data parcel must
 * not be used again after it is sent.
 */
package sms.retriever;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class SmsRetrieverProxy implements IInterface {
  private final String descriptor;
  private final IBinder binder;

  protected SmsRetrieverProxy(IBinder binder, String descriptor) {
    this.binder = binder;
    // the descriptor argument is ignored, this proxy always talks to the SMS retriever service
    this.descriptor = "com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService";
  }

  @Override
  public final IBinder asBinder() {
    return binder;
  }

  protected final Parcel newRequestParcel() {
    Parcel parcel = Parcel.obtain();
    parcel.writeInterfaceToken(descriptor);
    return parcel;
  }

  protected final void transactRequest(int transaction, Parcel data) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      binder.transact(transaction, data, reply, 0);
      // Throws here if the remote call reported an exception in its reply.
      reply.readException();
    } finally {
      data.recycle();
      reply.recycle();
    }
  }
}
