package event;

/**
 * Asks the full-screen dialogs that listen for it (the terms of service) to close.
 */
public class DismissEvent {
}
