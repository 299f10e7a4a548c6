/*
 * Builds the satisfaction feedback payload for one analysis result from a DalvoTorSatisfaction. It
 * renames fields through @SerializedName: dalvoTorId goes out as meal_ai_analysis_id and
 * dissatisfiedReasonType as dissatisfied_reason.
 */
package com.h2.food.model.entity

import com.google.gson.annotations.SerializedName
import com.h2.food.model.data.DalvoTorSatisfaction

/**
 * With no defaults, the primary constructor needs all four arguments, though each one may be null.
 */
data class DalvoTorSatisfactionEntity(
    @SerializedName("meal_ai_analysis_id")
    val mealAIAnalysisId: Long?,
    @SerializedName("is_user_satisfied")
    val isUserSatisfied: Boolean?,
    @SerializedName("dissatisfied_reason")
    val dissatisfiedReason: String?,
    @SerializedName("other_dissatisfied_reason")
    val otherDissatisfiedReason: String?,
) {
    constructor(data: DalvoTorSatisfaction): this(
        mealAIAnalysisId = data.dalvoTorId,
        isUserSatisfied = data.isUserSatisfied,
        dissatisfiedReason = data.dissatisfiedReasonType,
        otherDissatisfiedReason = data.otherDissatisfiedReason
    )
}
