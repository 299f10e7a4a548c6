/*
 * Drives a diary list page that runs in one of four modes: the user's own diaries, a friend's
 * diaries, a cached dashboard snapshot, or search results. The flags showingDashboard and
 * searchState.isSearching, together with isFriend(), decide which path refreshList takes and
 * whether more pages may load. loadAllowed lets only one repository request run at a time: it is
 * cleared before each request and set again in that request's callbacks. Every result passes
 * through setDiaries, which replaces the list, moves the paging anchor and sorts newest first.
 * Subclasses then draw the list through the abstract hooks.
 */
package diary.presenter

import androidx.annotation.CallSuper
import app.config2.RemoteConfigManager
import app.medication.model.CustomInfo
import app.settings.data.HealthSyncSettings
import app.settings2.UserSettings
import app.sync.usecase.MaintainConnectListUseCase
import callback.ListCallback
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.DiaryDataContainer
import com.h2.diary.data.repository.DiaryCacheRepository
import com.h2.diary.data.repository.DiaryRepository
import com.h2.diary.data.repository.FriendRepository
import com.h2.diary.model.data.DiarySearch
import com.h2.diary.model.data.DiarySearchResult
import com.h2.sync.data.model.IndicatorType
import app.files3.NetworkMonitor
import diary.ellevia.GetSyncIndicatorUseCase
import diary.ellevia.SyncComponents
import sellatia.DiarySearchPresenterView
import sellatia.DiarySearchView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import preferences.AccountPreferences
import userinfo.controller.CustomInfoListener
import userinfo.controller.UserInfoController
import java.util.Date

abstract class BaseDiaryPagePresenter(
    private val view: DiarySearchPresenterView,
    private val friendRepository: FriendRepository,
    private val diaryPageUseCases: SyncComponents,
    diaryDataContainer: DiaryDataContainer
) : DiarySearchView {

    /**
     * These are taken from the container once, at construction, so swapping them in the container
     * later does not affect this presenter.
     */
    private val diaryRepository: DiaryRepository = diaryDataContainer.diaryRepository
    private val diaryCacheRepository: DiaryCacheRepository = diaryDataContainer.diaryCacheRepository
    private val userInfoController: UserInfoController = diaryDataContainer.userInfoController
    private val remoteConfig: RemoteConfigManager = diaryDataContainer.h2RemoteConfig
    private val accountPreferences: AccountPreferences = diaryDataContainer.accountPreferences
    private val settingsLocalDataSource: HealthSyncSettings =
        diaryDataContainer.settingsLocalDataSource

    /**
     * showNoResults cancels and clears this job, but this class never assigns it.
     */
    protected var job: Job? = null
    /**
     * Set by updateTitle and cleared only by start, so dashboard mode lasts until the page
     * restarts.
     */
    private var showingDashboard: Boolean = false
    /**
     * Paging anchor for saveSearch. Null means the request uses the current time.
     */
    private var oldestRecordedAt: Date? = null
    /**
     * Friend-side settings from the friend fetch or the dashboard cache. getDisplayUserSettings
     * prefers them for friends.
     */
    private var cachedUserSettings: UserSettings? = null
    /**
     * When false, another list request is still running, and canLoad refuses new ones.
     */
    private var loadAllowed = true

    // Whether one older page is still loaded once after the first server refresh
    private var pendingFriendLoad = true

    /**
     * After every setDiaries call this list is sorted newest first.
     */
    protected val diaries: MutableList<Diary> = mutableListOf()
    protected val searchState = DiarySearchState()

    /**
     * Clears the search and dashboard state and unblocks loading before branching. A leftover mode
     * flag would otherwise send refreshList down the wrong path.
     */
    @CallSuper
    override fun start() {
        searchState.reset()
        showingDashboard = false
        loadAllowed = true
        view.hideDateFilter()
        if (isFriend()) {
            fetchFriendInfo()
        } else {
            refreshList(true)
        }
    }

    /**
     * A disconnected network fails at once without a request. Otherwise the friend's custom info
     * is fetched before the diary list is.
     */
    private fun fetchFriendInfo() {
        if (NetworkMonitor.instance.isDisconnected) {
            onDiariesLoadFailed()
            return
        }
        CoroutineScope(Dispatchers.Main).launch {
            val success = friendRepository.fetchCustomInfo()
            if (success) {
                getFriendDiaryList()
            } else {
                onDiariesLoadFailed()
            }
        }
    }

    /**
     * A null result from getDiaryList counts as a failure, so the destructuring only runs on real
     * data.
     */
    private suspend fun getFriendDiaryList() {
        val (diaries, settings) = friendRepository.getDiaryList() ?: run {
            onDiariesLoadFailed()
            return
        }
        cachedUserSettings = settings
        setDiaries(diaries)
        onDiariesUpdated()
    }

    /**
     * On error it restores loadAllowed, which loadSearchHistory cleared. On success loadAllowed
     * stays false until the refresh callback runs.
     */
    private inner class CustomInfoCallback(
        private val onSuccess: () -> Unit
    ) : CustomInfoListener {
        override fun onSuccess(customInfo: CustomInfo) {
            onSuccess()
        }

        override fun onError(errorCode: Int?, errorMessage: String?) {
            loadAllowed = true
            onDiariesLoadFailed()
        }
    }

    private fun requestCustomInfo(onSuccess: () -> Unit) {
        userInfoController.syncCustomInfo(CustomInfoCallback(onSuccess))
    }

    /**
     * Loads diaries older than oldestRecordedAt, which with no anchor means older than now.
     * setDiaries replaces the shown list with the returned one. The callback runs even when
     * loading is blocked.
     */
    @CallSuper
    override fun saveSearch(onSuccess: (() -> Unit)?) {
        if (!canLoad()) {
            onSuccess?.invoke()
            return
        }
        loadAllowed = false
        diaryRepository.getDiaryListBeforeTheDate(
            oldestRecordedAt ?: Date(),
            object : ListCallback<Diary> {
                override fun onSuccess(list: List<Diary>) {
                    // A search started while this request was running takes priority, so the
                    // result is dropped.
                    if (searchState.isSearching) return
                    setDiaries(list)
                    loadAllowed = true
                    onDiariesUpdated()
                    onSuccess?.invoke()
                }

                override fun onFailure() {
                    if (searchState.isSearching) return
                    loadAllowed = true
                    onDiariesLoadFailed()
                    onSuccess?.invoke()
                }
            }
        )
    }

    /**
     * Syncs custom info first and only then refreshes the list by refresh time. Each step runs
     * only after the previous one succeeds.
     */
    @CallSuper
    override fun loadSearchHistory(onFinish: (() -> Unit)?) {
        if (!canLoad()) {
            onFinish?.invoke()
            return
        }
        loadAllowed = false
        requestCustomInfo { refreshDiaryList(onFinish) }
    }

    private fun refreshDiaryList(onFinish: (() -> Unit)?) {
        diaryRepository.getDiaryListByRefreshTime(DiaryListCallback(onFinish))
    }

    private fun clearDiaries() {
        diaries.clear()
        oldestRecordedAt = null
    }

    /**
     * Reads the list from the repository. With updateFromServer set, a server refresh follows
     * whether the read succeeds or fails, so a failed read reports an error only when no refresh
     * follows.
     */
    private fun loadDiaries(updateFromServer: Boolean) {
        if (!canLoad()) return
        loadAllowed = false
        clearDiaries()
        diaryRepository.getDiaryList(object : ListCallback<Diary> {
            override fun onSuccess(list: List<Diary>) {
                if (searchState.isSearching) return
                setDiaries(list)
                loadAllowed = true
                onDiariesUpdated()
                if (updateFromServer) {
                    // loadAllowed is true again here, so the server refresh passes canLoad.
                    loadSearchHistory { checkPendingFriendLoad() }
                }
            }

            override fun onFailure() {
                if (searchState.isSearching) return
                loadAllowed = true
                if (updateFromServer) {
                    loadSearchHistory { checkPendingFriendLoad() }
                } else {
                    onDiariesLoadFailed()
                }
            }
        })
    }

    /**
     * The flag is cleared in saveSearch's callback, which also runs when saveSearch is blocked. So
     * after the first server refresh the extra page is tried at most once.
     */
    private fun checkPendingFriendLoad() {
        if (pendingFriendLoad) {
            saveSearch { pendingFriendLoad = false }
        }
    }

    /**
     * Friend lists never move the paging anchor, since friends cannot page.
     */
    private fun setDiaries(diaries: List<Diary>) {
        this.diaries.clear()
        this.diaries.addAll(diaries)
        if (!isFriend()) {
            // For recordedAt values of days 5, 3 and 9 the minimum is day 3.
            val oldest = this.diaries.map { it.recordedAt }.minWithOrNull(compareBy { it })
            if (oldest != null) {
                updateOldestDate(oldest)
            }
        }
        this.diaries.sortWith(RecordedDateDescComparator())
    }

    /**
     * The anchor only ever moves earlier. With a current anchor of day 2, a new day 3 is ignored.
     */
    private fun updateOldestDate(date: Date) {
        val current = oldestRecordedAt
        if (current == null || date.before(current)) {
            oldestRecordedAt = date
        }
    }

    /**
     * Paging is off for friends, on the dashboard and during search.
     */
    protected fun canLoadMore(): Boolean =
        !isFriend() && !showingDashboard && !searchState.isSearching

    /**
     * Also requires that no request is running.
     */
    private fun canLoad(): Boolean = canLoadMore() && loadAllowed

    abstract fun onDiariesUpdated()

    abstract fun onDiariesLoadFailed()

    /**
     * The cases are checked in order: friend, dashboard, search, then a normal load.
     */
    @CallSuper
    override fun refreshList(updateFromServer: Boolean) {
        when {
            isFriend() -> {
                onDiariesLoadFailed()
                view.confirmSearch()
            }
            showingDashboard -> updateTitle()
            searchState.isSearching -> view.confirmSearch()
            else -> loadDiaries(updateFromServer)
        }
    }

    protected fun isFriend(): Boolean = friendRepository.isFriend()

    /**
     * The search flag is set before the list is cleared, so any list callback still running sees
     * it and drops its result.
     */
    override fun showSearchResult(diarySearch: DiarySearch) {
        view.showLoadingIndicator()
        searchState.isSearching = true
        searchState.diarySearch = diarySearch
        clearDiaries()
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = diaryRepository.searchDiaries(diarySearch)) {
                is DiarySearchResult.DataResult -> {
                    if (result.isLimitReached()) {
                        // totalLimit is recorded only when the repository reports that the limit
                        // was hit, so it stays 0 otherwise.
                        searchState.totalLimit = result.totalLimit
                    }
                    view.showDateFilter()
                    setDiaries(result.diaryList)
                    onDiariesUpdated()
                }
                is DiarySearchResult.NoResult -> view.showFilterMenu()
                is DiarySearchResult.TimeoutError -> view.hideFilterMenu()
                else -> view.showSearchHint()
            }
            // Runs after every result type.
            view.showRecentSearches()
        }
    }

    /**
     * Changes the saved search in place and runs it again. "custom" takes the given dates, and any
     * other preference lets the range compute its own dates.
     */
    override fun applyDateRange(preference: String, range: DiarySearch.DateRange) {
        val search = searchState.diarySearch ?: return
        search.rangePreference = preference
        // Compared to the string "custom"; any other string goes to update.
        if (preference == "custom") {
            search.dateRange.updateDates(range.startDate, range.endDate)
        } else {
            search.dateRange.update(preference)
        }
        showSearchResult(search)
    }

    /**
     * Leaving search unblocks loading even when a request cleared loadAllowed and dropped its
     * result.
     */
    override fun hideKeyboard() {
        loadAllowed = true
        if (searchState.isSearching) {
            searchState.reset()
            view.showDateFilter()
        }
        view.showRecentSearches()
    }

    abstract fun showIndicator(type: IndicatorType)

    abstract fun hideIndicator()

    /**
     * Both use cases run on the IO dispatcher, and the indicator hooks run back on Main. Friends
     * and the dashboard skip this.
     */
    override fun showError() {
        if (isFriend() || showingDashboard) return
        CoroutineScope(Dispatchers.IO).launch {
            val userConnects = diaryPageUseCases.syncRepository.invoke(
                MaintainConnectListUseCase.Params(1)
            )
            val indicatorType = diaryPageUseCases.syncState.invoke(
                GetSyncIndicatorUseCase.Params(userConnects)
            )
            withContext(Dispatchers.Main) {
                if (indicatorType != null) {
                    showIndicator(indicatorType)
                } else {
                    hideIndicator()
                }
            }
        }
    }

    /**
     * Switches to dashboard mode and shows the cached snapshot without any network call.
     */
    @CallSuper
    override fun updateTitle() {
        showingDashboard = true
        clearDiaries()
        val dashboardDiaries = diaryCacheRepository.getDashboardDiaries()
        // Only the first diary's friend flag decides whether the cached settings come from the
        // cache.
        if (dashboardDiaries.firstOrNull()?.isFriendDiary == true) {
            cachedUserSettings = diaryCacheRepository.userSettings
        }
        setDiaries(dashboardDiaries)
        onDiariesUpdated()
    }

    /**
     * Does nothing when no search is saved.
     */
    override fun showSearchProgress() {
        val search = searchState.diarySearch ?: return
        view.showPremiumSearch(
            search,
            accountPreferences.premium.isActive,
            getSearchLimit()
        )
    }

    /**
     * Passes false to the sync timer.
     */
    override fun hideSearchProgress() {
        diaryPageUseCases.syncTimer.startOrCancelTimer(false)
    }

    /**
     * Passes true to the sync timer.
     */
    override fun showEmptyState() {
        diaryPageUseCases.syncTimer.startOrCancelTimer(true)
    }

    override fun showNoResults() {
        job?.cancel()
        job = null
    }

    /**
     * For friends, falls back to the local settings until cachedUserSettings is filled.
     */
    protected fun getDisplayUserSettings(): UserSettings =
        if (isFriend()) cachedUserSettings ?: settingsLocalDataSource.getUserSettings()
        else settingsLocalDataSource.getUserSettings()

    /**
     * Zero or negative config values fall back to 200, so 0 gives 200 and 50 gives 50.
     */
    protected fun getSearchLimit(): Int =
        remoteConfig.diarySearchResultsLimit.takeIf { it > 0 } ?: 200

    /**
     * Behaves like saveSearch's callback: results that arrive during a search are dropped, and the
     * finish action runs after both success and failure.
     */
    private inner class DiaryListCallback(
        private val onFinish: (() -> Unit)?
    ) : ListCallback<Diary> {
        override fun onSuccess(list: List<Diary>) {
            if (searchState.isSearching) return
            setDiaries(list)
            loadAllowed = true
            onDiariesUpdated()
            onFinish?.invoke()
        }

        override fun onFailure() {
            if (searchState.isSearching) return
            loadAllowed = true
            onDiariesLoadFailed()
            onFinish?.invoke()
        }
    }

    /**
     * Swapping the arguments gives descending order. It sorts by the timezone-adjusted date,
     * whereas the paging anchor uses recordedAt.
     */
    private class RecordedDateDescComparator : Comparator<Diary> {
        override fun compare(lhs: Diary, rhs: Diary): Int =
            compareValues(
                rhs.generateRecordedDateWithTzOffset(),
                lhs.generateRecordedDateWithTzOffset()
            )
    }

    protected data class DiarySearchState(
        var diarySearch: DiarySearch? = null,
        var totalLimit: Int = 0,
        var isSearching: Boolean = false
    ) {
        /**
         * Puts all three fields back to their defaults. start and hideKeyboard use it to leave
         * search mode.
         */
        fun reset() {
            diarySearch = null
            totalLimit = 0
            isSearching = false
        }
    }
}
