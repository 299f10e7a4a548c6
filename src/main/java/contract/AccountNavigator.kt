package contract

import app.navigation2.Callback2

/**
 * The account screens' host: run() goes back, the others open the e-mail, phone number, phone
 * verification and account settings pages (settingsHint 0 shows no hint).
 */
interface AccountNavigator : Callback2 {
    fun showProfileScreen()

    fun showPhoneVerification()

    fun showEmailVerification()

    fun showSettingsHint(settingsHint: Int = 0)
}
