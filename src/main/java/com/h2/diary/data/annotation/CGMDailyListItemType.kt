/*
 * Integer view-type codes for the rows of a CGM daily list, with an IntDef annotation so that lint
 * flags ints outside this set wherever Type is applied. The annotation is kept only in source, so
 * it does nothing at runtime.
 */
package com.h2.diary.data.annotation

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

class CGMDailyListItemType {
    companion object {
        const val CGM_DIARY_DATE = 0
        const val CGM_DIARY_PERIOD = 1
        const val CGM_DIARY_ITEM = 2
        const val CGM_DIARY_FOOTER = 3
        const val CGM_DIARY_SEPARATOR = 4
        const val UNLINKED_CARD = 5
        const val DATA_SOURCE_LABEL = 6
        const val AD_SECTION = 7
        const val TIME_IN_RANGE = 8
        const val BG_AND_DIARY_TITLE_CHART = 9
        const val DIARY_BUTTONS = 10
        const val BG_AND_DIARY = 11
        const val NO_DIARY = 12
        const val REMIND_USER_LOG_DIARY = 13
        const val CGM_MEAL_TABLE = 14
        const val CGM_MEAL_SAMPLE_TABLE = 15
        const val CGM_SWITCH = 16
        /**
         * Numbering skips 17 to 19 here and jumps to 91 below, so the codes are not contiguous
         * indices.
         */
        const val DATA_SYNC_GUIDANCE = 20

        const val BG_AND_DIARY_TITLE_SAMPLE_CHART = 91
    }

    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
    @IntDef(value = [CGM_SWITCH, CGM_MEAL_TABLE, CGM_MEAL_SAMPLE_TABLE, REMIND_USER_LOG_DIARY, NO_DIARY, BG_AND_DIARY, DIARY_BUTTONS, BG_AND_DIARY_TITLE_CHART, CGM_DIARY_DATE, CGM_DIARY_PERIOD, CGM_DIARY_ITEM, CGM_DIARY_FOOTER, CGM_DIARY_SEPARATOR, UNLINKED_CARD, DATA_SOURCE_LABEL, BG_AND_DIARY_TITLE_SAMPLE_CHART, TIME_IN_RANGE, AD_SECTION, DATA_SYNC_GUIDANCE])
    annotation class Type
}
