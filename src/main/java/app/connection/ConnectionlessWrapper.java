/*
 * Presents a ServiceWrapper as a ServiceClient that never connects. Context, looper and call
 * registration go to the wrapped delegate, while the connection methods inherited from the
 * superclass throw with the message passed to it.
 */
package app.connection;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.internal.d1_2;

public final class ConnectionlessWrapper extends UnsupportedConnectionless {
   private final x4.ServiceWrapper delegate;

   public ConnectionlessWrapper(x4.ServiceWrapper delegate) {
      super("Method is not supported by connectionless client. APIs supporting connectionless client must not call this method.");
      this.delegate = delegate;
   }

   /**
    * Ignores the callback; nothing is attached.
    */
   @Override
   public final void attachCallback(d1_2 callback) {
   }

   @Override
   public final Context getContext() {
      return this.delegate.getContext();
   }

   @Override
   public final Looper getLooper() {
      return this.delegate.getLooper();
   }

   /**
    * Hands the call straight to the delegate's execute and returns its result, with no connection
    * step first.
    */
   @Override
   public final <A extends x4.ServiceApi.ClientBase, T extends com.google.android.gms.common.api.internal.b_2<? extends x4.ServiceResult, A>> T register(@NonNull T call) {
      return this.delegate.execute(call);
   }
}
