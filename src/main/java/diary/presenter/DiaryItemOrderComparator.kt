/*
 * Sorts diary items by their order value, smallest first.
 */
package diary.presenter

import com.h2.diary.data.item.DiaryItem

class DiaryItemOrderComparator : Comparator<DiaryItem> {
    override fun compare(o1: DiaryItem, o2: DiaryItem): Int {
        return compareValues(o1.order, o2.order)
    }
}
