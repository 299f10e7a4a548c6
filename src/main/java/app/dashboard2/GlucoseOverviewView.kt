/*
 * Declares the glucose overview screen on top of ChartView, typed as an MvpPresenter of
 * DiaryPeriodView and Callback2. It adds comparisons, trends, distribution, statistics and several
 * diary list variants. Many members share a shape: a List of String filters plus a selected index,
 * or a diary list plus UserSettings with an optional highlight index. Which variant a caller uses
 * decides which display is refreshed.
 */
package app.dashboard2

import app.filter.Filter
import glucose.GlucoseLevel
import mvp.MvpPresenter
import app.navigation2.Callback2
import app.settings2.UserSettings
import com.h2.dashboard.model.StateValue
import com.h2.dashboard.model.glucose.Compare
import com.h2.dashboard.model.glucose.Distribution
import com.h2.dashboard.model.glucose.Trend
import com.h2.diary.data.annotation.DiaryPeriodType
import com.h2.diary.data.model.Diary

interface GlucoseOverviewView : ChartView, MvpPresenter<DiaryPeriodView, Callback2> {
    fun showFilterStrings(filters: List<Filter<String>>, selectedIndex: Int)
    /**
     * showFilter is passed in, so the caller decides whether the filter control shows with the
     * comparison.
     */
    fun showCompare(glucoseUnit: Int, compares: List<Compare>, showFilter: Boolean)
    fun showPeriodDiaries(
        @DiaryPeriodType.Type periodType: String,
        diaryList: MutableList<Diary>,
        userSettings: UserSettings
    )

    /**
     * range is nullable, so trends must draw without a target band. hasInsulin is supplied by the
     * caller.
     */
    fun showTrends(
        glucoseUnit: Int,
        trends: List<Trend>,
        range: Pair<Float, Float>?,
        showFilter: Boolean,
        hasInsulin: Boolean
    )

    fun showDiaries(diaryList: MutableList<Diary>, userSettings: UserSettings)
    fun showStringFilters(glucoseFilters: List<Filter<String>>, selectedIndex: Int)
    fun showDistribution(glucoseUnit: Int, distributions: List<Distribution>)
    /**
     * target, high, low and total are separate Int counts. Nothing here requires them to sum, so
     * the view should not assume that target + high + low equals total.
     */
    fun showStatistics(
        glucoseUnit: Int,
        minValue: StateValue,
        maxValue: StateValue,
        average: StateValue,
        target: Int,
        high: Int,
        low: Int,
        total: Int
    )

    /**
     * highlightIndex points into diaryList. Its valid range depends on that list's size.
     */
    fun showHighlightedDiaries(diaryList: MutableList<Diary>, userSettings: UserSettings, highlightIndex: Int)
    fun showDiaryList(diaryList: MutableList<Diary>, userSettings: UserSettings, highlightIndex: Int)
    /**
     * glucoseLevelType tells the view which level the given diaries belong to.
     */
    fun showTypeDiaries(glucoseLevelType: GlucoseLevel, diaryList: MutableList<Diary>, userSettings: UserSettings)
    fun showFilterSelector(glucoseFilters: List<Filter<String>>, selectedIndex: Int)
}
