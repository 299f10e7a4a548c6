/*
 * Diary search view that can also list filters and select one Int-valued filter.
 */
package sellatia

import app.filter.Filter

interface DiaryFilterView : DiarySearchView {
    fun showFilterList()
    fun selectFilter(filterItem: Filter<Int>)
}
