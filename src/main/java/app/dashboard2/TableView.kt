/*
 * Adds loading state, a date range load, selection by position or index, and release to Starter.
 */
package app.dashboard2

import app.loader2.Starter
import java.util.Date

interface TableView : Starter {
    fun setLoading(loading: Boolean)
    fun loadRange(startDate: Date, endDate: Date)
    fun selectPosition(position: Int)
    fun onRelease()
    fun selectIndex(index: Int)
}
