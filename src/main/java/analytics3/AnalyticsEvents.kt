package analytics3

import android.os.Bundle
import app.analytics2.logEventWithParams as sendEvent

/**
 * Sends an event, with optional parameters, to the default tracker (app.analytics2).
 */
fun logEvent(event: String, parameters: Bundle? = null) {
    sendEvent(event, parameters)
}

@JvmName("logEventNamed")
fun String.logEvent(parameters: Bundle? = null) {
    sendEvent(this, parameters)
}
