/*
 * Maps text or a goal/current comparison to one of two constants, "gain" or "lose".
 */
package com.h2.userinfo.data.annotation

import java.util.Locale

class GoalStatusType {

    annotation class Type

    companion object {
        const val GAIN: String = "gain"
        const val LOSE: String = "lose"

        @Type
        fun valueOf(type: String?): String? {
            // Lowercasing with the default locale lets "GAIN" match; null or unknown text returns
            // null.
            return when (type?.lowercase(Locale.getDefault())) {
                GAIN -> GAIN
                LOSE -> LOSE
                else -> null
            }
        }

        fun toString(@Type type: String?): String? {
            // Exact match only, no lowercasing.
            return when (type) {
                GAIN -> GAIN
                LOSE -> LOSE
                else -> null
            }
        }

        @Type
        fun valueOf(goal: Float?, current: Float?): String {
            // Nulls count as 0: goal 70, current 65 gives 5 > 0, so GAIN; equal values give LOSE.
            return if ((goal ?: 0f) - (current ?: 0f) > 0) GAIN else LOSE
        }
    }
}
