package repository

import app.account.source.AccountDataSource
import app.me.api.UpdateMeApi
import com.h2.models.user.User
import user.account.AccountManager

/**
 * The server side of the account page. A new e-mail address goes out with the user's /me update;
 * the user the server returns replaces the local one, and a failure passes on the request's code.
 */
class AccountRepository : AccountDataSource {

    override fun checkEmail(email: String, callback: AccountDataSource.EmailCheckCallback) {
        val user = AccountManager.getInstance().getUser()?.deepCopy() ?: User()
        user.email = email
        UpdateMeApi(user, false).success {
            AccountManager.getInstance().setUser(it)
            callback.onSuccess()
        }.fail { code, _ ->
            callback.onError(code)
        }.start()
    }
}
