/*
 * Runs a sign-in flow with the YAHOO_JP provider and reports a SocialUserInfo or an error string
 * to a LoginListener. login stores the listener, calls startLogin and sends the listener an intent
 * for H2WebActivity. onActivityResult passes the redirect and stored nonce back to the shared
 * client, then reads a token and the user object in a coroutine. login must run first on the same
 * instance, because the nonce lives in a field.
 */
package app.login.provider

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.auth3.SocialUserInfo
import app.auth4.SocialProvider
import app.security.EncryptedKeys
import com.h2.web.H2WebActivity
import com.h2.web.data.WebViewType
import java.security.SecureRandom
import java.util.Random
import k90.a_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class YahooLogin(private val context: Context) : LoginHandler {
    companion object {
        private val TAG = YahooLogin::class.java.simpleName
        private val LOGIN_TYPES = arrayOf("login")
        private val SCOPES = arrayOf("openid","profile", "email", "address")
    }

    /**
     * Set only by login when it is given a non-null listener; while this is null, results and
     * errors are silently dropped.
     */
    private var listener: LoginListener? = null

    private val provider: SocialProvider = SocialProvider.YAHOO_JP

    /**
     * Built by createAuthClient on first access, then shared by every later call on this instance.
     */
    private val authClient: Lazy<a_2> = lazy { createAuthClient() }
        private val AuthClient: a_2
            get() = authClient.value

    /**
     * Each character comes from SecureRandom.nextInt(65) over a 65-character set (26 upper, 26
     * lower, 10 digits, +, =, %), so randomString(60) yields 60 picks of indices 0 to 64.
     */
    private fun randomString(length: Int): String {
        val candidates = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz" +
                "0123456789+=%"
        val candidatesSize = candidates.length
        val sb = StringBuilder()
        val random: Random = SecureRandom()
        for (i in 0 until length) {
            sb.append(candidates[random.nextInt(candidatesSize)])
        }
        return sb.toString()
    }


    /**
     * A second login replaces this value, so only the latest attempt's nonce reaches
     * handleRedirect.
     */
    private var nonce = ""

    private fun startLogin() {
        // The verifier is local and reaches the client only through the call below.
        val codeVerifier = randomString(60)
        nonce = randomString(40)
        AuthClient.e(
            EncryptedKeys().encryptedHmacKey(), "yj-example://cb",
            nonce, "touch",  LOGIN_TYPES, SCOPES, codeVerifier, "1", "3600"
        )
    }

    private fun handleRedirect(data: Intent) {
        // If the extra is missing, null is passed on to the client.
        val redirectUri: Uri? = data.getParcelableExtra("yahoo_jp_uri")
        AuthClient.f(redirectUri, "yj-example://cb", nonce)
    }

    private fun pickDisplayName(user: o90.b_2): String{
        var displayName = user.c()
        // Falls back to d() only when c() returns an empty string.
        if(displayName.isEmpty()) displayName = user.d()
        return displayName
    }

    private suspend fun getUserInfoObject(accessToken: String): o90.b_2? {
        // Both calls run in order on the IO dispatcher; g's result is discarded and d's possibly
        // null value is returned.
        return withContext(Dispatchers.IO) {
            AuthClient.g(accessToken)
            AuthClient.d()
        }
    }

    private fun createAuthClient(): a_2 {
        return a_2.c()
    }

    override fun onActivityResult(resultCode: Int, data: Intent) {
        // Non-OK results are ignored without notifying the listener.
        if (Activity.RESULT_OK != resultCode) return
        try {
            handleRedirect(data)
            // launch returns at once, so the outer catch covers only handleRedirect and starting
            // the coroutine.
            CoroutineScope(Dispatchers.Main).launch {
              try {
                val accessToken = AuthClient.b()
                // A null token makes !! throw, and the inner catch reports it through onError.
                val user = getUserInfoObject(accessToken!!)

                if(null != user) {
                    val displayName = pickDisplayName(user)
                    val familyName = user.b()
                    val email  = user.a()
                    val info = SocialUserInfo(
                        loginType = provider,
                        socialToken = accessToken,
                        firstName = displayName,
                        lastName = familyName,
                        email = email
                    )

                    listener?.onUserInfo(info)
                }else{
                    listener?.onError("[${TAG}] Get UserInfoObject is null.")
                }
              } catch (e: Exception) {
                listener?.onError("[$TAG] ${e.message.orEmpty()}")
              }
            }

        }catch (e: Exception) {
            listener?.onError("[$TAG] ${e.message.orEmpty()}")
        }
    }

    override fun login(listener: LoginListener?) {
        // A null listener keeps any previously stored one, but startLogin still runs and no intent
        // is sent.
        if (null != listener) {
            this.listener = listener
        }
        startLogin()
        val webView = WebViewType(0, "")
        webView.url = AuthClient.a().toString()

        if(null != listener) {
            listener.onLaunchIntent(H2WebActivity.createIntent(context, webView))
        }
    }
}
