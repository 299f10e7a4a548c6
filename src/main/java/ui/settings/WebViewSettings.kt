/*
 * A URL to load plus WebView feature switches, each off by default.
 */
package ui.settings

data class WebViewSettings(
    val url: String,
    val isGeoLocationEnabled: Boolean = false,
    val isJsInterfaceEnabled: Boolean = false,
    val isAuthorizationHeaderEnabled: Boolean = false,
)
