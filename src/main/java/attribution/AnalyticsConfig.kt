package attribution

import analytics2.AnalyticsManager
import androidx.core.os.bundleOf
import com.appsflyer.deeplink.DeepLink

/**
 * Attribution settings shared by the analytics trackers; H2Application hands it the AppsFlyer deep
 * links that arrive at launch.
 */
object AnalyticsConfig {

    private const val EVENT_DEEP_LINK = "opened_by_deep_link"
    private const val PARAM_LINK = "link"

    /**
     * A result without a deep link (not found, or an error) tracks nothing.
     */
    fun trackDeepLink(deepLink: DeepLink?) {
        val link = deepLink?.deepLinkValue ?: return
        AnalyticsManager.firebaseTracker.createEvent()
            .withEventName(EVENT_DEEP_LINK)
            .withParams(bundleOf(PARAM_LINK to link))
            .send()
    }
}
