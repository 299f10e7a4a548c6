/*
 * Computes blood pressure and pulse statistics from diary entries and pushes them to a dashboard
 * view. showDiaries keeps the entries that have blood pressure and runs four separate sections: a
 * pressure summary by period, a pressure chart by state, a pulse summary by period and a pulse
 * chart by state. Each section has its own selected filter, so each apply*Filter method reruns
 * only its section over the stored entries. The sections fill shared lists and extreme-value
 * fields that the detail methods read, so those methods show nothing until a section has produced
 * matching data.
 */
package dashboard.presenter

import app.dashboard2.CgmDetailView
import app.dashboard2.PressureOverviewView
import app.filter.Filter
import app.filter.FilterPresets
import glucose.GlucoseLevel
import app.settings.data.HealthSyncSettings
import com.h2.dashboard.model.StateValue
import com.h2.dashboard.model.pressure.Pressure
import com.h2.diary.data.model.Diary
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.diary.data.repository.DiaryRemoteRepository
import com.h2.diary.data.repository.DiaryRepository
import com.h2.diary.data.repository.FriendRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.prefs.DiaryPreferences
import kotlin.math.roundToInt

class PressurePresenter(private val localRepository: DiaryLocalRepository, private val diaryPreferences: DiaryPreferences, private val view: PressureOverviewView, diaryRepository: DiaryRepository, diaryRemoteRepository: DiaryRemoteRepository, settingsLocalDataSource: HealthSyncSettings, friendRepository: FriendRepository) : DiaryListPresenter(
    diaryRepository,
    diaryRemoteRepository,
    settingsLocalDataSource,
    friendRepository,
    view
), CgmDetailView {
    /**
     * Set by the summary loops to the entry holding each extreme: cgmDiary has the highest
     * systolic, lowCgmDiary the lowest systolic, highCgmDiary the lowest diastolic, highGluDiary
     * the highest diastolic, highMealDiary the highest pulse and lowMealDiary the lowest pulse.
     */
    private var cgmDiary: Diary? = null
    private var lowCgmDiary: Diary? = null
    private var highCgmDiary: Diary? = null
    private var highGluDiary: Diary? = null
    private var highMealDiary: Diary? = null
    private var lowMealDiary: Diary? = null

    /**
     * The update filters treat index 0 of each preset list as a match-all choice and skip the
     * period or state comparison when it is selected.
     */
    private var selectedPeriod: Filter<String> = FilterPresets.allPieChartFilters[0]
    private var selectedState: Filter<String> = FilterPresets.allLineChartFilters[0]
    private var selectedPulsePeriod: Filter<String> = FilterPresets.allPieChartFilters[0]
    private var selectedPulseState: Filter<String> = FilterPresets.allLineChartFilters[0]

    /**
     * Holds the list from the last showDiaries call; each filtered list below is cleared and
     * refilled by one update method and then read by the detail methods.
     */
    private val diaries = ArrayList<Diary>()
    private val filteredDiaries = ArrayList<Diary>()
    private val filteredNormalDiaries = ArrayList<Diary>()
    private val filteredHighDiaries = ArrayList<Diary>()
    private val filteredLowDiaries = ArrayList<Diary>()
    private val filteredStateDiaries = ArrayList<Diary>()
    private val filteredPulseDiaries = ArrayList<Diary>()
    private val filteredStatePulseDiaries = ArrayList<Diary>()

    /**
     * Uses the same hasBloodPressure test that showDiaries applies to incoming lists.
     */
    override fun createDiaryFilter(): (Diary) -> Boolean {
        return { diary ->
            diary.hasBloodPressure()
        }
    }

    /**
     * Keeps readings in the selected period whose systolic and diastolic are both above zero, then
     * finds min, max and sum of each in one pass and puts every reading in exactly one of the
     * high, low or normal lists. Strict comparisons keep the first diary to reach an extreme when
     * values tie.
     */
    private fun updatePressureSummary(diaryList: List<Diary>) {
        val pressures = diaryList.filter {
            (selectedPeriod == FilterPresets.allPieChartFilters[0] || it.period == selectedPeriod.value) && (it.systolic > 0 && it.diastolic > 0)
        }

        filteredDiaries.clear()
        filteredDiaries.addAll(pressures)

        filteredNormalDiaries.clear()
        filteredHighDiaries.clear()
        filteredLowDiaries.clear()

        var min = Float.MAX_VALUE
        var max = Float.MIN_VALUE
        var sum = 0.0f

        var min1 = Float.MAX_VALUE
        var max1 = Float.MIN_VALUE
        var sum1 = 0.0f

        // These are cleared first so that an empty result leaves them null and the matching show
        // methods do nothing, rather than opening entries from an earlier filter.
        cgmDiary = null
        highGluDiary = null
        lowCgmDiary = null
        highCgmDiary = null

        val sum2 = pressures.size
        val sysN2Target = settings.targetRange.pressure
        val sysHighTarget = sysN2Target.systolicTo
        val sysLowTarget = sysN2Target.systolicFrom
        val diaHighTarget = sysN2Target.diastolicTo
        val diaLowTarget = sysN2Target.diastolicFrom
        var numLow = 0
        var numHigh = 0
        // With a systolic target of 90 to 140 and a diastolic target of 60 to 90, 150/55 counts as
        // high, 120/55 as low and 120/80 as normal.
        for (diary in pressures) {
            sum += diary.systolic
            sum1 += diary.diastolic

            if (diary.systolic > max) {
                max = diary.systolic
                cgmDiary = diary
            }
            if (diary.diastolic > max1) {
                max1 = diary.diastolic
                highGluDiary = diary
            }
            if (diary.systolic < min) {
                min = diary.systolic
                lowCgmDiary = diary
            }
            if (diary.diastolic < min1) {
                min1 = diary.diastolic
                highCgmDiary = diary
            }

            // Above either upper target counts as high before the lower targets are checked
            if ((diary.diastolic > diaHighTarget || diary.systolic > sysHighTarget)) {
                numHigh++
                filteredHighDiaries.add(diary)
            } else if ((diary.diastolic < diaLowTarget || diary.systolic < sysLowTarget)) {
                numLow++
                filteredLowDiaries.add(diary)
            } else {
                filteredNormalDiaries.add(diary)
            }
        }

        // With no readings the averages would divide by zero, so NO_DATA is shown instead. Normal
        // comes from subtraction: 10 readings with 3 low and 2 high give 5 normal.
        if (sum2 > 0) {
            val lowCgmValue = settingsCache.evaluateSystolic(min)
            val highCgmValue = settingsCache.evaluateSystolic(max)
            val avgCgmValue = settingsCache.evaluateSystolic(sum / sum2)
            view.showAverageStats(lowCgmValue, highCgmValue, avgCgmValue)

            val lowGluValue = settingsCache.evaluateDiastolic(min1)
            val highGluValue = settingsCache.evaluateDiastolic(max1)
            val avgGluValue = settingsCache.evaluateDiastolic(sum1 / sum2)
            view.showSummaryStats(lowGluValue, highGluValue, avgGluValue)

            view.showCounts(numLow, numHigh, sum2 - numLow - numHigh, sum2)
        } else {
            view.showAverageStats(StateValue.NO_DATA, StateValue.NO_DATA, StateValue.NO_DATA)
            view.showSummaryStats(StateValue.NO_DATA, StateValue.NO_DATA, StateValue.NO_DATA)
            view.showCounts(0, 0, 0, 0)
        }
    }

    /**
     * Filters by the selected state instead of the period. Every match is charted in list order
     * with its timezone-adjusted date, and filteredStateDiaries keeps that same order so chart
     * indexes map back to entries in selectItem.
     */
    private fun updatePressureChart(diaryList: List<Diary>) {
        val pressures = diaryList.filter {
            (selectedState == FilterPresets.allLineChartFilters[0] || it.state == selectedState.value) && (it.systolic > 0 && it.diastolic > 0)
        }
        filteredStateDiaries.clear()
        filteredStateDiaries.addAll(pressures)

        val pairs = pressures.map { diary ->
            Pressure(
                diary.generateRecordedDateWithTzOffset(),
                settingsCache.evaluateSystolic(diary.systolic),
                settingsCache.evaluateDiastolic(diary.diastolic)
            )
        }
        view.showPressures(pairs.toMutableList())
    }

    /**
     * This is the same pattern for pulse, over entries with a positive pulse. The average is
     * rounded to a whole number, so pulses of 70 and 71 give 70.5, shown as 71.
     */
    private fun updatePulseSummary(diaryList: List<Diary>) {
        val pressures = diaryList.filter {
            (selectedPulsePeriod == FilterPresets.allPieChartFilters[0] || it.period == selectedPulsePeriod.value) && (it.pulse > 0)
        }
        filteredPulseDiaries.clear()
        filteredPulseDiaries.addAll(pressures)

        var min = Integer.MAX_VALUE
        var max = Integer.MIN_VALUE
        var sum = 0
        // This is reset for the same reason as the pressure extremes.
        highMealDiary = null
        lowMealDiary = null
        val sum3 = pressures.size
        for (diary in pressures) {
            sum += diary.pulse

            if (diary.pulse > max) {
                max = diary.pulse
                highMealDiary = diary
            }
            if (diary.pulse < min) {
                min = diary.pulse
                lowMealDiary = diary
            }
        }

        if (pressures.isNotEmpty()) {
            val lowMealValue = settingsCache.evaluateIntValue(min)
            val highMealValue = settingsCache.evaluateIntValue(max)
            val avgMealValue = settingsCache.evaluateIntValue((sum / sum3.toFloat()).roundToInt())
            view.showRangeStats(lowMealValue, highMealValue, avgMealValue)
        } else {
            view.showRangeStats(StateValue.NO_DATA, StateValue.NO_DATA, StateValue.NO_DATA)
        }
    }

    /**
     * Passes the pulseFrom to pulseTo target pair along with the points. filteredStatePulseDiaries
     * keeps the chart order for setIndex.
     */
    private fun updatePulseChart(diaryList: List<Diary>) {
        val pulses = diaryList.filter {
            (selectedPulseState == FilterPresets.allLineChartFilters[0] || it.state == selectedPulseState.value) && (it.pulse > 0)
        }
        filteredStatePulseDiaries.clear()
        filteredStatePulseDiaries.addAll(pulses)

        val pairs = pulses.map { diary ->
            Pair(
                diary.generateRecordedDateWithTzOffset(),
                settingsCache.evaluateIntValue(diary.pulse)
            )
        }
        val sysN2Target = settings.targetRange.pressure
        view.showReadings(pairs, Pair(sysN2Target.pulseFrom, sysN2Target.pulseTo))
    }

    /**
     * Each apply*Filter method stores one section's selection and recomputes only that section
     * from the stored diaries, between a hideLoading and a showLoading call on the view.
     */
    override fun applyPeriodFilter(filter: Filter<String>) {
        view.hideLoading()
        selectedPeriod = filter
        updatePressureSummary(diaries)
        view.showLoading()
    }

    /**
     * Picks the high, low or normal list built by the last pressure summary, so the result follows
     * the selected period. Any other level, or an empty list, shows nothing.
     */
    override fun setPeriodType(type: GlucoseLevel) {
        var filteredDiaries = emptyList<Diary>()

        if (type == GlucoseLevel.Low) {
            filteredDiaries = filteredLowDiaries
        } else if (type == GlucoseLevel.High) {
            filteredDiaries = filteredHighDiaries
        } else if (type == GlucoseLevel.Normal) {
            filteredDiaries = filteredNormalDiaries
        }

        if (filteredDiaries.isNotEmpty()) {
            view.showTypeDiaries(
                type,
                filteredDiaries.toMutableList(),
                settings
            )
        }
    }

    override fun applyLevelFilter(filter: Filter<String>) {
        view.hideLoading()
        selectedState = filter
        updatePressureChart(diaries)
        view.showLoading()
    }

    override fun applyDayFilter(filter: Filter<String>) {
        view.hideLoading()
        selectedPulsePeriod = filter
        updatePulseSummary(diaries)
        view.showLoading()
    }

    override fun applyTypeFilter(filter: Filter<String>) {
        view.hideLoading()
        selectedPulseState = filter
        updatePulseChart(diaries)
        view.showLoading()
    }

    /**
     * Reads the preference and queries the repository in an IO coroutine, then switches to Main
     * before touching the view. The isActive check drops the result if the view became inactive
     * while the query ran.
     */
    override fun hideLoading() {
        CoroutineScope(Dispatchers.IO).launch {
            // The shortcut card is shown only while enabled and no pressure or pulse entry exists yet
            var show = if (!diaryPreferences.isShowPressureShortcutCard) {
                false
            } else {
                localRepository.getLatestDiaryWithPressureOrPulse() == null
            }

            withContext(Dispatchers.Main) {
                if (view.isActive()) {
                    if (show) {
                        view.setAbdomenFlags(isSundayFirst(), false)
                    } else {
                        view.refreshView()
                    }
                }
            }
        }
    }

    /**
     * This method and the five similar ones below each open the diary holding one extreme from the
     * summaries, and do nothing while that field is null.
     */
    override fun showEmptyState() {
        highMealDiary?.let { view.showDiary(it, settings) }
    }

    override fun showPrevious() {
        lowCgmDiary?.let { view.showDiary(it, settings) }
    }

    override fun showNext() {
        highCgmDiary?.let { view.showDiary(it, settings) }
    }

    override fun showAll() {
        highGluDiary?.let { view.showDiary(it, settings) }
    }

    /**
     * Turns off the preference, so later hideLoading runs skip the repository query and refresh
     * the view.
     */
    override fun showEmpty() {
        diaryPreferences.setShowPressureShortcutCard(false)
    }

    override fun hideAll() {
        cgmDiary?.let { view.showDiary(it, settings) }
    }

    /**
     * Ignored while the view is inactive; otherwise it replaces the stored list and recomputes all
     * four sections with their current filters.
     */
    override fun showDiaries(diaryList: List<Diary>) {
        if (view.isActive()) {
            val filtered = diaryList.filter { it.hasBloodPressure() }
            diaries.clear()
            diaries.addAll(filtered)
            updatePressureSummary(filtered)
            updatePressureChart(filtered)
            updatePulseSummary(filtered)
            updatePulseChart(filtered)
            view.showLoading()
        }
    }

    override fun refreshContent() {
        lowMealDiary?.let { view.showDiary(it, settings) }
    }

    /**
     * index is a position in the pressure chart's points, which line up with filteredStateDiaries
     * because both come from the same filter pass.
     */
    override fun selectItem(index: Int) {
        if (filteredStateDiaries.isNotEmpty()) {
            view.showDiaryHighlights(filteredStateDiaries, settings, index)
        }
    }

    override fun setIndex(index: Int) {
        if (filteredStatePulseDiaries.isNotEmpty()) {
            view.showHighlights(filteredStatePulseDiaries, settings, index)
        }
    }

    /**
     * Lists every reading behind the pressure summary; reloadData does the same for the pulse
     * summary.
     */
    override fun showDetailEmpty() {
        if (filteredDiaries.isNotEmpty()) {
            view.showDiaryList(filteredDiaries, settings)
        }
    }

    override fun reloadData() {
        if (filteredPulseDiaries.isNotEmpty()) {
            view.showAllDiaries(filteredPulseDiaries, settings)
        }
    }

    /**
     * Selects index 0 in every list, the same as the field defaults, so the view and the presenter
     * start on the same match-all choice.
     */
    override fun prepareView() {
        val filters = FilterPresets
        view.showOptions(filters.allPieChartFilters, 0)
        view.showStringOptions(filters.allLineChartFilters, 0)
        view.showFilterList(filters.allPieChartFilters, 0)
        view.showSelector(filters.allLineChartFilters, 0)
    }

}
