/*
 * Suggested record counts at basic and advanced levels, with a mutable condition string.
 */
package com.h2.models.obralix

data class SuggestedRecordFrequency (
        var condition: String,
        val basicRecordTimes: Int,
        val advancedRecordTimes: Int
)
