/*
 * Handles the "cgm" host with paths. A "daily_data" first path followed by a date opens
 * CGMActivity at that day, and any other first path goes to executeWithLoading.
 */
package app.protocol

import android.content.Context
import app.datetime.parseDateDashOrSlash
import app.deeplink2.DeepLinkHandler
import com.h2.dashboard.activity.CGMActivity

/**
 * Opens the CGM screen, at the given day for "daily_data" paths.
 */
class CgmHandler : DeepLinkHandler("cgm", "not_empty") {

    override fun dispatch(context: Context, hostPaths: List<String>) {
        withActivity(context) { activity ->
            try {
                // Any exception, such as a missing second path or a date that does not parse, is
                // caught and falls back to executeWithLoading.
                if (hostPaths[0] == "daily_data") {
                    val date = hostPaths[1].parseDateDashOrSlash()
                    CGMActivity.start(activity, defaultDateTime = date.time)
                } else {
                    executeWithLoading(activity)
                }
            } catch (exception: Exception) {
                executeWithLoading(activity)
            }
        }
    }
}
