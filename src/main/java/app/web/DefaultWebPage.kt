/*
 * A plain titled web page with geolocation and the JavaScript interface enabled, and no
 * page-specific URL handling.
 */
package app.web

import ui.settings.UiSettings
import ui.settings.WebViewSettings

class DefaultWebPage(url: String, title: String) : BaseWebPage(
    uiSettings = UiSettings(title = title),
    webViewSettings = WebViewSettings(url = url, isGeoLocationEnabled = true, isJsInterfaceEnabled = true)
)
