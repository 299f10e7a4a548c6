/*
 * Editable blood pressure and pulse reading, with meter-sync flags for each value and an optional
 * validation type.
 */
package com.h2.diary.data.item

import com.h2.diary.data.annotation.DiaryPressureValidateType

/**
 * Passes fixed codes 2 and 1 to DiaryItem, plus isEditable.
 */
class DiaryPressureItem(
    var systolic: Float,
    var diastolic: Float,
    var pulse: Int,
    val isPressureSyncFromMeter: Boolean,
    val isPulseSyncFromMeter: Boolean,
    @DiaryPressureValidateType.Type
    var validateType: Int? = null,
    isEditable: Boolean
): DiaryItem(
    2,
    isEditable,
    1
)
