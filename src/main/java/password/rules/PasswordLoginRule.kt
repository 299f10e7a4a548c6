/*
 * Login rule accepting any password of 6 to 20 characters, both ends inclusive.
 */
package password.rules

import app.auth4.FormError

internal class PasswordLoginRule : PasswordRule() {
    override val error: FormError = FormError.INVALID_PASSWORD_LOGIN

    override fun isValid(password: String): Boolean {
        return password.length in 6..20
    }

    companion object
}
