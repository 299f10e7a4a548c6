package diary.itemcard

import com.h2.diary.data.itemcard.BaseItemCard

/**
 * Returns the first item with the given item type, or null if there is none.
 *
 * @param itemType An item type.
 */
fun List<BaseItemCard>.findItemByType(itemType: Int): BaseItemCard? =
    firstOrNull { item -> itemType == item.diaryItemType }
