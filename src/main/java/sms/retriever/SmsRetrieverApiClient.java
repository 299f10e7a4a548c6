/*
 * Binder client settings for the SMS retriever service. The constructor passes 126 and the
 * caller's settings and listeners to the superclass. J and K return the service's interface
 * descriptor and start action strings, and A returns the list of all features. x wraps a bound
 * IBinder in a service proxy.
 */
package sms.retriever;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;

public final class SmsRetrieverApiClient extends com.google.android.gms.common.internal.c_2 {
  public SmsRetrieverApiClient(Context context, Looper looper, a5.c_2 settings, y4.d callbacks, y4.i_2 failedListener) {
    super(context,looper,126,settings,callbacks,failedListener);
  }

  @Override
  public final Feature[] A() {
    return SmsRetrieverFeatures.allFeatures;
  }

  @Override
  protected final String J() {
    return "com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService";
  }

  @Override
  protected final String K() {
    return "com.google.android.gms.auth.api.phone.service.SmsRetrieverApiService.START";
  }

  @Override
  public final boolean X() {
    return true;
  }

  @Override
  public final int q() {
    return 12451000;
  }

  /**
   * Returns null for a null binder. If the binder already holds a local SmsRetrieverServiceProxy,
   * that object is reused; otherwise the binder is wrapped in a new proxy.
   */
  @Override
  protected final IInterface x(IBinder binder) {
    SmsRetrieverServiceProxy service = null;
    if (binder != null) {
      IInterface i = binder.queryLocalInterface("com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService");
      service = (i instanceof SmsRetrieverServiceProxy) ? (SmsRetrieverServiceProxy)i : new SmsRetrieverServiceProxy(binder);
    }
    return service;
  }
}
