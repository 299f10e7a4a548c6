/*
 * Declares a builder that turns an OAuth URL string into a URL, plus a redirect URI.
 */
package app.food

interface OAuthConfig {
    fun buildAuthUrl(oauthUrl: String): String
    val redirectUri: String
}
