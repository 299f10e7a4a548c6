/*
 * Maps stored diabetes-type codes to constants and their display strings. It also groups the types
 * that count as a diabetes diagnosis.
 */
package com.h2.models.user.enums

import androidx.annotation.StringRes
import app.resources.StringIds

enum class DiabetesType (val value: String, @StringRes val stringResId: Int) {
    PRE_DIABETES("pre_diabetes", StringIds.pre_diabetes),
    TYPE1("1", StringIds.onboarding_type_1),
    TYPE2("2", StringIds.onboarding_type_2),
    GESTATIONAL("gestational", StringIds.gestational),
    OTHER("other", StringIds.other),
    NOT_SURE("not_sure", StringIds.not_sure),
    NO_DIABETES("no_diabetes", StringIds.diabetes_type_NA),
    HEALTH_PROFESSIONAL("health_professional", StringIds.health_professional),
    NA("N/A", StringIds.peer_na);

    companion object {
        @JvmStatic
        fun enumValueOf(value: String?): DiabetesType {
            // NA's code is "N/A", so null never matches a constant here. Null and unknown codes
            // reach NA only through the fallback.
            return DiabetesType.values().firstOrNull { it.value == value } ?: NA
        }
    }

    /**
     * PRE_DIABETES, GESTATIONAL, NO_DIABETES, HEALTH_PROFESSIONAL and NA all fall to false.
     */
    fun isDM(): Boolean {
        return when(this){
            NOT_SURE,
            OTHER,
            TYPE1,
            TYPE2 -> true
            else -> false
        }
    }
}
