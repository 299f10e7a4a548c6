package app.web

import android.app.Activity
import androidx.core.os.bundleOf
import app.analytics2.logEventWithParams
import app.analytics2.recordException
import app.cgm.ConnectType
import ui.settings.UiSettings
import ui.settings.WebViewSettings
import ui2.ConnectIntents

class DexcomConnectPage(url: String, title: String) : BaseWebPage(
    uiSettings = UiSettings(title = title, isBackVisible = false),
    webViewSettings = WebViewSettings(url = url, isGeoLocationEnabled = false, isJsInterfaceEnabled = true)
) {
    companion object {}

    override fun onCloseRequested(callback: WebHandler.WebCallback): Boolean = true // consumes the close request

    override fun onResult(data: Any?, callback: WebHandler.WebCallback): Boolean {
        val urlString: String = (data as? String) ?: ""
        when {
            // "dexcom/replace_and_finished" does not contain "dexcom/finished", so the order of
            // these two checks does not change which branch runs.
            urlString.contains("exampleapp://dexcom/finished") -> {
                callback.onFinished(Activity.RESULT_OK, ConnectIntents().newConnectIntent(ConnectType.Dexcom, false))
                trackConnection()
            }
            urlString.contains("exampleapp://dexcom/replace_and_finished") -> {
                // Passing true here asks the connect intent to show the replace success, matching
                // the combined check used by the sibling connect pages.
                callback.onFinished(Activity.RESULT_OK, ConnectIntents().newConnectIntent(ConnectType.Dexcom, true))
                trackConnection()
            }
            urlString.contains("exampleapp://dexcom/unexpected_error") || urlString.contains("exampleapp://dexcom/consent_request_denied") -> {
                callback.onFinished(Activity.RESULT_CANCELED, ConnectIntents().newDeniedIntent())
                Exception("Dexcom oauth connected error: $urlString").recordException()
            }
            else -> return false
        }
        return true
    }

    private fun trackConnection() {
        logEventWithParams("connects_apps", bundleOf("app_name" to "dexcom"))
    }
}
