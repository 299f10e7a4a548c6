/*
 * Interface for receiving a Status, with an abstract binder stub that reads incoming transactions
 * and forwards each Status to onStatusReceived.
 */
package app.connection;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

import internal.BaseBinderStub;
import internal.ParcelHelper;

public interface StatusCallback extends IInterface {
    void onStatusReceived(@NonNull Status status) throws RemoteException;

    public abstract class StatusCallbackStub extends BaseBinderStub
            implements StatusCallback {
        public StatusCallbackStub() {
            // Interface descriptor passed to the base stub.
            super("com.google.android.gms.common.api.internal.IStatusCallback");
        }

        @Override
        protected final boolean dispatchTransaction(int code, @NonNull Parcel parcel, @NonNull Parcel reply, int flags) throws RemoteException {
            // Only transaction code 1 is handled; any other code returns false, reporting it as
            // not handled here.
            if (code != 1) {
                return false;
            }
            Status status = (Status) ParcelHelper.createParcelable(parcel, Status.CREATOR);
            // The parcel check runs after the Status is read and before the callback, so
            // onStatusReceived is reached only after that check.
            ParcelHelper.checkDataConsumed(parcel);
            this.onStatusReceived(status);
            return true;
        }
    }

}
