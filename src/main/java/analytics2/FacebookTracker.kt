package analytics2

import android.app.Application
import app.analytics2.AnalyticsEventBuilder
import app.analytics2.AnalyticsTracker
import app.graph.progress.b0_2
import app.graph.progress.m0_2
import l2.o_2

class FacebookTracker(
    application: Application,
    isDebugMode: Boolean,
) : AnalyticsTracker {

    private val eventLogger: o_2 =
        o_2.b.g(application.applicationContext)

    /**
     * The two extra calls run only in debug mode. o_2.b.a(application) runs every time.
     */
    init {
        if (isDebugMode) {
            b0_2.X(true)
            b0_2.j(m0_2.APP_EVENTS)
        }
        o_2.b.a(application)
    }

    /**
     * Events without params go through the name-only call.
     */
    override fun trackEvent(event: AnalyticsEventBuilder) {
        if (event.params != null)
            eventLogger.c(event.eventName, event.params!!)
        else
            eventLogger.b(event.eventName)
    }

    /**
     * Screen views are not sent from here.
     */
    override fun trackScreen(event: AnalyticsEventBuilder) {
        // no implement
    }

    override fun createEvent(): AnalyticsEventBuilder {
        return AnalyticsEventBuilder(tracker = this)
    }

}
