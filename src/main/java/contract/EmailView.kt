package contract

/**
 * The account e-mail page: shows the current address, and reports the outcome of a verification
 * request (sent, server error code, or an address that is not valid).
 */
interface EmailView {
    var presenter: EmailVerifyPresenter?

    fun showEmail(email: String)
    fun showError(errorCode: Int)
    fun onEmailSent()
    fun showInvalidEmailError()
}
