/*
 * Finishes the Fitbit connection page with RESULT_OK once the web flow reports the social_connect
 * finished URL, and logs a connection under the given platform name.
 */
package app.web

import android.app.Activity
import androidx.core.os.bundleOf
import app.analytics2.logEventWithParams

class FitbitConnectPage(url: String, title: String) : BaseWebPage(url, title) {
    companion object {}

    override fun onResult(data: Any?, callback: WebHandler.WebCallback): Boolean {
        // This stays false for null, non-string or unmatched data, and BaseWebPage's tel: and
        // external-scheme handling is not consulted.
        var handled = false
        (data as? String)?.let { urlString ->
            when {
                urlString.contains("exampleapp://social_connect/finished") -> {
                    callback.onFinished(Activity.RESULT_OK)
                    trackConnection(platform = "fitbit")
                    handled = true
                }
            }
        }
        return handled
    }

    private fun trackConnection(platform: String) {
        logEventWithParams("connects_apps", bundleOf("app_name" to platform))
    }
}
