/*
 * Wraps Facebook App Events. Construction makes one logger, turns on SDK debug logging when asked,
 * and activates the app. send logs the event name together with its params bundle if there is one,
 * and sendImmediately does nothing.
 */
package analytics2

import android.app.Application
import app.analytics2.AnalyticsEventBuilder
import app.analytics2.AnalyticsTracker
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.facebook.appevents.AppEventsLogger

class FacebookTracker(
    application: Application,
    isDebugMode: Boolean,
) : AnalyticsTracker {

    /**
     * Created once per tracker and reused for every send.
     */
    private val eventLogger: AppEventsLogger =
        AppEventsLogger.newLogger(application.applicationContext)

    /**
     * The two extra calls run only in debug mode. AppEventsLogger.activateApp(application) runs every
     * time.
     */
    init {
        if (isDebugMode) {
            FacebookSdk.setIsDebugEnabled(true)
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
        }
        AppEventsLogger.activateApp(application)
    }

    override fun send(event: AnalyticsEventBuilder) {
        // getParams is called twice, and the non-null assertion relies on it returning the same
        // bundle both times.
        if (event.getParams() != null)
            eventLogger.logEvent(event.getEventName(), event.getParams()!!)
        else
            eventLogger.logEvent(event.getEventName())
    }

    /**
     * Empty, so Facebook never receives screen views.
     */
    override fun sendImmediately(event: AnalyticsEventBuilder) {
        // no implement
    }

    override fun createEvent(): AnalyticsEventBuilder {
        return AnalyticsEventBuilder(analytics = this)
    }

}
