/*
 * Wraps FirebaseAnalytics and adds one piece of state, the current screen name. send logs named
 * events with their params. sendImmediately treats the event label as a screen name, stores it and
 * logs SCREEN_VIEW. clearScreenName, called by AnalyticsManager.onScreenPaused, resets the stored
 * name. The user id and user property calls pass straight through to Firebase.
 */
package analytics2

import android.content.Context
import android.os.Bundle
import app.analytics2.AnalyticsEventBuilder
import app.analytics2.AnalyticsTracker
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseTracker(
    context: Context,
) : AnalyticsTracker {

    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    /**
     * "" means no screen is current; only sendImmediately and clearScreenName change it.
     */
    var screenName: String = ""
        private set

    fun clearScreenName() {
        screenName = ""
    }

    /**
     * A null id is passed through unchanged.
     */
    fun setUserId(id: String?) {
        firebaseAnalytics.setUserId(id)
    }

    fun setUserProperty(name: String, value: String) {
        firebaseAnalytics.setUserProperty(name, value)
    }

    override fun send(event: AnalyticsEventBuilder) {
        // Events with an empty name are dropped silently.
        if (event.getEventName().isNotEmpty()) {
            firebaseAnalytics.logEvent(event.getEventName(), event.getParams())
        }
    }

    override fun sendImmediately(event: AnalyticsEventBuilder) {
        // With an empty label nothing is logged and the previous screenName is kept.
        if (event.getLabel().isNotEmpty()) {
            screenName = event.getLabel()
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().also {
                it.putString(FirebaseAnalytics.Param.SCREEN_NAME, event.getLabel())
            })
        }
    }

    override fun createEvent(): AnalyticsEventBuilder {
        return AnalyticsEventBuilder(analytics = this)
    }
}
