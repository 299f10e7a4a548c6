/*
 * Wraps the two phone verification calls, sending a code and checking it, and runs both on the
 * injected dispatcher, which is IO by default. Both calls pass the device id from
 * DeviceIdRepository along with the phone number. Sending first fetches an app-check token and
 * forwards it with the request. Checking a code updates local account state only when the server
 * answers with a binding result.
 */
package app.login.repository

import app.auth.api.AuthTokenProvider
import app.auth.api.PhoneVerificationApi
import app.auth3.AuthResult2
import device.DeviceIdRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import preferences.AccountPreferences
import user.account.AccountManager

class SmsRepository(
    private val smsRemoteSource: PhoneVerificationApi,
    private val appCheckTokenProvider: AuthTokenProvider,
    private val deviceIdRepository: DeviceIdRepository,
    private val accountPreferences: AccountPreferences,
    private val accountManager: AccountManager,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    suspend fun smsBinding(phoneNumber: String, code: String): AuthResult2 = withContext(dispatcher) {
        smsRemoteSource.verifyPhoneCode(deviceIdRepository.getDeviceId(), phoneNumber, code)
            .also {
                // Other result types pass through untouched, and `also` returns the original
                // result either way.
                if (it is AuthResult2.BindingResult) updatePhoneNumber(it.phoneNumber)
            }
    }

    suspend fun smsSend(phoneNumber: String, resend: Boolean): AuthResult2 =
        withContext(dispatcher) {
            // Only a failure to obtain the app-check token is turned into a failed result
            val appCheckToken = try {
                appCheckTokenProvider.fetchToken()
            } catch (e: Exception) {
                // On this path sendPhoneCode is never called; the caller receives this failed
                // result instead of an exception.
                return@withContext AuthResult2.FailedResult(errorCode = -999)
            }
            smsRemoteSource.sendPhoneCode(
                deviceIdRepository.getDeviceId(),
                phoneNumber,
                resend,
                appCheckToken
            )
        }

    private fun updatePhoneNumber(phoneNumber: String) {
        accountPreferences.isVerifyPhoneNumber = true
        // If getUser returns null, only the verified flag in preferences changes.
        accountManager.getUser()?.phoneNumber = phoneNumber
    }
}
