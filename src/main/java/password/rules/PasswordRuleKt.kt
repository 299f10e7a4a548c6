/*
 * Turns a rule check into a FormError; empty passwords skip isValid and fail only when
 * isIgnoreEmpty is false.
 */
package password.rules

import app.auth4.FormError

internal fun PasswordRule.validatePassword(password: String, isIgnoreEmpty: Boolean) = when {
    password.isEmpty() && !isIgnoreEmpty -> FormError.EMPTY_PASSWORD
    password.isEmpty() && isIgnoreEmpty -> FormError.NO_ERROR
    !isValid(password) -> error
    else -> FormError.NO_ERROR
}
