/*
 * Sends events of type T, either with a callback for failures or without one.
 */
package app.transport;

public interface EventSender<T> {
    void send(Event<T> event, FailureCallback callback);

    void sendWithoutCallback(Event<T> event);
}
