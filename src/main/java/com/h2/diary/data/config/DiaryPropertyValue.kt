package com.h2.diary.data.config

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Both markers are negative, so neither can be mistaken for zero.
 */
@StabilityInferred(parameters = 1)
object DiaryPropertyValue {
    /**
     * Marks a property the user saved without entering any value.
     */
    const val NO_VALUE_INPUT = -1f

    /**
     * Marks a deleted property value.
     */
    const val DELETED = -2f
}
