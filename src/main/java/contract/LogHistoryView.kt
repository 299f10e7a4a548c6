package contract

import calendar.items.CalendarItem
import calendar.items.DayOfWeekItem
import com.h2.models.titration.InsufficientCardData

/**
 * The titration log history: a calendar of logged days and the cards for missing logs.
 */
interface LogHistoryView {
    var presenter: LogHistoryContract?
    fun showLoading()
    fun hideLoading()
    fun isActive(): Boolean
    fun showDayLabels(items: List<DayOfWeekItem>)
    fun showEntries(items: List<CalendarItem>)
    fun showInsufficientData(pairData: Pair<InsufficientCardData?, InsufficientCardData?>)
}
