/*
 * Success callback that resumes a suspended user-meter server update with the integer pair it
 * received.
 */
package com.h2.sync.data.repository

import kotlin.coroutines.Continuation

private class UpdateUserMeterToServerSuccess(
    private val continuation: Continuation<Pair<Int, Int>>
) : (Pair<Int, Int>) -> Unit {
    override fun invoke(pair: Pair<Int, Int>) {
        continuation.resumeWith(Result.success(pair))
    }
}
