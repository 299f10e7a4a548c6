/*
 * Prediction levels keyed by their text form, and parsing falls back to NORMAL.
 */
package com.h2.diary.model.enums

enum class ElleViaPredictionLevel(val value: String) {
    NORMAL("normal"),
    HIGH("high"),
    TOO_HIGH("too high");

    companion object {
        /**
         * Null or unmatched input, such as "medium", returns NORMAL rather than failing.
         */
        fun fromString(value: String?): ElleViaPredictionLevel {
            return entries
                .firstOrNull { it.value == value }
                ?: NORMAL
        }
    }
}
