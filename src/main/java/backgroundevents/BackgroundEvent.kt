package backgroundevents

/**
 * Posted on the EventBus for work the main screen hands to BackgroundEventHandler off the main
 * thread.
 */
class BackgroundEvent
