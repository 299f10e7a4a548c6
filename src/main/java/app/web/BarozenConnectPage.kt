package app.web

import android.app.Activity
import androidx.core.os.bundleOf
import app.analytics2.logEventWithParams
import app.analytics2.recordException
import app.cgm.ConnectType
import ui.settings.UiSettings
import ui.settings.WebViewSettings
import ui2.ConnectIntents

class BarozenConnectPage(url: String, title: String) : BaseWebPage(
    uiSettings = UiSettings(title = title, isBackVisible = false),
    webViewSettings = WebViewSettings(url = url, isGeoLocationEnabled = false, isJsInterfaceEnabled = true)
) {
    companion object {}

    override fun onCloseRequested(callback: WebHandler.WebCallback): Boolean = true // consumes the close request

    override fun onResult(data: Any?, callback: WebHandler.WebCallback): Boolean {
        // Null or non-string data becomes "", which matches no branch, so the method returns
        // false.
        val url: String = data as? String ?: ""
        return when {
            url.contains("exampleapp://barozen/finished") || url.contains("exampleapp://barozen/replace_and_finished") -> {
                // Only replace_and_finished sets the flag passed to newConnectIntent; a plain
                // finished URL passes false.
                val needShowReplaceSuccess = url.contains("exampleapp://barozen/replace_and_finished")
                callback.onFinished(Activity.RESULT_OK, ConnectIntents().newConnectIntent(ConnectType.Barozen, needShowReplaceSuccess))
                // The connection is logged only on success, after the result has been handed to
                // the callback.
                trackConnection()
                true
            }
            url.contains("exampleapp://barozen/unexpected_error") || url.contains("exampleapp://barozen/consent_request_denied") -> {
                callback.onFinished(Activity.RESULT_CANCELED, ConnectIntents().newDeniedIntent())
                // The full URL goes into the exception message, so the recorded error shows which
                // failure path was hit.
                Exception("Barozen oauth connected error: $url").recordException()
                true
            }
            else -> false
        }
    }

    private fun trackConnection() {
        logEventWithParams("connects_apps", bundleOf("app_name" to "barozen"))
    }
}
