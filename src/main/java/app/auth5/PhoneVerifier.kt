/*
 * Wraps two callback-style SMS requests as suspend functions. Each method builds a request, sets
 * success and fail handlers that resume the suspended coroutine with an AuthResult2, then starts
 * it. Failures resume with the error code rather than throwing, so callers branch on the result
 * type.
 */
package app.auth5

import app.auth.api.PhoneVerificationApi
import app.auth3.AuthResult2
import auth.api.SmsBindingRequest
import auth.api.SmsSendRequest
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PhoneVerifier : PhoneVerificationApi {

    override suspend fun sendPhoneCode(
        deviceId: String,
        phoneNumber: String,
        isBindingFromAccount: Boolean,
        appCheckToken: String
    ): AuthResult2 = suspendCoroutine { continuation ->
        SmsSendRequest(deviceId, phoneNumber, isBindingFromAccount, appCheckToken)
            .success { continuation.resume(AuthResult2.SentResult) }
            .fail { code, _ -> continuation.resume(AuthResult2.FailedResult(code)) }
            .start()
    }

    override suspend fun verifyPhoneCode(
        deviceId: String,
        phoneNumber: String,
        code: String
    ): AuthResult2 = suspendCoroutine { continuation ->
        SmsBindingRequest(deviceId, phoneNumber, code)
            .success { continuation.resume(AuthResult2.BindingResult(it ?: phoneNumber)) }
            .fail { errorCode, _ -> continuation.resume(AuthResult2.FailedResult(errorCode)) }
            .start()
    }
}
