/*
 * Integer row-type codes 0 to 4 for a diary list, whose values match the first five
 * CGMDailyListItemType codes. A source-only IntDef lets lint check the arguments.
 */
package com.h2.diary.data.annotation

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

class DiaryListItemType {
    companion object {
        const val DATE = 0
        const val PERIOD = 1
        const val ITEM = 2
        const val FOOTER = 3
        const val SEPARATOR = 4
    }

    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
    @IntDef(value = [DATE, PERIOD, ITEM, FOOTER, SEPARATOR])
    annotation class Type
}
