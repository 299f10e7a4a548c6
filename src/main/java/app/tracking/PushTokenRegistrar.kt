/*
 * Keeps the stored FCM device token in step with Firebase and the server. refreshTokenIfMissing
 * only saves a fetched token locally. updateDeviceToken fetches a fresh token, sends it to the
 * server and saves it locally only after the request succeeds. Both fetches finish later, in a
 * Firebase completion listener, so nothing is stored when these methods return.
 */
package app.tracking

import api.request.DeviceTokenRequest
import com.google.firebase.messaging.FirebaseMessaging
import preferences.AccountPreferences

class PushTokenRegistrar(
    private val accountPreferences: AccountPreferences
) {

    fun refreshTokenIfMissing() {
        val existingToken = accountPreferences.deviceToken
        if (existingToken.isEmpty()) {
            fetchFcmToken { token -> storeToken(token) }
        }
    }

    fun updateDeviceToken(deviceToken: String) {
        val storedToken = accountPreferences.deviceToken
        // The argument is only compared here, while the token sent to the server is fetched again
        // from Firebase.
        if (storedToken.isEmpty() || storedToken != deviceToken) {
            requestAndSendToken()
        }
    }

    private fun requestAndSendToken() {
        fetchFcmToken { token -> sendTokenToServer(token) }
    }

    // Calls onSuccess only when Firebase returns a non-empty token
    private fun fetchFcmToken(onSuccess: (String) -> Unit) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) return@addOnCompleteListener
            val token = task.result.orEmpty()
            if (token.length > 0) onSuccess(token)
        }
    }

    private fun sendTokenToServer(token: String) {
        val isPremium = accountPreferences.premium.isActive
        // Premium accounts send nothing, so their stored token stays as it was.
        if (!isPremium) {
            val request = DeviceTokenRequest(token)
            request.success { response ->
                storeToken(token)
            }
            request.start()
        }
    }

    private fun storeToken(token: String) {
        accountPreferences.deviceToken = token
    }
}
