/*
 * Backs a dashboard screen for weight and body fat, fed with diary entries through showDiaries
 * from the DiaryListPresenter base. Each batch is cut down to entries with body weight and cached
 * in allDiaries. From that cache, two stats passes find the lowest, highest and latest entries,
 * and two chart passes build dated series for the view. Each of the four apply*Filter methods
 * swaps one filter and reruns only its matching pass over the cache, so the filters work only
 * after showDiaries has filled it. The six show/hide/clear overrides open one of the six stored
 * stats entries.
 */
package dashboard.presenter

import app.dashboard2.PressureDetailView
import app.dashboard2.WeightOverviewView
import app.filter.Filter
import app.filter.FilterPresets
import app.settings.data.HealthSyncSettings
import com.h2.dashboard.model.StateValue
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

class WeightPresenter(
    private val diaryLocalRepository: DiaryLocalRepository,
    private val diaryPreferences: DiaryPreferences,
    private val view: WeightOverviewView,
    private val settingsLocalDataSource: HealthSyncSettings,
    private val friendRepository: FriendRepository,
    diaryRepository: DiaryRepository,
    diaryRemoteRepository: DiaryRemoteRepository
) : DiaryListPresenter(
    diaryRepository,
    diaryRemoteRepository,
    settingsLocalDataSource,
    friendRepository,
    view
), PressureDetailView {

    /**
     * Set by the stats passes and reset to null at the start of each pass, so they stay null when
     * no entry matches the current filter.
     */
    private var maxWeightDiary: Diary? = null
    private var minWeightDiary: Diary? = null
    private var latestWeightDiary: Diary? = null

    private var maxBodyFatDiary: Diary? = null
    private var minBodyFatDiary: Diary? = null
    private var latestBodyFatDiary: Diary? = null

    /**
     * Index 0 of each preset list means no restriction: the filter lambdas compare against that
     * exact preset and then skip the period or state test.
     */
    private var weightPeriodFilter = FilterPresets.allPieChartFilters[0]
    private var weightStateFilter = FilterPresets.allLineChartFilters[0]

    private var bodyFatPeriodFilter = FilterPresets.allPieChartFilters[0]
    private var bodyFatStateFilter = FilterPresets.allLineChartFilters[0]

    /**
     * allDiaries is the cache that filter changes recompute from. weightDiaries and bodyFatDiaries
     * hold the current chart series, which the highlight methods index into.
     */
    private var allDiaries = mutableListOf<Diary>()
    private var weightDiaries = mutableListOf<Diary>()
    private var bodyFatDiaries = mutableListOf<Diary>()

    /**
     * Returns a predicate that keeps only diaries with body weight, the same test showDiaries
     * applies again.
     */
    override fun createDiaryFilter() = { diary: Diary -> diary.hasBodyWeight() }

    /**
     * Every selector starts at position 0, matching the unrestricted presets the filter fields are
     * initialised with.
     */
    override fun prepareView() {
        view.showStringSelector(FilterPresets.allPieChartFilters, 0)
        view.showFilters(FilterPresets.allLineChartFilters, 0)
        view.showPeriodFilter(FilterPresets.allPieChartFilters, 0)
        view.showSelectorOptions(FilterPresets.allLineChartFilters, 0)
    }

    override fun start() {
        super.start()
        // The token clearing and the empty-weight prompt run only when friendRepository.isFriend()
        // is false.
        if (!friendRepository.isFriend()) {
            settingsLocalDataSource.clearTokens()
            if (shouldPromptGoal()) {
                view.showEmptyWeight()
            }
        }
    }

    /**
     * True only when the upload is complete and the weight goal is not positive, meaning no goal
     * has been set. For example, a goal of 0 after a finished upload returns true.
     */
    private fun shouldPromptGoal(): Boolean {
        val isUploadComplete = settingsLocalDataSource.isUploadComplete()
        val weightGoal = settings.targetRange.weight.weightGoal
        return isUploadComplete && weightGoal <= 0
    }

    override fun hideLoading() {
        // The repository lookup runs on the IO dispatcher and the view is touched back on Main.
        // The isActive check covers a view that closed while the lookup was running.
        CoroutineScope(Dispatchers.IO).launch {
            // True only if the shortcut card preference is on and no diary has weight or body fat.
            // In that case the view gets setAbdomenFlags instead of a refresh.
            val hideEmptyCard = diaryPreferences
                    .isShowWeightShortcutCard && diaryLocalRepository.getLatestDiaryWithWeightOrBodyFat() == null

            withContext(Dispatchers.Main) {
                if (view.isActive()) {
                    if (hideEmptyCard) {
                        view.setAbdomenFlags(isSundayFirst(), false)
                    } else {
                        view.refreshView()
                    }
                }
            }
        }
    }

    override fun showDiaries(diaryList: List<Diary>) {
        if (view.isActive()) {
            // Manually filter out all those diaries whose weight value is not valid.
            val filtered = diaryList.filter { it.hasBodyWeight() }
            // The cache is replaced, not appended to, so later filter changes see only this batch.
            allDiaries.clear()
            allDiaries.addAll(filtered)

            updateWeightStats(filtered)
            updateWeightChart(filtered)

            updateBodyFatStats(filtered)
            updateBodyFatChart(filtered)

            view.showLoading()
        }
    }

    /**
     * The index refers to a position in bodyFatDiaries, the filtered chart series, not in
     * allDiaries. Nothing is shown while that series is empty.
     */
    override fun setIndex(index: Int) {
        if (bodyFatDiaries.isNotEmpty()) {
            view.showHighlightedList(bodyFatDiaries, settings, index)
        }
    }

    /**
     * The index refers to a position in weightDiaries, the filtered weight chart series.
     */
    override fun selectIndex(index: Int) {
        if (weightDiaries.isNotEmpty()) {
            view.showHighlightDiaries(weightDiaries, settings, index)
        }
    }

    /**
     * Opens the lowest-weight entry. Nothing happens if the last stats pass matched no entries.
     */
    override fun showPrevious() {
        minWeightDiary?.let {
            view.showDiary(it, settings)
        }
    }

    /**
     * Opens the highest body-fat entry.
     */
    override fun showNext() {
        maxBodyFatDiary?.let {
            view.showDiary(it, settings)
        }
    }

    /**
     * Opens the lowest body-fat entry.
     */
    override fun showEmptyView() {
        minBodyFatDiary?.let {
            view.showDiary(it, settings)
        }
    }

    /**
     * Opens the latest weight entry.
     */
    override fun hideEmptyView() {
        latestWeightDiary?.let {
            view.showDiary(it, settings)
        }
    }

    /**
     * Opens the highest-weight entry.
     */
    override fun showDetails() {
        maxWeightDiary?.let {
            view.showDiary(it, settings)
        }
    }

    /**
     * Opens the latest body-fat entry. Despite its name, it leaves all filters unchanged.
     */
    override fun clearFilters() {
        latestBodyFatDiary?.let {
            view.showDiary(it, settings)
        }
    }


    /**
     * Entries pass when their period matches the period filter, or the filter is preset 0, and
     * their weight is positive. For example, weights 80, 78 and 82 in list order give min 78, max
     * 82 and current 82.
     */
    private fun updateWeightStats(diaryList: List<Diary>) {
        val filterDiaries = diaryList.filter {
            (weightPeriodFilter == FilterPresets.allPieChartFilters[0] || it.period == weightPeriodFilter.value) && it.weight > 0
        }

        latestWeightDiary = null
        maxWeightDiary = null
        minWeightDiary = null

        // The starting values are replaced by the first entry, so one entry becomes min, max and
        // latest at once.
        var maxWeight = Float.MIN_VALUE
        var minWeight = Float.MAX_VALUE

        for (entry in filterDiaries) {
            if (entry.weight > maxWeight) {
                maxWeight = entry.weight
                maxWeightDiary = entry
            }
            if (entry.weight < minWeight) {
                minWeight = entry.weight
                minWeightDiary = entry
            }

            // The list is sorted oldest first, so this ends as the latest entry, the current value
            // the stats below show third.
            latestWeightDiary = entry
        }

        // filterDiaries.last() is the same entry as latestWeightDiary, so the third value is the
        // latest reading.
        if (filterDiaries.isNotEmpty()) {
            view.showLatestStats(
                    settingsCache.evaluateWithSettingsRange(minWeight),
                    settingsCache.evaluateWithSettingsRange(maxWeight),
                    settingsCache.evaluateWithSettingsRange(filterDiaries.last().weight)
            )
        } else {
            view.showLatestStats(StateValue.NO_DATA, StateValue.NO_DATA, StateValue.NO_DATA)
        }
    }

    /**
     * Mirrors updateWeightStats for bodyFat. Values are rated with evaluateFromThresholds and sent
     * to showCurrentStats.
     */
    private fun updateBodyFatStats(diaryList: List<Diary>) {
        val filterDiaries = diaryList.filter {
            (bodyFatPeriodFilter == FilterPresets.allPieChartFilters[0] || it.period == bodyFatPeriodFilter.value) && it.bodyFat > 0
        }

        latestBodyFatDiary = null
        maxBodyFatDiary = null
        minBodyFatDiary = null

        var maxBodyFat = Float.MIN_VALUE
        var minBodyFat = Float.MAX_VALUE

        for (entry in filterDiaries) {
            if (entry.bodyFat > maxBodyFat) {
                maxBodyFat = entry.bodyFat
                maxBodyFatDiary = entry
            }
            if (entry.bodyFat < minBodyFat) {
                minBodyFat = entry.bodyFat
                minBodyFatDiary = entry
            }

            latestBodyFatDiary = entry
        }

        if (filterDiaries.isNotEmpty()) {
            view.showCurrentStats(
                    settingsCache.evaluateFromThresholds(minBodyFat),
                    settingsCache.evaluateFromThresholds(maxBodyFat),
                    settingsCache.evaluateFromThresholds(filterDiaries.last().bodyFat)
            )
        } else {
            view.showCurrentStats(StateValue.NO_DATA, StateValue.NO_DATA, StateValue.NO_DATA)
        }
    }

    /**
     * Filters on state rather than period, and stores the result as weightDiaries so highlight
     * indexes line up with the chart points.
     */
    private fun updateWeightChart(diaryList: List<Diary>) {
        val filterDiaries = diaryList.filter {
            (weightStateFilter == FilterPresets.allLineChartFilters[0] || it.state == weightStateFilter.value) && it.weight > 0
        }
        weightDiaries.clear()
        weightDiaries.addAll(filterDiaries)

        val entries = filterDiaries.map {
            it.generateRecordedDateWithTzOffset() to settingsCache.evaluateWithSettingsRange(it.weight)
        }

        // The header is the first evaluated value minus the last. For 80 then 82 it is -2, and it
        // is null when there are no points.
        val lossHeader = if (entries.isEmpty()) {
            null
        } else {
            entries.first().second.value - entries.last().second.value
        }

        // The target range and goal are looked up for the user through the get*ForUser methods and
        // passed to the chart unchanged.
        val userSettings = settings
        val weightTo = userSettings.targetRange.weight.getWeightToForUser(userSettings)
        val weightFrom = userSettings.targetRange.weight.getWeightFromForUser(userSettings)
        val weightGoal = userSettings.targetRange.weight.getWeightGoalForUser(userSettings)

        view.showWeightReadings(
                lossHeader,
                userSettings.weightUnit,
                entries,
                Pair(weightFrom, weightTo),
                weightGoal
        )
    }

    /**
     * Mirrors updateWeightChart for bodyFat, storing bodyFatDiaries for setIndex.
     */
    private fun updateBodyFatChart(diaryList: List<Diary>) {
        val filterDiaries = diaryList.filter {
            (bodyFatStateFilter == FilterPresets.allLineChartFilters[0] || it.state == bodyFatStateFilter.value) && it.bodyFat > 0
        }
        bodyFatDiaries.clear()
        bodyFatDiaries.addAll(filterDiaries)

        val entries = filterDiaries.map {
            it.generateRecordedDateWithTzOffset() to settingsCache.evaluateFromThresholds(it.bodyFat)
        }

        val userSettings = settings
        // A goal of 0 or less becomes null. The range is passed as the raw bodyFatFrom and
        // bodyFatTo values.
        val goal = userSettings.targetRange.weight.bodyFatGoal.takeIf { it > 0 }

        val lossHeader = if (entries.isEmpty()) {
            null
        } else {
            entries.first().second.value - entries.last().second.value
        }

        view.showTrendReadings(
                lossHeader,
                entries,
                Pair(userSettings.targetRange.weight.bodyFatFrom, userSettings.targetRange.weight.bodyFatTo),
                goal
        )
    }

    /**
     * Each filter method brackets its single recompute between view.hideLoading and
     * view.showLoading. It leaves the other three outputs unchanged.
     */
    override fun applyPeriodFilter(filter: Filter<String>) {
        view.hideLoading()
        weightPeriodFilter = filter
        updateWeightStats(allDiaries)
        view.showLoading()
    }

    override fun applyLevelFilter(filter: Filter<String>) {
        view.hideLoading()
        weightStateFilter = filter
        updateWeightChart(allDiaries)
        view.showLoading()
    }

    override fun applyDayFilter(filter: Filter<String>) {
        view.hideLoading()
        bodyFatPeriodFilter = filter
        updateBodyFatStats(allDiaries)
        view.showLoading()
    }

    override fun applyTypeFilter(filter: Filter<String>) {
        view.hideLoading()
        bodyFatStateFilter = filter
        updateBodyFatChart(allDiaries)
        view.showLoading()
    }

    /**
     * Turns off the weight shortcut card preference, so hideLoading's lookup then takes the
     * refreshView branch.
     */
    override fun showEmpty() {
        diaryPreferences.setShowWeightShortcutCard(false)
    }
}
