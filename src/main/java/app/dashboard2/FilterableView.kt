/*
 * Adds an empty state, an Int filter and a refresh with a toServer flag to Starter.
 */
package app.dashboard2

import app.filter.Filter
import app.loader2.Starter

interface FilterableView : Starter {
    fun showEmpty()
    fun applyFilter(filter: Filter<Int>)
    fun refreshData(toServer: Boolean)
}
