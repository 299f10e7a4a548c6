package app.account.source

/** Where the account page's changes go; checkEmail asks for a verification of a new address. */
interface AccountDataSource {

    fun checkEmail(email: String, callback: EmailCheckCallback)

    interface EmailCheckCallback {
        fun onSuccess()
        fun onError(code: Int)
    }
}
