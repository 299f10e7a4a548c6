/*
 * Serializable pairing of an Int recommended dose and a Float recorded dose.
 */
package com.h2.models.titration

import java.io.Serializable

data class SurveyDoseInfo(
    val recommendedDose: Int = 0,
    val recordedDose: Float = 0f,
    val diaryRecordId: Long = -1,
    val diaryId: Long = -1
) : Serializable
