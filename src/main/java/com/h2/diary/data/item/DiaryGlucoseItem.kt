/*
 * Glucose diary row with mutable value and unit code; showing the unit change defaults off.
 */
package com.h2.diary.data.item

class DiaryGlucoseItem(
        var glucoseValue: Float,
        var glucoseUnit: Int,
        var isShowChangeUnit: Boolean = false,
        val isGlucoseSyncFromMeter: Boolean,
        isEditable: Boolean
) : DiaryItem(1, isEditable, 1)
