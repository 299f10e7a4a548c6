/*
 * Contract for a client whose connection is opened and closed on request and tied to start and
 * stop hooks; calls go through enqueue, and its state can be dumped to a writer.
 */
package app.connection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public interface ApiClient {
   boolean canHandle(ByteState state);

   com.google.android.gms.common.api.internal.b_2 enqueue(@NonNull com.google.android.gms.common.api.internal.b_2 call);

   void connect();

   void disconnect();

   void dump(String prefix, @Nullable FileDescriptor fd, PrintWriter writer, @Nullable String[] args);

   boolean isConnected();

   void onStart();

   void onStop();
}
