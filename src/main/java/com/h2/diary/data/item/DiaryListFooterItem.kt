/*
 * Diary list footer of kind 3, holding a total limit that defaults to zero.
 */
package com.h2.diary.data.item

data class DiaryListFooterItem(
        override val date: String = "",
        val totalLimit: Int = 0
) : DiaryListItem(3, date)
