/*
 * Defines the integer kinds of diary table rows: 0 for a period group, 1 for a single item and 2
 * for a footer.
 */
package com.h2.diary.data.annotation

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class DiaryTableItemType {
    companion object {
        const val GROUP_PERIOD = 0
        const val SINGLE = 1
        const val FOOTER = 2
    }

    /**
     * Source retention means the marker is dropped at compile time.
     */
    @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type
}
