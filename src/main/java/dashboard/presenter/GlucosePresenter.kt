/*
 * Builds a glucose dashboard from the diary list handed to showDiaries, keeping only entries with
 * blood glucose or medication. From that list it derives four sections: summary statistics, trend
 * points, before/after meal comparisons and a per-period distribution. Each update method pushes
 * its result to the view and also caches the diary subsets that the later selection callbacks read
 * to open diary lists. Each filter callback replaces one filter and recomputes only its own
 * section from allDiaries, so those callbacks show nothing new until showDiaries has filled that
 * list. Units and glucose classification come from settings and settingsCache in the
 * DiaryListPresenter base class.
 */
package dashboard.presenter

import app.chart.StateCalculator
import app.chart.axis.ScaleCalculator
import app.connect.repository.WearableRepository
import app.dashboard2.DiaryPeriodView
import app.dashboard2.GlucoseOverviewView
import app.datetime.DateUtils2
import feature.FeatureAvailabilityRepository
import app.filter.Filter
import app.filter.FilterPresets
import glucose.GlucoseLevel
import app.prefs.DiaryPreferences
import app.settings.data.HealthSyncSettings
import app.units2.toMmolPerLiter
import com.h2.dashboard.model.StateValue
import com.h2.dashboard.model.glucose.Compare
import com.h2.dashboard.model.glucose.Distribution
import com.h2.dashboard.model.glucose.Trend
import com.h2.diary.data.annotation.DiaryPeriodType
import com.h2.diary.data.annotation.DiaryStateType
import com.h2.diary.data.model.Diary
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.diary.data.repository.DiaryRemoteRepository
import com.h2.diary.data.repository.DiaryRepository
import com.h2.diary.data.repository.FriendRepository
import com.h2.medication.model.enums.InsulinCategory
import diary.convert.MealPeriodUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs

class GlucosePresenter(
    private val diaryPreferences: DiaryPreferences,
    private val diaryLocalRepository: DiaryLocalRepository,
    private val connectRepository: WearableRepository,
    private val featureAvailabilityRepository: FeatureAvailabilityRepository,
    private val view: GlucoseOverviewView,
    settingsLocalDataSource: HealthSyncSettings,
    diaryRepository: DiaryRepository,
    diaryRemoteRepository: DiaryRemoteRepository,
    friendRepository: FriendRepository
) : DiaryListPresenter(
    diaryRepository,
    diaryRemoteRepository,
    settingsLocalDataSource,
    friendRepository,
    view
), DiaryPeriodView {

    /**
     * Chooses between the expanded trend mode, where active insulin entries are merged into the
     * chart, and the default glucose-only mode; only selectAll flips it.
     */
    private var expanded = false
    /**
     * Set by updateSummary to the reading with the largest glucose in the period-filtered list,
     * and reset to null when that list is empty; clearSelection and showEmptyPeriod read these
     * two.
     */
    private var highestDiary: Diary? = null
    private var lowestDiary: Diary? = null
    /**
     * Keyed by diary.period and rebuilt on every updateDistribution call; setPeriod reads it, so
     * an empty or unknown key shows nothing.
     */
    private val diariesByPeriod = HashMap<String, MutableList<Diary>>()
    /**
     * Holds the glucose-or-medication subset from the last showDiaries call; every filter callback
     * and selectAll recompute from this list rather than from fresh data.
     */
    private val allDiaries = ArrayList<Diary>()
    private val filteredDiaries = ArrayList<Diary>()
    private val insulinAndGlucoseDiaries = ArrayList<Diary>()
    private val compareDiaries = ArrayList<Diary>()
    private val normalDiaries = ArrayList<Diary>()
    private val highDiaries = ArrayList<Diary>()
    private val lowDiaries = ArrayList<Diary>()

    /**
     * Each filter starts at index 0 of its preset list, matching the index 0 passed to the
     * selectors in prepareView; the update methods treat that first entry as "no restriction".
     */
    private var periodFilter: Filter<String> = FilterPresets.allPieChartFilters[0]
    private var stateFilter: Filter<String> = FilterPresets.allLineChartFilters[0]
    private var compareFilter: Filter<String> = FilterPresets.barChartFilterList[0]

    /**
     * The stats array is laid out as [sum of glucose, count, in-range count, highest, lowest]; for
     * example sum 21, count 3 and in-range 2 give an average of 7 (classified for the period's
     * group) and a ratio of 2 * 100 / 3 ≈ 66.7 percent.
     */
    private fun buildDistribution(
        @DiaryPeriodType.Type diaryType: String,
        distributionMap: HashMap<String, FloatArray>,
        preferredUnit: Int
    ): Distribution {
        val stats = distributionMap[diaryType]
        return if (stats != null) {
            // A zero count guards the two divisions below; the result is then the same empty
            // Distribution as for a period with no stats at all.
            if (stats[1] == 0f) {
                Distribution(preferredUnit, diaryType)
            } else {
                Distribution(
                    preferredUnit, diaryType,
                    average = settingsCache.evaluateWithType(
                        stats[0] / stats[1],
                        MealPeriodUtils.toPeriodGroup(diaryType),
                        preferredUnit
                    ),
                    lowest = stats[4].toMmolPerLiter(preferredUnit),
                    highest = stats[3].toMmolPerLiter(preferredUnit),
                    inGoalRangeRatio = stats[2] * 100 / stats[1]
                )
            }
        } else {
            Distribution(preferredUnit, diaryType)
        }
    }

    /**
     * Returns a non-negative merge score only when both trends fall on the same day with the same
     * periodType and one holds only glucose while the other holds only medicine. The score is
     * Long.MAX_VALUE minus the time gap in milliseconds, so nearer pairs score higher: readings 5
     * minutes apart give Long.MAX_VALUE - 300000. Any other pair returns -1, meaning "do not
     * merge".
     */
    private fun calcTrendGap(previous: Trend?, current: Trend?): Long {
        if (previous != null && current != null && DateUtils2().isSameDay(previous.date, current.date) && previous.periodType == current.periodType) {
            if (previous.glucose != StateValue.NO_DATA &&
                current.glucose == StateValue.NO_DATA &&
                previous.medicine == null &&
                current.medicine != null
            ) {
                // previous is glucose and current is medication
                return Long.MAX_VALUE - abs(previous.date.time - current.date.time)
            } else if (previous.glucose == StateValue.NO_DATA &&
                current.glucose != StateValue.NO_DATA &&
                previous.medicine != null &&
                current.medicine == null
            ) {
                // previous is medication and current is glucose
                return Long.MAX_VALUE - abs(previous.date.time - current.date.time)
            }
        }
        return -1L
    }

    private fun isGlucoseDiary(diary: Diary): Boolean {
        return diary.hasBloodGlucose()
    }

    /**
     * A diary counts only if it has blood glucose and the state filter is still the default entry
     * or matches the diary's state exactly.
     */
    private fun isRelevantGlucose(it: Diary) =
        it.hasBloodGlucose() && (stateFilter == FilterPresets.allPieChartFilters[0] || it.state == stateFilter.value)

    /**
     * Pairs before/after readings per key through MealPeriodUtils and sends one Compare per pair,
     * sorted by date. compareDiaries is refilled with two entries per pair, before then after, in
     * the order the groups are visited; selectIndex indexes into that flattened list.
     */
    private fun updateCompare(diaryList: List<Diary>) {
        val preferredUnit = settings.glucoseUnit
        val isDefaultCompare = compareFilter == FilterPresets.barChartFilterList[0]
        val dailyGroups = MealPeriodUtils.mapPairsByKey(diaryList, isDefaultCompare)
        // Only diaries with a "before" state contribute insulin to a pair's total.
        val applicableDiaries = diaryList.filter { DiaryStateType.isBefore(it.state) }
        compareDiaries.clear()
        view.showCompare(
            preferredUnit, dailyGroups.map {
                val key = it.key
                val (before, after) = it.value
                compareDiaries.add(before)
                compareDiaries.add(after)
                // Sums the serving of insulin from matching "before" diaries with the same key; a
                // null serving adds 0. For example 4 units rapid plus 2 units mixed plus a dose of
                // another category total 6.
                val insulinTotal =
                    applicableDiaries.filter { diary -> key == MealPeriodUtils.getDiaryKey(diary) }
                        .flatMap { diary -> diary.insulinList }.filter { insulin ->
                            val category = insulin.insulinCategory
                            // Any category other than rapid, short or mixed is left out of the
                            // total.
                            category === InsulinCategory.RAPID || category === InsulinCategory.SHORT || category === InsulinCategory.MIXED
                        }.fold(0f) { total, insulin ->
                            total + (insulin.serving ?: 0f)
                        }
                Compare(
                    before.generateRecordedDateWithTzOffset(),
                    before.mealType,
                    before.glucose.toMmolPerLiter(preferredUnit),
                    after.glucose.toMmolPerLiter(preferredUnit),
                    settingsCache.evaluateChange(before.glucose, after.glucose, preferredUnit),
                    insulinTotal
                )
            }.sortedWith(DateComparator()), isDefaultCompare
        )
    }

    /**
     * Groups glucose readings by period into diariesByPeriod and accumulates one five-slot stats
     * array per period, which buildDistribution then turns into the view's entries.
     */
    private fun updateDistribution(diaryList: List<Diary>) {
        val filteredDiaryList = diaryList.filter { it.hasBloodGlucose() }
        diariesByPeriod.clear()
        val preferredUnit = settings.glucoseUnit
        val distributionStats = HashMap<String, FloatArray>()
        for (diary in filteredDiaryList) {
            var diariesOfSamePeriod = diariesByPeriod[diary.period]
            if (diariesOfSamePeriod == null) diariesOfSamePeriod = ArrayList()
            diariesOfSamePeriod.add(diary)
            diariesByPeriod[diary.period] = diariesOfSamePeriod
            var stats = distributionStats[diary.period]
            if (stats == null) {
                // Highest starts at Float.MIN_VALUE, the smallest positive float, and lowest at
                // Float.MAX_VALUE, so the first positive reading replaces both.
                stats = floatArrayOf(0f, 0f, 0f, Float.MIN_VALUE, Float.MAX_VALUE)
            }
            stats[0] = stats[0] + diary.glucose
            stats[1] = stats[1] + 1f
            // Counts a reading as in range only when its classification without a recorded time is
            // Normal; updateSummary also passes recordedAt when it classifies.
            if (settingsCache.evaluateWithType(
                    diary.glucose,
                    diary.state,
                    preferredUnit
                ).state == GlucoseLevel.Normal
            ) {
                stats[2] = stats[2] + 1f
            }
            stats[3] = stats[3].coerceAtLeast(diary.glucose)
            stats[4] = stats[4].coerceAtMost(diary.glucose)
            distributionStats[diary.period] = stats
        }
        // Emits a fixed list of 14 periods in this order, with an empty Distribution for any
        // period without readings. A diary whose period is outside this list is still grouped in
        // diariesByPeriod but gets no distribution entry.
        val distribution = listOf(
            buildDistribution("wake_up", distributionStats, preferredUnit),
            buildDistribution("before_breakfast", distributionStats, preferredUnit),
            buildDistribution("after_breakfast", distributionStats, preferredUnit),
            buildDistribution(
                "before_lunch",
                distributionStats,
                preferredUnit
            ),
            buildDistribution(
                "after_lunch",
                distributionStats,
                preferredUnit
            ),
            buildDistribution("before_dinner", distributionStats, preferredUnit),
            buildDistribution("after_dinner", distributionStats, preferredUnit),
            buildDistribution("before_snack", distributionStats, preferredUnit),
            buildDistribution("after_snack", distributionStats, preferredUnit),
            buildDistribution("before_exercise", distributionStats, preferredUnit),
            buildDistribution("after_exercise", distributionStats, preferredUnit),
            buildDistribution("bed_time", distributionStats, preferredUnit),
            buildDistribution("small_hour", distributionStats, preferredUnit),
            buildDistribution("other", distributionStats, preferredUnit)
        )
        view.showDistribution(preferredUnit, distribution)
    }

    /**
     * Applies the period filter and drops non-positive glucose. It caches the result for
     * showPeriodPicker, splits it into low, high and normal lists for setPeriodType, and tracks
     * the extremes and the total for the statistics.
     */
    private fun updateSummary(diaryList: List<Diary>) {
        val filteredDiaryList = diaryList.filter {
            (periodFilter == FilterPresets.allPieChartFilters[0] || it.period == periodFilter.value) && it.glucose > 0
        }
        filteredDiaries.clear()
        filteredDiaries.addAll(filteredDiaryList)
        normalDiaries.clear()
        highDiaries.clear()
        lowDiaries.clear()
        highestDiary = null
        lowestDiary = null
        val preferredUnit = settings.glucoseUnit
        var highCount = 0
        var lowCount = 0
        var totalGlucose = 0f
        val totalSize = filteredDiaryList.size
        for (diary in filteredDiaryList) {
            totalGlucose += diary.glucose
            // The strict comparison keeps the earliest diary when several share the highest value;
            // the lowest-value check below works the same way.
            if (diary.glucose > (highestDiary?.glucose ?: Float.MIN_VALUE)) {
                highestDiary = diary
            }
            if (diary.glucose < (lowestDiary?.glucose ?: Float.MAX_VALUE)) {
                lowestDiary = diary
            }
            // Classification here includes recordedAt. Every level other than Low or High,
            // including Normal, lands in normalDiaries.
            when (settingsCache.evaluateWithType(
                diary.glucose,
                diary.state,
                preferredUnit,
                diary.recordedAt
            ).state) {
                GlucoseLevel.Low -> {
                    lowCount++
                    lowDiaries.add(diary)
                }
                GlucoseLevel.High -> {
                    highCount++
                    highDiaries.add(diary)
                }
                else -> {
                    normalDiaries.add(diary)
                }
            }
        }
        // With no readings the view gets NO_DATA for lowest, highest and average, and zero for all
        // counts.
        if (totalSize == 0) {
            view.showStatistics(
                preferredUnit,
                StateValue.NO_DATA,
                StateValue.NO_DATA,
                StateValue.NO_DATA,
                0,
                0,
                0,
                0
            )
        } else {
            // The normal count is derived as total minus low minus high, so it matches the size of
            // normalDiaries. The average is classified as "other": readings 5, 7 and 9 give 21 / 3
            // = 7.
            view.showStatistics(
                preferredUnit,
                lowestDiary?.let {
                    settingsCache.evaluateWithType(
                        it.glucose,
                        it.state,
                        preferredUnit,
                        it.recordedAt
                    )
                } ?: StateValue.NO_DATA,
                highestDiary?.let {
                    settingsCache.evaluateWithType(
                        it.glucose,
                        it.state,
                        preferredUnit,
                        it.recordedAt
                    )
                } ?: StateValue.NO_DATA,
                settingsCache.evaluateWithType(
                    totalGlucose / totalSize,
                    "other",
                    preferredUnit
                ),
                totalSize - lowCount - highCount,
                highCount,
                lowCount,
                totalSize
            )
        }
    }

    /**
     * Keeps diaries with glucose or insulin and caches them for selectPeriodIndex. Each Trend
     * carries the index of its diary in that cached list, so a tapped point maps back to its
     * diary.
     */
    private fun updateTrends(diaryList: List<Diary>) {
        val filteredDiaryList = diaryList.filter {
            it.hasBloodGlucose() || it.insulinList.isNotEmpty()
        }
        insulinAndGlucoseDiaries.clear()
        insulinAndGlucoseDiaries.addAll(filteredDiaryList)
        val trendList = ArrayList<Trend>()
        val glucoseCount = filteredDiaryList.count { it.hasBloodGlucose() }
        val preferredUnit = settings.glucoseUnit
        var hasInsulin = false
        var hasGlucose = false
        if (expanded) {
            // 展开模式：包含用药趋势
            val tempList = ArrayList<Trend>()
            // When no diary has glucose, no insulin trends are built either, and the list sent to
            // the view is empty.
            if (glucoseCount > 0) {
                // index advances once per diary, not per trend, so a diary's glucose trend and its
                // insulin trends share one index.
                var index = 0
                filteredDiaryList.forEach { diary ->
                    if (isRelevantGlucose(diary)) {
                        tempList.add(
                            Trend(
                                diary.generateRecordedDateWithTzOffset(),
                                DiaryPeriodType.toType(diary.state, diary.mealType),
                                settingsCache.evaluateWithType(
                                    diary.glucose, diary.state, preferredUnit, diary.recordedAt
                                ),
                                null,
                                index
                            )
                        )
                        hasGlucose = true
                    }
                    for (insulin in diary.insulinList) {
                        // Only insulin that ScaleCalculator reports as active becomes a trend
                        // point.
                        if (ScaleCalculator.isActiveInsulin(insulin)) {
                            tempList.add(
                                Trend(
                                    diary.generateRecordedDateWithTzOffset(),
                                    DiaryPeriodType.toType(diary.state, diary.mealType),
                                    StateValue.NO_DATA, insulin, index
                                )
                            )
                            hasInsulin = true
                        }
                    }
                    ++index
                }
            }
            // 1. merge the glucose and insulin list
            // 2. merge the consecutive record by removing the following record
            tempList.forEachIndexed { index, current ->
                val previous = tempList.getOrNull(index - 1)
                val previousGap = calcTrendGap(previous, current)
                // A negative gap means the pair is not mergeable, so current is kept as its own
                // point.
                if (previousGap < 0) {
                    trendList.add(current)
                } else {
                    val next = tempList.getOrNull(index + 1)
                    val nextGap = calcTrendGap(next, current)
                    // When the next gap is negative, or the previous score is larger (the previous
                    // entry is closer in time), the merge goes backward.
                    if (nextGap < 0 || previousGap > nextGap) {
                        trendList.removeAt(trendList.size - 1)
                        // merge glucose and medicine
                        previous!!.let {
                            // A previous entry without glucose is medication-only, so it takes
                            // current's glucose; otherwise it is glucose-only and takes current's
                            // medicine.
                            if (it.glucose == StateValue.NO_DATA) {
                                it.glucose = current.glucose
                            } else {
                                it.medicine = current.medicine
                            }
                        }
                        trendList.add(previous)
                    } else {
                        trendList.add(current)
                    }
                }
            }
        } else {
            // 默认模式：不包含用药趋势
            var index = 0
            filteredDiaryList.forEach { diary ->
                if (isRelevantGlucose(diary)) {
                    trendList.add(
                        Trend(
                            diary.generateRecordedDateWithTzOffset(),
                            DiaryPeriodType.toType(diary.state, diary.mealType),
                            settingsCache.evaluateWithType(
                                diary.glucose, diary.state, preferredUnit, diary.recordedAt
                            ),
                            null,
                            index
                        )
                    )
                    hasGlucose = true
                }
                for (insulin in diary.insulinList) {
                    // In the default mode insulin only sets the flag; the !hasInsulin check stops
                    // re-testing once an active dose has been seen.
                    if (!hasInsulin && ScaleCalculator.isActiveInsulin(insulin)) {
                        hasInsulin = true
                    }
                }
                ++index
            }
        }
        // load the range of glucose
        val range =
            settings.targetRange.glucose.getRangeForType(stateFilter.value)
                ?.run {
                    this.first.toFloat().toMmolPerLiter(preferredUnit) to this.second.toFloat()
                        .toMmolPerLiter(preferredUnit)
                }

        // The insulin flag reaches the view only when glucose points exist too, and the trend list
        // is replaced by an empty list when no relevant glucose was found.
        view.showTrends(
            preferredUnit,
            if (hasGlucose) trendList else emptyList(),
            range,
            hasInsulin && hasGlucose,
            expanded
        )
    }

    /**
     * Toggles the trend mode and rebuilds only the trends.
     */
    override fun selectAll() {
        expanded = !expanded
        updateTrends(allDiaries)
    }

    /**
     * Recomputes only the comparison section with the new day filter, between the view's
     * hideLoading and showLoading calls.
     */
    override fun applyDayFilter(filter: Filter<String>) {
        view.hideLoading()
        compareFilter = filter
        updateCompare(allDiaries)
        view.showLoading()
    }

    /**
     * The index refers to compareDiaries, which holds two diaries per comparison pair.
     */
    override fun selectIndex(index: Int) {
        if (compareDiaries.isNotEmpty()) {
            view.showHighlightedDiaries(compareDiaries, settings, index)
        }
    }

    /**
     * Opens the lowest diary from the last summary; nothing happens if the period-filtered list
     * was empty.
     */
    override fun clearSelection() {
        lowestDiary?.let { view.showDiary(it, settings) }
    }

    override fun showPeriodPicker() {
        if (filteredDiaries.isNotEmpty()) {
            view.showDiaries(filteredDiaries, settings)
        }
    }

    /**
     * Recomputes only the summary statistics and its cached lists with the new period filter.
     */
    override fun applyPeriodFilter(filter: Filter<String>) {
        view.hideLoading()
        periodFilter = filter
        updateSummary(allDiaries)
        view.showLoading()
    }

    override fun setPeriod(@DiaryPeriodType.Type type: String) {
        val diaryList = diariesByPeriod[type] ?: ArrayList()
        if (diaryList.isNotEmpty()) {
            view.showPeriodDiaries(type, diaryList, settings)
        }
    }

    /**
     * Each selector is shown with index 0 selected, matching the initial filter fields.
     */
    override fun prepareView() {
        FilterPresets.run {
            view.showStringFilters(allPieChartFilters, 0)
            view.showFilterStrings(allLineChartFilters, 0)
            view.showFilterSelector(barChartFilterList, 0)
        }
    }

    /**
     * Opens the highest diary from the last summary, if there is one.
     */
    override fun showEmptyPeriod() {
        highestDiary?.let { view.showDiary(it, settings) }
    }

    /**
     * Turning this preference off means hideLoading stops querying the latest glucose diary, so
     * hasDiary stays false there.
     */
    override fun showEmpty() {
        diaryPreferences.setShowGlucoseShortcutCard(false)
    }

    /**
     * Reads the repositories on the IO dispatcher, then switches to Main and touches the view only
     * if it is still active. hasDiary becomes true only when the shortcut-card preference is on
     * and getLatestDiaryWithGlucose returns null. cgmNotConnected is set only when CGM is
     * available and no CGM is connected.
     */
    override fun hideLoading() {
        CoroutineScope(Dispatchers.IO).launch {
            var hasDiary = false
            var cgmNotConnected = false
            if (diaryPreferences.isShowGlucoseShortcutCard) {
                hasDiary = diaryLocalRepository.getLatestDiaryWithGlucose() == null
            }
            if (featureAvailabilityRepository.isCgmAvailable()) {
                cgmNotConnected = !connectRepository.hasCGMConnected()
            }
            withContext(Dispatchers.Main) {
                if (view.isActive()) {
                    if (hasDiary) {
                        view.setAbdomenFlags(isSundayFirst(), cgmNotConnected)
                    } else {
                        view.refreshView()
                    }
                }
            }
        }
    }

    override fun selectPeriodIndex(index: Int) {
        if (insulinAndGlucoseDiaries.isNotEmpty()) {
            view.showDiaryList(insulinAndGlucoseDiaries, settings, index)
        }
    }

    /**
     * Maps a level to the list cached by updateSummary; any other level gives an empty list and
     * nothing is shown. The view receives a new mutable copy rather than the cached list.
     */
    override fun setPeriodType(type: GlucoseLevel) {
        val diaryList = when (type) {
            GlucoseLevel.High -> highDiaries
            GlucoseLevel.Low -> lowDiaries
            GlucoseLevel.Normal -> normalDiaries
            else -> emptyList()
        }
        if (diaryList.isNotEmpty()) {
            view.showTypeDiaries(type, diaryList.toMutableList(), settings)
        }
    }

    /**
     * Ignored while the view is inactive. Otherwise it stores the glucose-or-medication subset and
     * rebuilds all four sections, each of which refreshes its own cached lists before the view's
     * showLoading call.
     */
    override fun showDiaries(diaryList: List<Diary>) {
        if (view.isActive()) {
            val filteredDiaries =
                diaryList.filter { it.hasBloodGlucose() || it.hasMedication() }
            allDiaries.clear()
            allDiaries.addAll(filteredDiaries)
            updateSummary(filteredDiaries)
            updateTrends(filteredDiaries)
            updateCompare(filteredDiaries)
            updateDistribution(filteredDiaries)
            view.showLoading()
        }
    }

    /**
     * Supplies the base class with a predicate that keeps only diaries that have blood glucose.
     */
    override fun createDiaryFilter(): (Diary) -> Boolean {
        return { isGlucoseDiary(it) }
    }

    /**
     * The state filter affects only the trends: it decides which glucose points are kept and which
     * target range is drawn.
     */
    override fun applyTypeFilter(filter: Filter<String>) {
        view.hideLoading()
        stateFilter = filter
        updateTrends(allDiaries)
        view.showLoading()
    }

    /**
     * Orders comparisons by ascending date; both arguments are asserted non-null.
     */
    inner class DateComparator : Comparator<Compare> {
        override fun compare(a: Compare?, b: Compare?): Int {
            return compareValues(a!!.date, b!!.date)
        }
    }
}
