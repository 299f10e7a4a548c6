/*
 * Validates an email locally before asking the account repository to check it, then reports the
 * outcome to the view as sent, an error code or an invalid format; start shows the current user's
 * email.
 */
package app.account.presenter

import contract.EmailView
import contract.EmailVerifyPresenter
import app.account.repository.AccountRepository
import app.account.source.AccountDataSource
import validation.EmailValidator
import user.account.AccountManager

class EmailPresenter(
    private val accountRepository: AccountRepository,
    private val view: EmailView,
): EmailVerifyPresenter {

    init {
        view.presenter = this
    }

    override fun verifyEmail(email: String) {
        val validate = EmailValidator.isValid(email)
        if (validate) {
            accountRepository.checkEmail(email, object : AccountDataSource.EmailCheckCallback {
                override fun onSuccess() {
                    view.onEmailSent()
                }
                override fun onError(code: Int) {
                    view.showError(code)
                }
            })
        } else {
            // Invalid input never reaches the repository.
            view.showInvalidEmailError()
        }
    }

    override fun start() {
        val userInfo = AccountManager.getInstance().getUser()
        val email = userInfo?.email
        // A missing user or a missing email shows as an empty string.
        view.showEmail(email.orEmpty())
    }

}
