/*
 * Extends FilterableView with empty view toggles, String filters for period, day, type and level,
 * clearing of filters, and index-based navigation.
 */
package app.dashboard2

import app.filter.Filter

interface PressureDetailView : FilterableView {
    fun showEmptyView()
    fun hideEmptyView()
    fun applyPeriodFilter(filter: Filter<String>)
    fun showDetails()
    fun applyDayFilter(filter: Filter<String>)
    fun clearFilters()
    /**
     * selectIndex and setIndex both take an Int index but are declared as separate calls.
     */
    fun selectIndex(index: Int)
    fun showPrevious()
    fun applyTypeFilter(filter: Filter<String>)
    fun setIndex(index: Int)
    fun applyLevelFilter(filter: Filter<String>)
    fun showNext()
}
