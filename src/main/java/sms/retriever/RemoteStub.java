/*
 * Base class for binder service objects. It registers itself under a descriptor, so a lookup in
 * the same process returns this object, and sends incoming transactions to dispatchTransaction,
 * which subclasses override. In onTransact, codes above 0xFFFFFF go to Binder's own handling
 * first. All other codes must carry this interface's token, which enforceInterface checks.
 */
package sms.retriever;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStub extends Binder implements IInterface {
  protected RemoteStub(String descriptor) {
    this.attachInterface(this,descriptor);
  }

  @Override
  public final IBinder asBinder() {
    return this;
  }

  protected boolean dispatchTransaction(int transactCode, Parcel data, Parcel reply,
                                        int flags) throws RemoteException {
    throw null;
  }

  @Override
  public final boolean onTransact(int transactCode, Parcel data, Parcel reply, int flags) throws RemoteException {
    if (transactCode> 0xFFFFFF) {
      if (super.onTransact(transactCode, data, reply, flags)) return true;
    } else {
      data.enforceInterface(this.getInterfaceDescriptor());
    }
    return dispatchTransaction(transactCode, data, reply, flags);
  }
}
