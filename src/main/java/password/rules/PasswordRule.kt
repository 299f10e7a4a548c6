/*
 * Sealed base pairing a password check with the error it reports.
 */
package password.rules

import app.auth4.FormError

internal sealed class PasswordRule {
    abstract fun isValid(password: String): Boolean
    abstract val error: FormError
}
