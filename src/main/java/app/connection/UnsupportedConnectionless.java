/*
 * Client base whose connection, listener, availability and dump methods each throw
 * UnsupportedOperationException with the reason given at construction. These overrides are final,
 * so subclasses such as ConnectionlessWrapper cannot restore them and only fill in the methods
 * this class leaves open.
 */
package app.connection;

import androidx.annotation.NonNull;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class UnsupportedConnectionless extends x4.ServiceClient {
   /**
    * The same text goes into every exception thrown here.
    */
   private final String message;

   public UnsupportedConnectionless(String reason) {
      this.message = reason;
   }

   @Override
   public final void addListener(@NonNull x4.ServiceClient.FailureListener listener) {
      throw new UnsupportedOperationException(this.message);
   }

   @Override
   public final void connect() {
      throw new UnsupportedOperationException(this.message);
   }

   @Override
   public final void disconnect() {
      throw new UnsupportedOperationException(this.message);
   }

   @Override
   public final void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
      throw new UnsupportedOperationException(this.message);
   }

   @Override
   public final boolean isAvailable() {
      throw new UnsupportedOperationException(this.message);
   }

   @Override
   public final void removeListener(@NonNull x4.ServiceClient.FailureListener listener) {
      throw new UnsupportedOperationException(this.message);
   }
}
