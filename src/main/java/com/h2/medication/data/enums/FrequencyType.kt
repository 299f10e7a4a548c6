/*
 * Maps frequency strings and indexes to constants, each paired with a java.util.Calendar day
 * constant. Both lookups scan the constants in declaration order and fall back to DAILY for any
 * input with no match.
 */
package com.h2.medication.data.enums

import java.util.Calendar

enum class FrequencyType(val value: String, val index: Int, val calenderValue: Int) {
    /**
     * DAILY has index -1 and shares Calendar.SATURDAY with SATURDAY, so calenderValue alone cannot
     * tell these two apart.
     */
    DAILY("daily", -1, Calendar.SATURDAY),
    MONDAY("monday", 0, Calendar.MONDAY),
    TUESDAY("tuesday", 1, Calendar.TUESDAY),
    WEDNESDAY("wednesday", 2, Calendar.WEDNESDAY),
    THURSDAY("thursday", 3, Calendar.THURSDAY),
    FRIDAY("friday", 4, Calendar.FRIDAY),
    SATURDAY("saturday", 5, Calendar.SATURDAY),
    SUNDAY("sunday", 6, Calendar.SUNDAY);

    companion object {
        /**
         * For example, fromIndex(6) gives SUNDAY, while fromIndex(7) finds no match and gives
         * DAILY.
         */
        fun fromIndex(index: Int): FrequencyType {
            values().forEach {
                if (it.index == index) {
                    return it
                }
            }
            return DAILY
        }

        fun fromValue(value: String): FrequencyType {
            values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            return DAILY
        }
    }
}
