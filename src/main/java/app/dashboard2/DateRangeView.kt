/*
 * Adds a date range display and a refresh to the list page contract.
 */
package app.dashboard2

import java.util.Date

interface DateRangeView : ListPageView {
    fun showRange(startDate: Date, endDate: Date)
    fun refreshRange()
}
