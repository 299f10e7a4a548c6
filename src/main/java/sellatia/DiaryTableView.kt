/*
 * Search presenter extension that offers Int-valued filters and shows table items for the current
 * filter, or hides the table.
 */
package sellatia

import app.filter.Filter
import com.h2.diary.data.item.DiaryTableItem

interface DiaryTableView : DiarySearchPresenterView {
    fun showFilterOptions(filterList: List<Filter<Int>>, currentFilter: Filter<Int>)
    fun showTableItems(items: List<DiaryTableItem>, currentFilter: Filter<Int>)
    fun hideTable()
}
