/*
 * Creates a named sender for payload type T from an encoding and a transformer to bytes.
 */
package app.transport;

public interface TransportFactory {
    <T> EventSender<T> newTransport(String name, Class<T> payloadType, Encoding encoding, Transformer<T, byte[]> transformer);
}
