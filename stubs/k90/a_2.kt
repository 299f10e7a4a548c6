// Stands in for the Yahoo! JAPAN YConnect login client (shipped obfuscated, served by no registry
// here), under the names the app calls. It signs nobody in: a redirect never carries a grant.
package k90

import android.net.Uri

class a_2 private constructor() {

    private var clientId: String = ""
    private var redirectUri: String = ""
    private var nonce: String = ""
    private var prompt: String = ""
    private var scopes: Array<String> = emptyArray()

    /** Keeps the request that the authorization page is built from. */
    fun e(
        clientId: String, redirectUri: String, nonce: String, display: String,
        loginTypes: Array<String>, scopes: Array<String>, codeVerifier: String,
        version: String, maxAge: String,
    ) {
        this.clientId = clientId
        this.redirectUri = redirectUri
        this.nonce = nonce
        this.prompt = loginTypes.joinToString(" ")
        this.scopes = scopes
    }

    /** The authorization page of the kept request. */
    fun a(): Uri = Uri.Builder()
        .scheme("https")
        .authority("auth.login.yahoo.co.jp")
        .appendQueryParameter("client_id", clientId)
        .appendQueryParameter("redirect_uri", redirectUri)
        .appendQueryParameter("nonce", nonce)
        .appendQueryParameter("prompt", prompt)
        .appendQueryParameter("scope", scopes.joinToString(" "))
        .build()

    /** Reads the redirect: there is no Yahoo! JAPAN sign-in on this host, so it never holds a grant. */
    fun f(redirect: Uri?, redirectUri: String, nonce: String) {
        throw IllegalStateException("No Yahoo! JAPAN sign-in is available")
    }

    /** The access token of the last sign-in: none. */
    fun b(): String? = null

    /** Asks for the user's profile: nobody is signed in, so nothing is fetched. */
    fun g(accessToken: String) {}

    /** The profile last fetched: none. */
    fun d(): o90.b_2? = null

    companion object {
        private val client by lazy { a_2() }

        /** The one client of the app. */
        fun c(): a_2 = client
    }
}
