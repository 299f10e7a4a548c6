/*
 * Lists seven dose times, each with a string value and an index from 1 to 7 in the order listed.
 */
package com.h2.medication.data.enums

enum class TakeTimeType(val value: String, val index: Int) {

    BEFORE_BREAKFAST("before_breakfast", 1),
    AFTER_BREAKFAST("after_breakfast", 2),
    BEFORE_LUNCH("before_lunch", 3),
    AFTER_LUNCH("after_lunch", 4),
    BEFORE_DINNER("before_dinner", 5),
    AFTER_DINNER("after_dinner", 6),
    BEDTIME("bedtime", 7),;


    companion object {
        /**
         * Returns the first constant whose value equals the input exactly. Any unmatched string
         * gives BEFORE_BREAKFAST, so "lunch" gives BEFORE_BREAKFAST.
         */
        fun fromValue(value: String): TakeTimeType {
            TakeTimeType.values().forEach {
                if (value == it.value)
                    return it
            }
            return BEFORE_BREAKFAST
        }
    }
}
