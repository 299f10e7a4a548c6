package app.analytics

import analytics2.AnalyticsManager
import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * App-wide analytics state: collection is turned on once the app's services are up
 * (H2Application), and each move of the app to the foreground or background is sent as an event
 * (FetchLifecycleObserver).
 */
class Analytics private constructor() {

    private var analytics: FirebaseAnalytics? = null

    fun initialize(context: Context) {
        analytics = FirebaseAnalytics.getInstance(context.applicationContext).apply {
            setAnalyticsCollectionEnabled(true)
        }
    }

    /** Forgets the signed-out user's analytics data; the next events start a new identity. */
    fun reset() {
        analytics?.resetAnalyticsData()
    }

    fun onAppForeground() {
        AnalyticsManager.getInstance().createEvent().withEventName(EVENT_APP_FOREGROUND).send()
    }

    fun onAppBackground() {
        AnalyticsManager.getInstance().createEvent().withEventName(EVENT_APP_BACKGROUND).send()
    }

    companion object {
        private const val EVENT_APP_FOREGROUND = "app_foreground"
        private const val EVENT_APP_BACKGROUND = "app_background"
        private val instance = Analytics()

        @JvmStatic
        fun getInstance(): Analytics = instance
    }
}
