/*
 * Supplies two fixed lists of filter items, and every item in both starts out selected. Each
 * instance builds its own lists, so toggling `isSelected` on one instance's items leaves other
 * instances unchanged.
 */
package com.h2.diary.data.config

import com.h2.diary.data.item.DiaryPageFilterItem

class DiaryConstantValue {

    /**
     * Eight items with ids 0 to 7, where the key is always the id plus one (id 0 → key 1, id 7 →
     * key 8).
     */
    val filterItems: List<DiaryPageFilterItem> = listOf(
        DiaryPageFilterItem(id = 0, key = 1, isSelected = true),
        DiaryPageFilterItem(id = 1, key = 2, isSelected = true),
        DiaryPageFilterItem(id = 2, key = 3, isSelected = true),
        DiaryPageFilterItem(id = 3, key = 4, isSelected = true),
        DiaryPageFilterItem(id = 4, key = 5, isSelected = true),
        DiaryPageFilterItem(id = 5, key = 6, isSelected = true),
        DiaryPageFilterItem(id = 6, key = 7, isSelected = true),
        DiaryPageFilterItem(id = 7, key = 8, isSelected = true),
    )

    /**
     * Nine items with ids 0 to 8, and here each key equals its id.
     */
    val filterPeriodList: List<DiaryPageFilterItem> = listOf(
        DiaryPageFilterItem(id = 0, key = 0, isSelected = true),
        DiaryPageFilterItem(id = 1, key = 1, isSelected = true),
        DiaryPageFilterItem(id = 2, key = 2, isSelected = true),
        DiaryPageFilterItem(id = 3, key = 3, isSelected = true),
        DiaryPageFilterItem(id = 4, key = 4, isSelected = true),
        DiaryPageFilterItem(id = 5, key = 5, isSelected = true),
        DiaryPageFilterItem(id = 6, key = 6, isSelected = true),
        DiaryPageFilterItem(id = 7, key = 7, isSelected = true),
        DiaryPageFilterItem(id = 8, key = 8, isSelected = true),
    )
}
