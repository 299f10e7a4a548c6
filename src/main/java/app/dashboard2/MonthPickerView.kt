/*
 * Adds a year/month display and a refresh to the list page contract.
 */
package app.dashboard2

interface MonthPickerView : ListPageView {
    fun showMonth(year: Int, month: Int)
    fun refreshMonth()
}
