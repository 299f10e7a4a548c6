package app.web

import android.app.Activity
import androidx.core.os.bundleOf
import app.analytics2.logEventWithParams
import app.analytics2.recordException
import app.cgm.ConnectType
import ui.settings.UiSettings
import ui.settings.WebViewSettings
import ui2.ConnectIntents

class CaresensConnectPage(url: String, title: String) : BaseWebPage(
    uiSettings = UiSettings(title = title, isBackVisible = false),
    webViewSettings = WebViewSettings(url = url, isGeoLocationEnabled = false, isJsInterfaceEnabled = true)
) {
    companion object {}

    override fun onCloseRequested(callback: WebHandler.WebCallback): Boolean = true // consumes the close request

    override fun onResult(data: Any?, callback: WebHandler.WebCallback): Boolean {
        // A null or non-string result becomes "", matching no branch.
        val url: String = data as? String ?: ""
        return when {
            url.contains("exampleapp://caresens/finished") || url.contains("exampleapp://caresens/replace_and_finished") -> {
                // The flag is true only for replace_and_finished, which tells the connect intent
                // to show the replace success.
                val needShowReplaceSuccess = url.contains("exampleapp://caresens/replace_and_finished")
                callback.onFinished(Activity.RESULT_OK, ConnectIntents().newConnectIntent(ConnectType.CareSens, needShowReplaceSuccess))
                trackConnection()
                true
            }
            // Both failure URLs share one path with a denied intent, so the caller cannot tell
            // them apart from the result alone.
            url.contains("exampleapp://caresens/unexpected_error") || url.contains("exampleapp://caresens/consent_request_denied") -> {
                callback.onFinished(Activity.RESULT_CANCELED, ConnectIntents().newDeniedIntent())
                // The exception is recorded after the callback is notified, with the URL kept in
                // its message.
                Exception("Caresens oauth connected error: $url").recordException()
                true
            }
            else -> false
        }
    }

    private fun trackConnection() {
        logEventWithParams("connects_apps", bundleOf("app_name" to "caresens"))
    }
}
