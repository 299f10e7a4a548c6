/*
 * Requires a url; geolocation, JS interface and authorization header all default off.
 */
package com.h2.partner.data.state

data class WebViewSettings(
    val url: String,
    val isGeoLocationEnabled: Boolean = false,
    val isJsInterfaceEnabled: Boolean = false,
    val isAuthorizationHeaderEnabled: Boolean = false,
)
