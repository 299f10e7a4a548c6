/*
 * Performs the remote call for an SMS retriever task. It casts the client to
 * SmsRetrieverApiClient, casts the result of its I() to the service proxy, and starts the
 * retriever with a TaskStatusCallback that holds the given completer.
 */
package sms.retriever;

import android.os.RemoteException;

public final class ServiceCaller implements y4.j_2 {
    public final SmsRetrieverClientImpl owner;

  public ServiceCaller(SmsRetrieverClientImpl owner) {
    this.owner = owner;
  }

  @Override
  public final void accept(Object client, Object completer) throws RemoteException {
    SmsRetrieverServiceProxy service = (SmsRetrieverServiceProxy)(((SmsRetrieverApiClient)client).I());
    service.startSmsRetriever(new TaskStatusCallback(owner,(j6.i_2)completer));
  }
}
