/*
 * Extends FilterableView with item navigation, an index setter and String-typed filters for
 * period, day, type and level. These sit next to the inherited Int-typed applyFilter.
 */
package app.dashboard2

import app.filter.Filter
import glucose.GlucoseLevel

interface CgmDetailView : FilterableView {
    fun selectItem(index: Int)
    fun showEmptyState()
    fun applyPeriodFilter(filter: Filter<String>)
    fun applyDayFilter(filter: Filter<String>)
    fun showAll()
    fun hideAll()
    fun showNext()
    fun showPrevious()
    fun reloadData()
    fun setIndex(index: Int)
    fun showDetailEmpty()
    fun applyTypeFilter(filter: Filter<String>)
    fun setPeriodType(levelType: GlucoseLevel)
    fun applyLevelFilter(filter: Filter<String>)
    fun refreshContent()
}
