/*
 * v builds a request that runs ServiceCaller against the service, requires the smsRetrieve
 * feature, and passes it to k, returning the Task that k gives back.
 */
package sms.retriever;

import android.content.Context;

import com.google.android.gms.tasks.Task;

public final class SmsRetrieverClientImpl extends r4.b_2 {
  public SmsRetrieverClientImpl(Context context) {
    super(context);
  }

  @Override
  public final Task<Void> v() {
    com.google.android.gms.common.api.internal.h featureRequest = com.google.android.gms.common.api.internal.h.b().b(new ServiceCaller(this)).d(SmsRetrieverFeatures.smsRetrieve).e(1567).a();
    return k(featureRequest);
  }
}
