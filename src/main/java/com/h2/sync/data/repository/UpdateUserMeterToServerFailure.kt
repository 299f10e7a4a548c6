/*
 * Failure callback for a user-meter server update that resumes the suspended caller with null and
 * ignores the error details.
 */
package com.h2.sync.data.repository

import kotlin.coroutines.Continuation

private class UpdateUserMeterToServerFailure(
    private val continuation: Continuation<Pair<Int, Int>?>
) : (errorCode: Int, message: String) -> Unit {
    override fun invoke(errorCode: Int, message: String) {
        continuation.resumeWith(Result.success(null))
    }
}
