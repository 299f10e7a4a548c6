package analytics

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

fun logEventWithParams(event: String, parameters: Bundle? = null) {
    sendEvent(event, parameters)
}

@JvmName("logEventWithParamsNamed")
fun String.logEventWithParams(parameters: Bundle? = null) {
    sendEvent(this, parameters)
}
