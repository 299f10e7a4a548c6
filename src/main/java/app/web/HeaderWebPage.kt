/*
 * A titled web page whose web view settings turn on the authorization header.
 */
package app.web

import ui.settings.UiSettings
import ui.settings.WebViewSettings

class HeaderWebPage(url: String, title: String) : BaseWebPage(
    uiSettings = UiSettings(title = title),
    webViewSettings = WebViewSettings(url = url, isAuthorizationHeaderEnabled = true)
)
