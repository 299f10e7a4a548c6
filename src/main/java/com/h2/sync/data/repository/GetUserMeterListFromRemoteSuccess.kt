/*
 * Success callback that resumes a suspended user-meter list request with the list received from
 * the remote source, unchanged.
 */
package com.h2.sync.data.repository

import com.h2.sync.data.model.UserMeter
import kotlin.coroutines.Continuation

private class GetUserMeterListFromRemoteSuccess(
    private val continuation: Continuation<List<UserMeter>>
) : (List<UserMeter>) -> Unit {
    override fun invoke(listFromRemote: List<UserMeter>) {
        continuation.resumeWith(Result.success(listFromRemote))
    }

}
