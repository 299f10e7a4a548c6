/*
 * Abdominal circumference diary row, storing the value with a unit string constrained by
 * AbdominalUnitType.
 */
package com.h2.diary.data.item

import com.h2.diary.data.annotation.AbdominalUnitType

class DiaryAbdominalCircumferenceItem(
        var abdominalCircumference: Float,
        @AbdominalUnitType.Type var abdominalUnit: String,
        isEditable: Boolean
) : DiaryItem(4, isEditable, 1)
