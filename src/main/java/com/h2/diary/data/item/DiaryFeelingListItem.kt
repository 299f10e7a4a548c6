/*
 * Base for feeling list rows, whose type picks header, feeling or edit entry.
 */
package com.h2.diary.data.item

open class DiaryFeelingListItem(val type: Int) {

    object Type {
        const val FEELING_HEADER = 0
        const val FEELING = 1
        const val EDIT_FEELING = 2
    }
}
