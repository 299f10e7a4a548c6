package stats

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Turns analytics collection on once the app's services are up (H2Application.initServices).
 */
class Analytics private constructor() {

    private var analytics: FirebaseAnalytics? = null

    fun initialize(context: Context) {
        analytics = FirebaseAnalytics.getInstance(context.applicationContext).apply {
            setAnalyticsCollectionEnabled(true)
        }
    }

    companion object {
        private val instance = Analytics()

        @JvmStatic
        fun getInstance(): Analytics = instance
    }
}
