/*
 * Declares the weight overview screen on top of ChartView, typed as an MvpPresenter of
 * PressureDetailView and Callback2. It adds dated readings and trends, min/max/current stats, and
 * several String filter selectors that share the shape of a list plus a selected index. The diary
 * highlight variants pair a list with UserSettings and an index into that list.
 */
package app.dashboard2

import app.filter.Filter
import mvp.MvpPresenter
import app.navigation2.Callback2
import app.settings2.UserSettings
import com.h2.dashboard.model.StateValue
import com.h2.diary.data.model.Diary
import java.util.Date

interface WeightOverviewView : ChartView, MvpPresenter<PressureDetailView, Callback2> {
    fun showEmptyWeight()
    /**
     * startValue, chartRange and targetValue are all nullable, so the chart must draw without a
     * baseline, range or target line. weightUnit is a bare Int.
     */
    fun showWeightReadings(
        startValue: Float?,
        weightUnit: Int,
        data: List<Pair<Date, StateValue>>,
        chartRange: Pair<Float, Float>?,
        targetValue: Float?
    )

    fun showFilters(filters: List<Filter<String>>, selectedIndex: Int)
    /**
     * This has the same shape as showWeightReadings but without a unit, so the unit must already
     * be known to the view.
     */
    fun showTrendReadings(
        startValue: Float?,
        trendData: List<Pair<Date, StateValue>>,
        trendRange: Pair<Float, Float>?,
        trendTarget: Float?
    )

    fun showSelectorOptions(options: List<Filter<String>>, selectedIndex: Int)
    /**
     * showCurrentStats and showLatestStats take the same three StateValues. The caller picks which
     * display they fill.
     */
    fun showCurrentStats(minValue: StateValue, maxValue: StateValue, current: StateValue)
    fun showPeriodFilter(periodFilters: List<Filter<String>>, selectedIndex: Int)
    /**
     * highlightIndex refers to a position in diaryList.
     */
    fun showHighlightDiaries(diaryList: MutableList<Diary>, userSettings: UserSettings, highlightIndex: Int)
    fun showHighlightedList(diaryList: MutableList<Diary>, userSettings: UserSettings, highlightIndex: Int)
    fun showLatestStats(minValue: StateValue, maxValue: StateValue, current: StateValue)
    fun showStringSelector(stringFilters: List<Filter<String>>, selectedIndex: Int)
}
