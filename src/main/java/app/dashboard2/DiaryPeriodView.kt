/*
 * Extends FilterableView with period selection, a picker, String-typed filters and a glucose level
 * setter.
 */
package app.dashboard2

import app.filter.Filter
import glucose.GlucoseLevel
import com.h2.diary.data.annotation.DiaryPeriodType

interface DiaryPeriodView : FilterableView {
    fun selectAll()
    fun applyPeriodFilter(filter: Filter<String>)
    fun selectIndex(index: Int)
    fun clearSelection()
    fun showPeriodPicker()
    fun applyDayFilter(filter: Filter<String>)
    fun setPeriodType(levelType: GlucoseLevel)
    fun applyTypeFilter(filter: Filter<String>)
    fun setPeriod(@DiaryPeriodType.Type periodType: String)
    fun showEmptyPeriod()
    fun selectPeriodIndex(index: Int)
}
