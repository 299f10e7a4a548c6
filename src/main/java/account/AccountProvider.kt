package account

import android.content.Context
import android.content.Intent
import com.evvezo.android.h2syncapp.R
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.FirebaseApp

/**
 * Holds the app's Google sign-in client: the intent that starts a sign-in, and the sign-out that
 * follows once the account's data has been read.
 */
class AccountProvider private constructor(private val context: Context) {

    private val client: GoogleSignInClient by lazy {
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(context.getString(R.string.google_server_client_id))
            .requestEmail()
            .build()
        GoogleSignIn.getClient(context, options)
    }

    val signInIntent: Intent
        get() = client.signInIntent

    fun performCleanup() {
        client.signOut()
        client.revokeAccess()
    }

    companion object {
        val instance: AccountProvider by lazy { AccountProvider(FirebaseApp.getInstance().applicationContext) }
    }
}
