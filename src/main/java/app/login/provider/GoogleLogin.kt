/*
 * Runs Google sign-in through Firebase and reports the user to a LoginListener. login hands the
 * listener an intent from AccountProvider to launch, and the caller must pass that activity's
 * result to onActivityResult. A successful result trades the account's ID token for a Firebase
 * credential. On Firebase success a main-thread coroutine fetches a server-audience token on the
 * IO dispatcher, emits SocialUserInfo, then signs out of Firebase and calls performCleanup. The
 * listener field is the shared state; logout clears it, so later callbacks reach no one.
 */
package app.login.provider

import account.AccountProvider
import app.analytics2.AppLogger
import android.accounts.Account
import android.app.Activity.RESULT_CANCELED
import android.content.Context
import android.content.Intent
import app.auth3.SocialUserInfo
import app.auth4.SocialProvider
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.evvezo.android.h2syncapp.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/*
 * Google sign-in
 */
class GoogleLogin(private val context: Context) : LoginHandler {
    private val provider = SocialProvider.GOOGLE
    /**
     * Lazy, so the resource is read only when getToken first builds its scope string.
     */
    private val serverClientId: String by lazy { context.getString(R.string.google_server_client_id) }
    private val firebaseAuth: FirebaseAuth by lazy { FirebaseAuth.getInstance() }
    private var listener: LoginListener? = null

    /**
     * Handle Google SignIn Result
     */
    override fun onActivityResult(resultCode: Int, data: Intent) {
        val googleResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
        // A failed result whose code is RESULT_CANCELED reports nothing; this handler never calls
        // onCancel.
        if (googleResult?.isSuccess == true && googleResult.signInAccount != null) {
            firebaseAuthWithGoogle(googleResult.signInAccount!!)
        } else if (resultCode != RESULT_CANCELED) {
            listener?.onError("[${TAG}] Google signIn result failed.")
        }
    }

    override fun logout() {
        listener = null
        if (firebaseAuth.currentUser != null) firebaseAuth.signOut()
    }

    override fun login(listener: LoginListener?) {
        // A null argument keeps the earlier listener, but the next line uses the parameter, so a
        // null call launches no intent.
        if (listener != null) this.listener = listener
        listener?.onLaunchIntent(AccountProvider.instance.signInIntent)
    }

    private fun firebaseAuthWithGoogle(account: GoogleSignInAccount) {
        // Only the Google ID token is passed; the access-token argument is null.
        val credential = GoogleAuthProvider.getCredential(account.idToken, null)
        firebaseAuth.signInWithCredential(credential)
            .addOnCompleteListener { task -> onFirebaseSignIn(account, task) }
    }

    private fun onFirebaseSignIn(account: GoogleSignInAccount, task: Task<AuthResult>) {
        if (task.isSuccessful) {
            // The Firebase callback starts a Main-dispatcher coroutine, so listener calls run on
            // the main thread while getToken switches to IO.
            CoroutineScope(Dispatchers.Main).launch {
                val token = getToken(account)
                val socialUserInfo = SocialUserInfo(provider, token, account.givenName ?: "",
                    account.familyName ?: "", account.email ?: "")
                listener?.onUserInfo(socialUserInfo)
                // Signing out after onUserInfo means the Firebase session lasts only for this
                // exchange.
                firebaseAuth.signOut()
                AccountProvider.instance.performCleanup()
            }
        } else {
            listener?.onError("[${TAG}] Google signIn with credential failed.")
        }
    }

    private suspend fun getToken(account: GoogleSignInAccount): String {
        // Stays empty if getToken throws, so SocialUserInfo can carry an empty token instead of an
        // error.
        var token = ""
        withContext(Dispatchers.IO) {
            // A null email builds an Account with an empty name.
            val account = Account(account.email ?: "", GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE)
            // For example, a server client id of abc gives audience:server:client_id:abc.
            val scopes = "audience:server:client_id:${serverClientId}"
            try {
                token = GoogleAuthUtil.getToken(context, account, scopes)
            } catch (exception: Exception) {
                AppLogger.error(TAG, "signInWithCredential:onComplete: " +
                        "IOException | GoogleAuthException: $exception")
            }
        }
        return token
    }

    companion object {
        private val TAG = GoogleLogin::class.java.simpleName
    }

}
