/*
 * Orders diary items by their order field, ascending, via compareValues.
 */
package diary.presenter

import com.h2.diary.data.item.DiaryItem

class DiaryItemOrderComparator2 : Comparator<DiaryItem> {
    override fun compare(o: DiaryItem, o1: DiaryItem): Int {
        return compareValues(o.order, o1.order)
    }
}
