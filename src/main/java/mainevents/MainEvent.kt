package mainevents

/**
 * Posted on the EventBus when the main screen's content must be refreshed.
 */
class MainEvent
