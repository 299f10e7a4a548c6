/*
 * Gson payload of two nullable strings, "reason" and "feedback", both null unless set.
 */
package com.h2.api.common.data.entity

import com.google.gson.annotations.SerializedName

data class ValueQuitReasonEntity(
    @SerializedName("reason") var reason: String? = null,
    @SerializedName("feedback") var feedback: String? = null,
)
