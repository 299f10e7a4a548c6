/*
 * Groups diary entries under one recorded time and formats that time for display.
 */
package com.h2.dashboard.model.comparison

import android.content.Context

import app.format2.formatSkeletonAlt
import app.format2.formatWithSkeletonAlt

import java.util.Date

data class ComparisonDiaryDisplayData(
    val recordedAt: Date,
    val data: List<ComparisonDiaryData>
) {
    /**
     * Joins date text and hour-and-minute text with one space; only the time part uses the
     * context.
     */
    fun displayRecordedAt(context: Context): String {
        return "${recordedAt.formatSkeletonAlt("date")} ${
            recordedAt.formatWithSkeletonAlt(
                context, "hour_and_minute"
            )
        }"
    }
}
