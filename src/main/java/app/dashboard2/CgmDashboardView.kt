/*
 * Declares the main CGM dashboard on top of Starter: date range loading, day selection, summary
 * and chart toggles, filtering, table-type switching and release.
 */
package app.dashboard2

import app.filter.Filter
import app.loader2.Starter
import com.h2.dashboard.model.cgm.item.CGMDiaryTableSwitchType
import com.h2.diary.data.model.Diary
import java.util.Date

interface CgmDashboardView : Starter {
    fun setDateRange(startDate: Date, endDate: Date)
    fun showLoadingState()
    fun showSummary()
    fun hideSummary()
    fun selectDate(date: Date)
    fun showDayDetail(date: Date)
    fun reloadData()
    fun refreshData()
    fun showNoData()
    fun run()
    /**
     * This takes a start and end Date, the same shape as setDateRange, and unlike selectDate it
     * does not take a single day.
     */
    fun loadRange(startDate: Date, endDate: Date)
    /**
     * hasData is the only member here that returns a value. Callers can use it to choose between
     * data and the no-data state.
     */
    fun hasData(): Boolean
    fun clearSelection()
    fun onResume()
    fun applyFilter(filter: Filter<Int>)
    fun showChart()
    fun hideChart()
    fun switchTableType(type: CGMDiaryTableSwitchType)
    fun release()
    fun showDiary(diary: Diary)
    fun scrollToTop()
    fun showPlaceholder()
    fun showProgress()
}
