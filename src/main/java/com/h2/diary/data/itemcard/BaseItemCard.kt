/*
 * Shared contract for diary item cards: a Serializable type with an integer item type.
 */
package com.h2.diary.data.itemcard

import java.io.Serializable

interface BaseItemCard : Serializable {
    val diaryItemType: Int
}
