/*
 * A list row of item type 0 that carries only a date.
 */
package com.h2.diary.data.item

data class DiaryListDateItem(override val date: String) :
    DiaryListItem(0, date)
