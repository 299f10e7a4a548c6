/*
 * Seven daily dose times from before breakfast to bedtime. Each has a stored string and an index
 * from 1 to 7 in time order.
 */
package com.h2.medication.model.enums

enum class TakeTimeType(
    val value: String,
    val index: Int
) {
    BEFORE_BREAKFAST(
        value = "before_breakfast",
        index = 1
    ),
    AFTER_BREAKFAST(
        value = "after_breakfast",
        index = 2
    ),
    BEFORE_LUNCH(
        value = "before_lunch",
        index = 3
    ),
    AFTER_LUNCH(
        value = "after_lunch",
        index = 4
    ),
    BEFORE_DINNER(
        value = "before_dinner",
        index = 5
    ),
    AFTER_DINNER(
        value = "after_dinner",
        index = 6
    ),
    BEDTIME(
        value = "bedtime",
        index = 7
    );

    companion object {
        /**
         * Matching ignores case, so "BEDTIME" gives BEDTIME. Any string that matches no entry
         * falls back to BEFORE_BREAKFAST.
         */
        fun fromValue(
            value: String
        ) =
            entries.find {
                it.value.equals(
                    other = value,
                    ignoreCase = true
                )
            }
                ?: BEFORE_BREAKFAST
    }
}
