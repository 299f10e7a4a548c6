/*
 * Declares the calls that fill a glucose report screen: hour items, a date range, time-in-range
 * data, statistics, filter choices and a combined AGP and insulin chart. It extends MvpPresenter
 * typed with TableView and DiaryHostView. Visibility is driven by separate calls such as
 * hideProgress, hideEmpty and hideAll rather than by return values.
 */
package app.dashboard2

import app.chart.model.AGPData
import app.chart.model.InsulinData
import app.chart.model.TimeInRangeData
import app.cgm.ConnectType
import app.filter.Filter
import mvp.MvpPresenter
import com.h2.dashboard.model.cgm.AGPHourItem
import java.util.ArrayList
import java.util.Date

interface BelneDexView : MvpPresenter<TableView, DiaryHostView> {
    fun showHourItems(hourItems: List<AGPHourItem>)
    fun showDateRange(startDate: Date, endDate: Date)
    /**
     * glucoseUnit is a plain Int, so the code that calls this and the code that implements it must
     * read the same unit values in the same way.
     */
    fun showGlucoseData(glucoseUnit: Int, glucoseData: MutableList<TimeInRangeData>)
    fun showConnectType(connectType: ConnectType, isTrialUser: Boolean)
    fun hideProgress()
    /**
     * The chosen range arrives twice, as the fasting date list and as a start/end Pair, together
     * with an index and a daily flag.
     */
    fun showDateFilter(
        fasting: ArrayList<Date>,
        startAndEndPair: Pair<Date, Date>,
        timeRangeIndex: Int,
        dailyRange: Boolean
    )

    fun hideEmpty()
    /**
     * Every statistic is passed as a String, so formatting is done before this call and not in the
     * view.
     */
    fun showStatistics(estimateA1C: String, gvCv: String, gvAverage: String, miTotal: String)

    fun selectTab(tabIndex: Int)
    fun hideAll()
    /**
     * glucoseFilterIndex goes in next to the list so the view can mark which filter is chosen.
     */
    fun showFilters(glucoseFilterList: List<Filter<Int>>, glucoseFilterIndex: Int)
    fun applyFilter(glucoseFilter: Filter<Int>)
    fun setGeneral(isGeneralDiabetes: Boolean)
    fun setGlucoseUnit(glucoseUnit: Int)
    /**
     * glucoseTargetRange is nullable, so an implementation must draw the chart without a target
     * band. insulinSpacing is passed in by the caller, not worked out here.
     */
    fun showBelneDex(
        glucoseUnit: Int,
        agpData: AGPData,
        insulinDataList: List<InsulinData>,
        glucoseTargetRange: Pair<Float, Float>?,
        insulinSpacing: Int
    )
}
