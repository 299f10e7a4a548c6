/*
 * Helpers that turn a string into an event and send it through an AnalyticsTracker, which defaults
 * to AnalyticsManager.getInstance(). Most overloads end in logEvent or logEventWithBundle, which
 * set the event name and use the normal send. The logEventImmediately path instead uses
 * sendImmediately. The @JvmName annotations give same-named overloads distinct JVM names so Java
 * callers can reach them.
 */
package app.analytics2

import analytics2.AnalyticsManager
import android.os.Bundle

/**
 * 기본 트래커로 이벤트를 전송합니다.
 */
fun String.trackEvent() {
    logEvent()
}

/**
 * 이벤트 이름으로 이벤트를 전송합니다.
 */
fun String.logEvent(analytics: AnalyticsTracker = AnalyticsManager.getInstance()) {
    analytics.createEvent()
        .withEventName(this)
        .send()
}

fun String.logEventWithBundle(bundle: Bundle, analytics: AnalyticsTracker = AnalyticsManager.getInstance()) {
    analytics.createEvent()
        .withEventName(this)
        .withParams(bundle)
        .send()
}

/**
 * 라벨로 이벤트를 즉시 전송합니다.
 */
fun String.logEventImmediately() {
    // Unlike the other helpers, this one puts the string into the label, leaves eventName empty
    // and always uses the default tracker.
    AnalyticsManager.getInstance().createEvent()
        .withLabel(this)
        .sendImmediately()
}

/**
 * Sends an event with the given name and parameters to the default tracker.
 */
fun logEventWithParams(event: String) {
    event.logEvent()
}

fun logEventWithParams(eventName: String, params: Bundle) {
    eventName.logEventWithBundle(params)
}

@JvmName("logEventWithBundleParams")
fun logEventWithParams(eventName: String, bundle: Bundle?) {
    // A null bundle takes the name-only path, so the event is sent with no params set instead of
    // through withParams.
    if (bundle == null) eventName.logEvent() else eventName.logEventWithBundle(bundle)
}

@JvmName("logEventWithParamsNamed")
fun String.logEventWithParams(params: Bundle? = null) {
    logEventWithParams(this, params)
}

@JvmOverloads
fun logEvent(event: String, params: Bundle? = null) {
    logEventWithParams(event, params)
}

@JvmName("logEventWithBundleNamed")
fun logEventWithBundle(event: String, bundle: Bundle, analytics: AnalyticsTracker = AnalyticsManager.getInstance()) {
    event.logEventWithBundle(bundle, analytics)
}

@JvmName("logEventImmediatelyNamed")
fun logEventImmediately(event: String) {
    event.logEventImmediately()
}

fun trackEvent(event: String, params: Bundle? = null) {
    logEventWithParams(event, params)
}
