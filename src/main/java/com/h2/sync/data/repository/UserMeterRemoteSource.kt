/*
 * Deletes a user meter on the server by wrapping a callback-based API call in a suspending
 * function.
 */
package com.h2.sync.data.repository

import app.network.DeleteMeterApi
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class UserMeterRemoteSource {

    suspend fun deleteUserMeter(referNumber: Long, serialNumber: String, userTagId: Int): Boolean {
        // Suspends until one callback fires, and any failure, whatever its arguments, resumes with
        // false.
        return suspendCoroutine { continuation ->
            DeleteMeterApi(referNumber, serialNumber, userTagId)
                .success { continuation.resume(true) }
                .fail { _, _ -> continuation.resume(false) }
                .start()
        }
    }
}
