/*
 * Declares the blood pressure overview screen on top of ChartView, typed as an MvpPresenter of
 * CgmDetailView and Callback2. It adds dated readings, min/max/average stats, range counts, a
 * pressure table and several diary list variants. Like the glucose overview, many members share
 * the shape of a String filter list plus a selected index, or a diary list plus UserSettings with
 * an optional highlight index.
 */
package app.dashboard2

import app.filter.Filter
import glucose.GlucoseLevel
import mvp.MvpPresenter
import app.navigation2.Callback2
import app.settings2.UserSettings
import com.h2.dashboard.model.StateValue
import com.h2.dashboard.model.pressure.Pressure
import com.h2.diary.data.model.Diary
import java.util.Date

interface PressureOverviewView : ChartView, MvpPresenter<CgmDetailView, Callback2> {
    fun showStringOptions(options: List<Filter<String>>, selectedIndex: Int)
    fun showSelector(bpFilters: List<Filter<String>>, selectedIndex: Int)
    /**
     * Each reading pairs a Date with a StateValue. targetRange is a nullable Int pair, so the
     * chart must draw without a target band.
     */
    fun showReadings(data: List<Pair<Date, StateValue>>, targetRange: Pair<Int, Int>?)
    /**
     * showSummaryStats, showRangeStats and showAverageStats take the same three StateValues. The
     * caller picks which display they fill.
     */
    fun showSummaryStats(minValue: StateValue, maxValue: StateValue, average: StateValue)
    /**
     * The four counts are separate. Nothing here makes low + high + target equal total.
     */
    fun showCounts(low: Int, high: Int, target: Int, total: Int)
    fun showDiaryList(diaryList: MutableList<Diary>, userSettings: UserSettings)
    fun showRangeStats(minValue: StateValue, maxValue: StateValue, average: StateValue)
    /**
     * highlightIndex refers to a position in diaryList.
     */
    fun showHighlights(diaryList: MutableList<Diary>, userSettings: UserSettings, highlightIndex: Int)
    fun showPressures(tableData: MutableList<Pressure>)
    fun showOptions(pressureFilters: List<Filter<String>>, selectedIndex: Int)
    fun showDiaryHighlights(diaryList: MutableList<Diary>, userSettings: UserSettings, highlightIndex: Int)
    /**
     * glucoseLevelType is a GlucoseLevel even on this pressure screen, so pressure diaries are
     * grouped by that type.
     */
    fun showTypeDiaries(glucoseLevelType: GlucoseLevel, diaryList: MutableList<Diary>, userSettings: UserSettings)
    fun showAverageStats(minValue: StateValue, maxValue: StateValue, average: StateValue)
    fun showFilterList(pressureFilters: List<Filter<String>>, selectedIndex: Int)
    fun showAllDiaries(diaryList: MutableList<Diary>, userSettings: UserSettings)
}
