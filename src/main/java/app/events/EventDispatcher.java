/*
 * Sends protobuf events through a transport obtained lazily from an injected factory provider. The
 * transport is built on the first dispatch that finds the factory available, and is then cached so
 * later calls reuse it. Until then, each dispatch retries the lookup and logs a message instead of
 * sending.
 */
package app.events;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import app.transport.Encoding;
import app.transport.Event;
import com.google.android.datatransport.Transport;
import app.transport.TransportFactory;
import com.google.firebase.inject.Provider;

import logging.AnimationHelper;

import proto.ProtoEvent;

/** Sends events through a transport that is created on first use. */
final class EventDispatcher {
  private static final AnimationHelper logger = AnimationHelper.getInstance();

  private final Provider<TransportFactory> transportFactory;
  private final String transportName;
  /**
   * Stays null until a factory is obtained; once set, nothing here clears it.
   */
  private Transport<ProtoEvent> transport = null;

  EventDispatcher(
      Provider<TransportFactory> transportFactory, String transportName) {
    this.transportName = transportName;
    this.transportFactory = transportFactory;
  }

  /**
   * Returns true when a transport exists, creating one from the provider if needed; a null factory
   * leaves the field null, so the next call tries again.
   */
  private boolean ensureTransport() {
    if (transport == null) {
      TransportFactory transportFactory = this.transportFactory.get();
      if (transportFactory != null) {
        transport =
                transportFactory.getTransport(
                    transportName,
                    ProtoEvent.class,
                    Encoding.of("proto"),
                    com.google.protobuf.AbstractMessageLite::toByteArray);
      } else {
        logger.log("Flg TransportFactory is not available at the moment");
      }
    }
    return transport != null;
  }

  /**
   * Sends an event, or logs a warning if no transport is available.
   *
   * @param event the event to send
   */
  @WorkerThread
  public void dispatch(@NonNull ProtoEvent event) {
    if (ensureTransport()) {
      transport.send(Event.ofData(event));
    } else {
      logger.log("Unable to dispatch event because Flg Transport is not available");
    }
  }
}
