/*
 * A list row of item type 4 that carries only a date.
 */
package com.h2.diary.data.item

data class DiaryListSeparatorItem(override val date: String) :
    DiaryListItem(4, date)
