/*
 * Holds a four-character verification code as four separate characters, in order.
 */
package com.h2.login.data.model

data class VerifyCode (
    val first: Char,
    val second: Char,
    val third: Char,
    val fourth: Char
)
