package contract

import app.loader2.Starter

/** Drives the account e-mail page: start fills in the address, verifyEmail asks for a verification. */
interface EmailVerifyPresenter : Starter {
    fun verifyEmail(email: String)
}
