/*
 * Records whether the user was satisfied with the result identified by dalvoTorId. The two
 * secondary constructors set isUserSatisfied to match whether a reason is passed in.
 */
package com.h2.food.model.data

import com.h2.food.model.annotation.DalvoTorDissatisfiedReason

data class DalvoTorSatisfaction(
    val dalvoTorId: Long,
    val isUserSatisfied: Boolean,
    @DalvoTorDissatisfiedReason.Type
    val dissatisfiedReasonType: String?,
    val otherDissatisfiedReason: String? = null,
) {
    /**
     * Satisfied case: sets isUserSatisfied to true and leaves both reason fields null.
     */
    constructor(
        dalvoTorId: Long,
    ) : this(
        dalvoTorId = dalvoTorId,
        isUserSatisfied = true,
        dissatisfiedReasonType = null,
        otherDissatisfiedReason = null,
    )

    /**
     * Dissatisfied case: the reason type is required, while the free-text reason may be null.
     */
    constructor(
        dalvoTorId: Long,
        @DalvoTorDissatisfiedReason.Type
        dissatisfiedReasonType: String,
        otherDissatisfiedReason: String?,
    ) : this(
        dalvoTorId = dalvoTorId,
        isUserSatisfied = false,
        dissatisfiedReasonType = dissatisfiedReasonType,
        otherDissatisfiedReason = otherDissatisfiedReason,
    )
}
