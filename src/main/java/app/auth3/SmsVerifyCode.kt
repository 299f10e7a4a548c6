/*
 * Holds a verification code as exactly four separate characters, in order.
 */
package app.auth3

data class SmsVerifyCode(val first: Char,
                         val second: Char,
                         val third: Char,
                         val fourth: Char)
