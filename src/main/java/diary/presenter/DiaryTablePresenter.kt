/*
 * Builds the diary table for one indicator at a time: glucose, pressure or weight, each stored as
 * the integer 1, 2 or 3. When diaries change, reloadItems filters them into filterDiaries, then
 * processDiaryItems turns them into rows on an IO coroutine and hands them to the view on the main
 * thread. Glucose rows pair before and after readings of one meal, while the other filters get one
 * row per diary. A footer row is added whenever the search has a positive total limit. The
 * selected filter is kept per user, in the cache repository for a friend and in preferences
 * otherwise, and is restored in start before loading begins.
 */
package diary.presenter

import app.filter.Filter
import com.h2.diary.data.annotation.DiaryStateType
import com.h2.diary.data.item.DiaryTableContentItem
import com.h2.diary.data.item.DiaryTableFooterItem
import com.h2.diary.data.item.DiaryTableGlucoseItem
import com.h2.diary.data.item.DiaryTableItem
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.DiaryDataContainer
import com.h2.diary.data.repository.FriendRepository
import com.h2.sync.data.model.IndicatorType
import com.evvezo.android.h2syncapp.R
import diary.convert.MealPeriodUtils
import diary.ellevia.SyncComponents
import sellatia.DiaryFilterView
import sellatia.DiaryTableView
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DiaryTablePresenter(
    view: DiaryTableView,
    friendRepository: FriendRepository,
    diaryPageUseCases: SyncComponents,
    diaryDataContainer: DiaryDataContainer,
) : BaseDiaryPagePresenter(view, friendRepository, diaryPageUseCases, diaryDataContainer),
    DiaryFilterView {

    private val diaryPageView = view
    private val diaryCacheRepository = diaryDataContainer.diaryCacheRepository
    private val diaryPreferences = diaryDataContainer.diaryPreferences

    /**
     * Diaries that passed the current filter, or all diaries while searching; it is cleared and
     * refilled on every reload.
     */
    private val filterDiaries = mutableListOf<Diary>()

    private val filterItems = listOf(
        Filter(R.string.diary_glucose, 1),
        Filter(R.string.diary_pressure, 2),
        Filter(R.string.diary_weight, 3),
    )
    /**
     * Defaults to glucose until restoreSelectedFilter or selectFilter replaces it.
     */
    private var selectedFilter: Filter<Int> = filterItems.first()

    /**
     * The suspendCoroutine block runs synchronously and resumes at once, so this simply builds one
     * row per diary inside the calling coroutine.
     */
    private suspend fun buildContentItems(
        diaries: List<Diary>
    ): List<DiaryTableContentItem> = suspendCoroutine { continuation ->
        val items = mutableListOf<DiaryTableContentItem>()
        val displayWgUser = getDisplayUserSettings()

        for (diary in diaries) {
            val item = DiaryTableContentItem(diary, selectedFilter.value, displayWgUser)
            items.add(item)
        }
        continuation.resume(items)
    }

    private fun buildFooterItem(): DiaryTableFooterItem {
        return DiaryTableFooterItem(selectedFilter.value, searchState.totalLimit)
    }

    private suspend fun buildGlucoseItems(diaries: List<Diary>): List<DiaryTableGlucoseItem> =
        suspendCoroutine { continuation ->
            val items = mutableListOf<DiaryTableGlucoseItem>()
            val displayWgUser = getDisplayUserSettings()

            // A diary already taken as the second half of an earlier pair matches an existing item
            // through isDiaryExisted and adds nothing. For example, with [A before breakfast, B
            // after breakfast] as a same meal pair, A yields item(A, B) and B is skipped.
            diaries.forEachIndexed { index, diary ->
                val existedItem = items.firstOrNull { it.isDiaryExisted(diary) }
                if (existedItem == null) {
                    val pairDiary = diaries.getOrNull(index + 1)

                    // Only the next diary in list order is tried as a partner, and whichever
                    // reading is in the "before" state always goes first in the constructor.
                    val item = if (pairDiary != null && MealPeriodUtils.isSameMealPair(diary, pairDiary)) {
                        if (DiaryStateType.isBefore(diary.state)) {
                            DiaryTableGlucoseItem(diary, pairDiary, userSettings = displayWgUser)
                        } else {
                            DiaryTableGlucoseItem(pairDiary, diary, userSettings = displayWgUser)
                        }
                    } else {
                        if (DiaryStateType.isBefore(diary.state)) {
                            DiaryTableGlucoseItem(diary, null, userSettings = displayWgUser)
                        } else if (DiaryStateType.isAfter(diary.state)) {
                            DiaryTableGlucoseItem(null, diary, userSettings = displayWgUser)
                        } else {
                            // A diary that is neither before nor after a meal gets a single-cell
                            // row.
                            DiaryTableGlucoseItem(
                                oneCell = diary,
                                userSettings = displayWgUser
                            )
                        }
                    }
                    items.add(item)
                }
            }
            continuation.resume(items)
        }

    private fun reloadItems() {
        // The no-results state is shown first, and the later branches replace it with rows or an
        // error view.
        showNoResults()

        filterDiaries.clear()

        // While searching, all diaries are kept without applying the filter.
        if (diaries.isNotEmpty() && searchState.isSearching) {
            filterDiaries.addAll(diaries)
            updateDiaryItems()
        } else if (diaries.isNotEmpty()) {
            diaries.forEach { diary -> filterDiary(diary) }
            updateDiaryItems()
        } else {
            onDiariesLoadFailed()
        }
    }

    /**
     * Values other than 1, 2 or 3 match no branch and drop the diary.
     */
    private fun filterDiary(diary: Diary) {
        when (selectedFilter.value) {
            2 -> if (diary.hasBloodPressure()) {
                filterDiaries.add(diary)
            }
            3 -> if (diary.hasBodyWeight()) {
                filterDiaries.add(diary)
            }
            1 -> if (diary.hasBloodGlucose()) {
                filterDiaries.add(diary)
            }
        }
    }

    /**
     * When the stored value matches no filter, the current selection is kept, so an unknown saved
     * value falls back to glucose.
     */
    private fun restoreSelectedFilter() {
        diaryPageView.showDateFilter()
        val freezedValue = if (isFriend()) {
            filterItems.firstOrNull { it.value == diaryCacheRepository.getFriendFilterItem() }
        } else {
            filterItems.firstOrNull { it.value == diaryPreferences.pageFilterItemTable }
        }
        freezedValue?.let { value ->
            selectedFilter = value
        }
        diaryPageView.showFilterOptions(filterItems, selectedFilter)
    }

    private fun updateDiaryItems() {
        if (filterDiaries.isNotEmpty()) {
            processDiaryItems(filterDiaries)
        } else {
            onDiariesLoadFailed()
        }
    }

    private fun processDiaryItems(diaries: List<Diary>) {
        // Copied because reloadItems clears and refills filterDiaries while this job may still be
        // reading the list.
        val diaryList = diaries.toList()
        // Stored in the inherited job field, and onDiariesLoadFailed checks it to decide whether
        // to confirm the search.
        job = CoroutineScope(Dispatchers.IO).launch {
            var items: List<DiaryTableItem> = if (selectedFilter.value == 1) {
                buildGlucoseItems(diaryList)
            } else {
                buildContentItems(diaryList)
            }
            // For example, with totalLimit 50 the footer is appended after the last row, and with
            // 0 no footer is added.
            if (searchState.totalLimit > 0) {
                items = items + buildFooterItem()
            }

            withContext(Dispatchers.Main) {
                // The view may have gone away while the rows were being built on IO, so nothing is
                // pushed to an inactive view.
                if (diaryPageView.isActive()) {
                    diaryPageView.confirmSearch()
                    diaryPageView.showTableItems(items, selectedFilter)
                    if (diaryCacheRepository.enableScroll()) {
                        diaryPageView.selectFilterIndex(diaryCacheRepository.highlightIndex)
                    }
                }
            }
        }
    }

    /**
     * When more results can still load, the search state is reset; otherwise it is confirmed, and
     * then the base class saves.
     */
    override fun saveSearch(onFinish: (() -> Unit)?) {
        if (canLoadMore()) {
            diaryPageView.resetSearch()
        } else {
            diaryPageView.confirmSearch()
        }

        super.saveSearch(onFinish)
    }

    override fun hideIndicator() {
        diaryPageView.showSearchEmpty()
    }

    override fun onDiariesUpdated() {
        reloadItems()
    }

    override fun onDiariesLoadFailed() {
        // Any view call is skipped once the view is inactive.
        if (!diaryPageView.isActive()) {
            return
        }
        // While a build job is still running, its own completion confirms the search, so this path
        // confirms only when no job is active.
        if (job?.isActive != true) {
            diaryPageView.confirmSearch()
        }
        if (diaries.isEmpty()) {
            // Show error view.
            diaryPageView.showSearchList()
        } else if (filterDiaries.isEmpty()) {
            // Show no results view.
            diaryPageView.showFilterMenu()
        }

    }

    override fun showFilterList() {
        if (searchState.diarySearch != null) {
            diaryPageView.hideTable()
        }
    }

    override fun showIndicator(indicatorType: IndicatorType) {
        diaryPageView.showIndicatorType(indicatorType)
    }

    override fun refreshList(firstLoad: Boolean) {
        diaryPageView.resetSearch()
        super.refreshList(firstLoad)
    }

    override fun clearSearch() {
        diaryPageView.applyFilter(searchState.diarySearch)
    }

    /**
     * The choice is saved per user before reloading, so restoreSelectedFilter brings it back on
     * the next start.
     */
    override fun selectFilter(select: Filter<Int>) {
        diaryPageView.resetSearch()
        diaryPageView.showDateFilter()
        selectedFilter = select
        if (isFriend()) {
            diaryCacheRepository.setFriendFilterItem(select.value)
        } else {
            diaryPreferences.updateFilterType(select.value)
        }

        reloadItems()
    }

    override fun start() {
        diaryPageView.resetSearch()
        // The saved filter must be in place before super.start, so any load it triggers is
        // filtered correctly.
        restoreSelectedFilter()

        super.start()
    }

    override fun loadSearchHistory(onFinish: (() -> Unit)?) {
        if (canLoadMore()) {
            diaryPageView.resetSearch()
        } else {
            diaryPageView.confirmSearch()
        }
        super.loadSearchHistory(onFinish)
    }

    override fun updateTitle() {
        diaryPageView.resetSearch()
        super.updateTitle()
    }
}
