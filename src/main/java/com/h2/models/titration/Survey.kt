/*
 * Pairs an integer recommended dose with a fractional recorded dose, a typed reason and optional
 * text.
 */
package com.h2.models.titration

import com.h2.models.titration.annotation.SurveyReasonType

data class Survey(
    val recommendedDose: Int,
    val recordedDose: Float,
    @SurveyReasonType.Type
    val reasonType: String,
    val reasonContent: String? = null
)
