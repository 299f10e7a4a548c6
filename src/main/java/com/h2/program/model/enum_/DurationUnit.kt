/*
 * Maps day, week and month strings to entries case-insensitively; null or unknown strings give
 * null.
 */
package com.h2.program.model.enum_

enum class DurationUnit(val value: String) {
    DAY("day"),
    WEEK("week"),
    MONTH("month");

    companion object {
        fun enumValueOf(value: String?): DurationUnit? =
            entries.find { it.value.equals(value, ignoreCase = true) }
    }
}
