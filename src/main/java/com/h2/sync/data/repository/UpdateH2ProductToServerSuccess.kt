/*
 * Success callback for an H2 product update to the server that resumes the suspended caller with
 * the returned entity's productId.
 */
package com.h2.sync.data.repository

import com.h2.sync.data.entity.H2ProductEntity
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

private class UpdateH2ProductToServerSuccess(
    private val continuation: Continuation<Int>
) : (H2ProductEntity) -> Unit {
    override fun invoke(entity: H2ProductEntity) {
        continuation.resume(entity.productId)
    }
}
