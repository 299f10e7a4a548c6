/*
 * Sends a phone verification code and later checks the entered code, both keyed by device id and
 * phone number, returning AuthResult2.
 */
package app.auth.api

import app.auth3.AuthResult2

interface PhoneVerificationApi {
    suspend fun sendPhoneCode(
        deviceId: String,
        phoneNumber: String,
        isBindingFromAccount: Boolean,
        appCheckToken: String
    ): AuthResult2

    suspend fun verifyPhoneCode(
        deviceId: String,
        phoneNumber: String,
        code: String
    ): AuthResult2
}
