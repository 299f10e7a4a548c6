/*
 * Receives the Status from the service and passes it, together with the stored completer, to
 * n_2.a.
 */
package sms.retriever;

import com.google.android.gms.common.api.Status;

import app.connection.n_2;

final class TaskStatusCallback extends StatusCallbackStub {
  final j6.i_2 completer;

  TaskStatusCallback(SmsRetrieverClientImpl client, j6.i_2 completer) {
    super();
    this.completer = completer;
  }

  @Override
  public final void onResult(Status status) {
    n_2.a(status, this.completer);
  }
}
