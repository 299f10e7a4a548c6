/*
 * Gson-mapped feedback body carrying one integer initial feedback, a list of integer reason codes
 * and a free-text comment.
 */
package com.h2.diary.model.entity

import com.google.gson.annotations.SerializedName

data class ElleViaPredictionFeedbackRequestEntity(
    @SerializedName("initial_feedback") val initialFeedback: Int,
    @SerializedName("dissatisfaction_reasons") val dissatisfactionReasons: List<Int>,
    @SerializedName("other_feedback") val otherFeedback: String
)
