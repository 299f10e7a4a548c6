package contract

import app.loader2.Starter

/**
 * The account settings page: the e-mail row (verified address, or a verify prompt), the phone
 * row (hidden for regions without phone binding; number, or a verify prompt) and the country of
 * residence.
 */
interface AccountView {
    var presenter: Starter?

    fun showEmailAddress(email: String?)
    fun hideEmailAddress()

    fun hideInfoViews()
    fun hideEmailRows()
    fun showPhoneNumber(phoneNumber: String?)
    fun showHiddenRows()

    fun showDisplayName(displayName: String)
}
