/*
 * Holds a protobuf event builder together with its encoder, as two final fields set once at
 * construction.
 */
package app.events;

import androidx.annotation.NonNull;

import proto.Encoder;
import proto.ProtoEvent;

/**
 * Pairs an event builder with its encoder.
 */
final class EventHolder {

  protected final Encoder encoder;
  protected final ProtoEvent.Builder builder;

  public EventHolder(@NonNull ProtoEvent.Builder builder, @NonNull Encoder encoder) {
    this.builder = builder;
    this.encoder = encoder;
  }
}
