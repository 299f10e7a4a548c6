package app.web

import android.app.Activity
import android.net.Uri
import androidx.core.os.bundleOf
import app.analytics2.logEventWithParams
import app.analytics2.recordException
import app.cgm.ConnectType
import security.HostAllowlist
import ui.settings.UiSettings
import ui.settings.WebViewSettings
import ui2.ConnectIntents

class LibreViewConnectPage(url: String, title: String) : BaseWebPage(
    uiSettings = UiSettings(title = title, isBackVisible = false),
    webViewSettings = WebViewSettings(url = url, isGeoLocationEnabled = false, isJsInterfaceEnabled = true)
) {
    // Until the start page redirects to its redirect_URL, hosts outside the allowlist are reported to the callback
    private var awaitingRedirect = url.startsWith("https://partners.diabetescrm.com/invokeTerms/exampleapp?redirect_URL=")
    /**
     * It is kept so matchesRedirectUrl can read the redirect_URL value from it on every result.
     */
    private val startUrl: String = url

    companion object

    /**
     * The text after "redirect_URL=" is compared to the reported URL exactly, with no decoding,
     * and a null on either side gives false. For example, a start URL ending "?redirect_URL=abc"
     * matches only a reported "abc".
     */
    private fun matchesRedirectUrl(usecaseUrl: String?, url: String?): Boolean {
        val redirectUrl = usecaseUrl?.substringAfter("redirect_URL=")
        return redirectUrl != null && url != null && redirectUrl == url
    }

    override fun onCloseRequested(callback: WebHandler.WebCallback): Boolean = true // consumes the close request

    override fun onResult(data: Any?, callback: WebHandler.WebCallback): Boolean {
        val url: String = data as? String ?: ""
        // The flag is cleared before the allowlist check, so the redirect target itself is never
        // reported as not allowed.
        if (awaitingRedirect && matchesRedirectUrl(startUrl, url)) {
            awaitingRedirect = false
        }
        return when {
            // While the flag is set, this branch is checked first, so any URL whose authority the
            // allowlist rejects goes to onUrlNotAllowed, even one that would match the branches
            // below.
            awaitingRedirect && !HostAllowlist.isAllowed(Uri.parse(url).authority) -> {
                callback.onUrlNotAllowed(url)
                true
            }
            url.contains("exampleapp://libreview/finished") -> {
                callback.onFinished(Activity.RESULT_OK, ConnectIntents().newConnectIntent(ConnectType.LibreView, false))
                trackConnection()
                true
            }
            url.contains("exampleapp://libreview/replace_and_finished") -> {
                callback.onFinished(Activity.RESULT_OK, ConnectIntents().newConnectIntent(ConnectType.LibreView, true))
                trackConnection()
                true
            }
            // Both failure URLs end the page cancelled with a denied intent; the exception message
            // keeps the URL so the two can be told apart in the record.
            url.contains("exampleapp://libreview/unexpected_error") || url.contains("exampleapp://libreview/consent_request_denied") -> {
                callback.onFinished(Activity.RESULT_CANCELED, ConnectIntents().newDeniedIntent())
                Exception("Libre oauth connected error: $url").recordException()
                true
            }
            else -> false
        }
    }

    private fun trackConnection() {
        // The connection is logged under the LibreLink app name rather than "libreview".
        logEventWithParams("connects_apps", bundleOf("app_name" to "freestyle_librelink_app"))
    }
}
