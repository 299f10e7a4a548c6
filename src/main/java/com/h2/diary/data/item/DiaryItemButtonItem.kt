/*
 * Button row of kind 11 tied to a diary item type, passing false for editability.
 */
package com.h2.diary.data.item

class DiaryItemButtonItem(val diaryItemType: Int) : DiaryItem(11, false, 3)
