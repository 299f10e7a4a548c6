/*
 * Loads diary entries for a chart screen, either the user's own or a friend's, narrows them by the
 * selected range filter and passes them, sorted by recorded date, to the subclass hooks. start
 * installs the default filter. applyFilter and refreshData both go through refresh, which uses
 * local or remote sources for the user, friend sources for a friend, and an empty list for a
 * friend while offline. Every successful load ends in filterDiaries and then showDiaries. Settings
 * fetched along the way are cached through saveSettings and read back through settings.
 */
package dashboard.presenter

import app.chart.StateCalculator
import app.dashboard2.ChartView
import app.dashboard2.FilterableView
import app.filter.Filter
import app.filter.FilterPresets
import app.region.RegionConfigs
import app.settings.data.HealthSyncSettings
import app.settings2.UserSettings
import callback.ListCallback
import com.h2.diary.data.model.Diary
import com.h2.diary.data.repository.DiaryRemoteRepository
import com.h2.diary.data.repository.DiaryRepository
import com.h2.diary.data.repository.FriendRepository
import app.files3.NetworkMonitor
import java.util.Calendar
import java.util.Comparator

abstract class DiaryListPresenter(
    private val diaryRepository: DiaryRepository,
    private val diaryRemoteRepository: DiaryRemoteRepository,
    private val settingsLocalDataSource: HealthSyncSettings,
    private val friendRepository: FriendRepository,
    private val view: ChartView?
) : FilterableView {

    /**
     * True only while filter is a custom range, because the filter setter recomputes it on every
     * assignment. A custom range is fetched by explicit dates, while a preset is narrowed by age
     * in filterDiaries.
     */
    private var isFilterSet = false
    private var filter: Filter<Int> = FilterPresets.defaultRangeFilter
        set(value) {
            field = value
            isFilterSet = FilterPresets.isCustomRange(value)
        }
    /**
     * Null until saveSettings runs; until then settings reads the local settings source on every
     * access.
     */
    private var userSettings: UserSettings? = null
    protected val settings: UserSettings
        get() = userSettings ?: settingsLocalDataSource.getUserSettings()
    protected val settingsCache = StateCalculator()

    protected fun isSundayFirst(): Boolean {
        return RegionConfigs.getDefaultCountryConfig(settings.country)
            .isReadOnly
    }

    abstract fun prepareView()
    abstract fun createDiaryFilter(): (Diary) -> Boolean
    abstract fun hideLoading()
    abstract fun showDiaries(diaryList: List<Diary>)

    override fun start() {
        view?.hideLoading()
        prepareView()
        val accessor = FilterPresets
        // Assigning through the setter also resets isFilterSet, and the index passed next marks
        // the default as the selected option.
        filter = accessor.defaultRangeFilter
        view?.showFilterOptions(accessor.allRangeFilters, accessor.allRangeFilters.indexOf(filter))
        view?.showLoading()
    }

    override fun applyFilter(filter: Filter<Int>) {
        this.filter = filter
        refresh(true)
    }

    private fun refresh(forceRefresh: Boolean) {
        view?.hideLoading()
        // Own diaries: local settings are cached before loading, so settings reflects them while
        // the diaries arrive.
        if (!friendRepository.isFriend()) {
            saveSettings(settingsLocalDataSource.getUserSettings())
            loadDiaries(forceRefresh)
            hideLoading()
        } else if (NetworkMonitor.instance.isDisconnected) {
            view?.hideEmpty()
            view?.refreshView()
            showDiaries(listOf())
            return
        } else {
            view?.refreshView()
            loadFriendDiaries()
        }
    }

    private fun loadFriendDiaries() {
        // A custom range for a friend needs that friend's settings first; onUserSettingsLoaded
        // caches them and then starts the time-range fetch. A second call with settings already
        // cached skips straight to loadDiariesByTime.
        if (isFilterSet && userSettings == null) {
            friendRepository.getUserSettings(this::onUserSettingsLoaded, this::onUserSettingsFailed)
        } else if (isFilterSet) {
            loadDiariesByTime()
        } else {
            // The full friend list arrives together with the friend's settings, which
            // onFriendDiariesLoaded caches before showing.
            friendRepository.getDiaryList(this::onFriendDiariesLoaded, this::onFriendDiariesFailed)
        }
    }

    private fun loadDiaries(forceRefresh: Boolean) {
        if (isFilterSet) {
            val (startDate, endDate) = getDateRange()
            // A custom range is always fetched remotely, using the bounds from getDateRange.
            diaryRemoteRepository.fetchDiaryListByTimeRange(
                startDate.time,
                endDate.time,
                createDiaryCallback()
            )
        } else {
            if (forceRefresh) {
                // The list this call returns is discarded. On success and on failure alike,
                // getDiaryList is read afterwards, so this call only has to finish before the
                // read.
                diaryRepository.getDiaryListByRefreshTime(object : ListCallback<Diary> {
                    override fun onSuccess(list: List<Diary>) {
                        diaryRepository.getDiaryList(createDiaryCallback())
                    }

                    override fun onFailure() {
                        diaryRepository.getDiaryList(createDiaryCallback())
                    }
                })
            } else {
                diaryRepository.getDiaryList(createDiaryCallback())
            }
        }
    }

    private fun createDiaryCallback(): ListCallback<Diary> {
        return object : ListCallback<Diary> {
            override fun onSuccess(list: List<Diary>) {
                showDiaries(filterDiaries(list))
            }

            override fun onFailure() {
                // A failed load clears the header date and shows an empty list, not an error.
                view?.showDate(null, false)
                showDiaries(listOf())
            }
        }
    }

    /**
     * Start is filter.value days before today at 00:00:00. End is additionalValue days before
     * today, or value again when additionalValue is null, at 23:59:59. With value 7 and
     * additionalValue 0, the range runs from 7 days ago at midnight to today at 23:59:59, and
     * milliseconds keep the current time's value.
     */
    private fun getDateRange(): Pair<Calendar, Calendar> {
        val startDate = Calendar.getInstance().apply {
            add(Calendar.DATE, -(filter.value as Number).toInt())
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }
        val endDate = Calendar.getInstance().apply {
            add(Calendar.DATE, -((filter.additionalValue as Number?)?.toInt() ?: (filter.value as Number).toInt()))
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            set(Calendar.SECOND, 59)
        }
        return Pair(startDate, endDate)
    }

    private fun filterDiaries(list: List<Diary>): List<Diary> {
        // Preset range: the header date comes from the first diary that matches createDiaryFilter,
        // taken in the received order before sorting.
        if (!isFilterSet) {
            list.firstOrNull(createDiaryFilter()).let {
                if (it != null) {
                    view?.showDate(it.generateRecordedDateWithTzOffset(), true)
                } else {
                    view?.showDate(null, false)
                }
            }
        } else {
            // Custom range: no date is shown, and the flag only reports whether any diary came
            // back.
            view?.showDate(null, list.isNotEmpty())
        }

        // Without a custom range, only diaries within the filter's number of days are kept
        return list
            .filter { isFilterSet || it.recordedAt.after(Calendar.getInstance().apply { add(Calendar.DATE, -(filter.value as Number).toInt()) }.time) }
            .sortedWith(DiaryListPresenter.DiaryDateComparator())
    }

    private fun loadDiariesByTime() {
        val (startDate, endDate) = getDateRange()
        friendRepository.getDiaryListByTime(
            startDate.time,
            endDate.time,
            this@DiaryListPresenter::onDiariesByTimeLoaded, this@DiaryListPresenter::onDiariesByTimeFailed
        )
    }

    /**
     * Every path that obtains settings passes through here, keeping the cached field and the
     * StateCalculator in step.
     */
    protected fun saveSettings(settings: UserSettings) {
        this.userSettings = settings
        settingsCache.setUserSettings(settings)
    }

    override fun refreshData(forceRefresh: Boolean) {
        refresh(forceRefresh)
    }

    private fun onUserSettingsFailed() {
        showDiaries(listOf())
    }

    private fun onUserSettingsLoaded(settings: UserSettings) {
        saveSettings(settings)
        loadDiariesByTime()
    }

    private fun onFriendDiariesFailed() {
        view?.showEmpty()
    }

    private fun onFriendDiariesLoaded(diaryList: List<Diary>, userSettings: UserSettings) {
        saveSettings(userSettings)
        showDiaries(filterDiaries(diaryList))
    }

    private fun onDiariesByTimeFailed() {
        view?.showEmpty()
    }

    private fun onDiariesByTimeLoaded(diaryList: List<Diary>) {
        showDiaries(filterDiaries(diaryList))
    }

    /**
     * Orders diaries ascending by their tz-offset recorded date; compareValues places a null
     * before any value.
     */
    class DiaryDateComparator : Comparator<Diary> {
        override fun compare(o1: Diary, o2: Diary): Int {

            return compareValues(
                o1.generateRecordedDateWithTzOffset(),
                o2.generateRecordedDateWithTzOffset()
            )
        }
    }
}
