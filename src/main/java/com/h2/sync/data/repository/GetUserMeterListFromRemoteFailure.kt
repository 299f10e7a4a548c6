/*
 * Failure callback for a remote user-meter list request that resumes the suspended caller with
 * null and drops the error code and message.
 */
package com.h2.sync.data.repository

import com.h2.sync.data.model.UserMeter
import kotlin.coroutines.Continuation

private class GetUserMeterListFromRemoteFailure(
    private val continuation: Continuation<List<UserMeter>?>
): (errorCode: Int, message: String) -> Unit {
    override fun invoke(errorCode: Int, message: String) {
        continuation.resumeWith(Result.success(null))
    }
}
