/*
 * Runs LINE login with a nonce issued by the auth repository. login fetches the nonce on the IO
 * dispatcher, stores its nonceId, builds a LINE login intent with profile, OpenID and email scopes
 * and that nonce, and passes it to the listener to launch. onActivityResult decodes the result; on
 * success the ID token becomes SocialUserInfo carrying the stored nonce id. A rate-limit reply
 * maps to onUnavailable and other repository replies to onError. login must finish before the
 * result arrives, or the nonce sent along is empty.
 */
package app.login.provider

import android.content.Context
import android.content.Intent
import app.auth.api.AuthRepository
import app.auth5.AuthRepositoryImpl
import app.auth3.AuthResult
import app.auth3.Nonce
import app.auth3.SocialUserInfo
import app.auth4.SocialProvider
import com.evvezo.android.h2syncapp.R
import com.linecorp.linesdk.LineIdToken
import com.linecorp.linesdk.auth.LineAuthenticationParams
import com.linecorp.linesdk.auth.LineLoginApi
import com.linecorp.linesdk.auth.LineLoginResult
import dispatch.DefaultDispatcherProvider
import dispatch.DispatcherProvider
import com.linecorp.linesdk.LineApiResponseCode.CANCEL
import com.linecorp.linesdk.LineApiResponseCode.SUCCESS
import com.linecorp.linesdk.Scope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/*
 * Line sign-in
 */
class LineLogin(private val context: Context,
                private val remoteSource: AuthRepository = AuthRepositoryImpl(),
                private val dispatcher: DispatcherProvider = DefaultDispatcherProvider) : LoginHandler {
    val provider = SocialProvider.LINE
    private var listener: LoginListener? = null
    /**
     * Set only when a NonceResult arrives; until then buildSocialUser sends an empty string.
     */
    private var nonce = ""

    private fun buildSocialUser(lineIdToken: LineIdToken): SocialUserInfo {
        // An empty or null name falls back to givenName, then to an empty name.
        val userName = lineIdToken.name?.takeIf { it.isNotEmpty() }
            ?: lineIdToken.givenName ?: ""
        // rawString is the unparsed ID token, passed as the token field.
        return SocialUserInfo(provider, lineIdToken.rawString, userName,
            lineIdToken.familyName ?: "", lineIdToken.email ?: "", nonce)
    }

    private fun createLoginIntent(nonce: Nonce): Intent {
        val authentication = LineAuthenticationParams.Builder()
            .scopes(listOf(Scope.PROFILE, Scope.OPENID_CONNECT, Scope.OC_EMAIL))
            .nonce(nonce.nonce)
            .build()

        val channelId = context.getString(R.string.line_channel_id)
        return LineLoginApi.getLoginIntent(context, channelId, authentication)
    }

    private suspend fun getNonce(): AuthResult {
        return withContext(dispatcher.io) {
            // The provider title names the provider to the repository.
            remoteSource.loginWithProvider(provider.title)
        }
    }

    private fun handleLoginResult(result: LineLoginResult) {
        val idToken = result.lineIdToken
        // A success without an ID token is reported as an error.
        if (idToken != null) listener?.onUserInfo(buildSocialUser(idToken))
        else listener?.onError("[LineLogin] Line ID Token is null.")
    }

    /**
     * Handle Line login Result
     */
    override fun onActivityResult(resultCode: Int, data: Intent) {
        val loginResult = LineLoginApi.getLoginResultFromIntent(data)
        // A cancel goes to onCancel. Every other non-success status reports errorData as the error.
        when (loginResult.responseCode) {
            SUCCESS -> handleLoginResult(loginResult)
            CANCEL -> listener?.onCancel()
            else -> listener?.onError("[LineLogin] ${loginResult.errorData}")
        }
    }

    override fun logout() {
        // Uses the LoginHandler default; listener and nonce are not cleared here.
        super.logout()
    }

    override fun login(listener: LoginListener?) {
        // Unlike GoogleLogin, a null listener replaces the stored one.
        this.listener = listener

        // The scope is not kept, so this launch cannot be cancelled later.
        CoroutineScope(dispatcher.main).launch {
            when (val authResult = getNonce()) {
                is AuthResult.NonceResult -> {
                    this@LineLogin.nonce = authResult.data.nonceId
                    this@LineLogin.listener?.onLaunchIntent(createLoginIntent(authResult.data))
                }
                is AuthResult.RateLimitError -> this@LineLogin.listener?.onUnavailable()
                else -> this@LineLogin.listener?.onError("[LineLogin] Failed to get nonce.")
            }
        }
    }
}
