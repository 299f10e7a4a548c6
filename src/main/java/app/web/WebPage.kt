/*
 * A general web page that takes its settings directly. The url constructor enables the JS
 * interface and uses default UiSettings, and both getters return the constructor values.
 */
package app.web

import ui.settings.UiSettings
import ui.settings.WebViewSettings

class WebPage(
    private val webViewSettings: WebViewSettings,
    private val uiSettings: UiSettings = UiSettings()
) : BaseWebPage(uiSettings, webViewSettings) {

    constructor(url: String) : this(
        WebViewSettings(url = url, isJsInterfaceEnabled = true)
    )

    override fun getWebViewSettings(): WebViewSettings = webViewSettings

    override fun getUiSettings(): UiSettings = uiSettings
}
