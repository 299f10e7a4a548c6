/*
 * Turns a loaded list of diaries into the rows of a search result list and drives the search
 * result view. When the base presenter reports updated diaries, onDiariesUpdated passes the shared
 * diaries list to processDiaryItems. That method builds date, period, content, separator and
 * footer rows on an IO coroutine. It pushes the growing list to the view on the main thread after
 * each date group and again at the end. The coroutine is kept in job, which onDiariesLoadFailed
 * checks so it does not confirm the search while rows are still being built.
 */
package diary.presenter

import app.region.RegionConfigs
import com.h2.diary.data.annotation.DiaryPeriodType
import com.h2.diary.data.item.DiaryListContentItem
import com.h2.diary.data.item.DiaryListDateItem
import com.h2.diary.data.item.DiaryListFooterItem
import com.h2.diary.data.item.DiaryListItem
import com.h2.diary.data.item.DiaryListPeriodItem
import com.h2.diary.data.item.DiaryListSeparatorItem
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.DiaryDataContainer
import com.h2.diary.data.repository.DiaryRepository
import com.h2.diary.data.repository.FriendRepository
import com.h2.models.user.enums.GenderType
import com.h2.sync.data.model.IndicatorType
import diary.convert.DiarySearchHelper
import diary.convert.MealPeriodUtils
import diary.ellevia.SyncComponents
import sellatia.DiaryEditView
import sellatia.DiarySearchResultView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class DiaryListPresenter(
        private val view: DiarySearchResultView,
        friendRepository: FriendRepository,
        diaryPageUseCases: SyncComponents,
        diaryDataContainer: DiaryDataContainer
) : BaseDiaryPagePresenter(view, friendRepository, diaryPageUseCases, diaryDataContainer), DiaryEditView {

    private val diaryRepository: DiaryRepository = diaryDataContainer.diaryRepository
    private val diaryCacheRepository = diaryDataContainer.diaryCacheRepository
    private val diaryLocalRepository = diaryDataContainer.diaryLocalRepository
    private val currentUser = diaryDataContainer.h2AccountManager.getUser()

    /**
     * Builds one content row, taking its weight from another diary when needed. For a non-friend
     * diary that counts as exercise without weight, it reads the latest local diary with a weight
     * recorded before this one's recordedAt. Otherwise effectiveDiary is null. The weight falls
     * back to 0f when getEffectiveWeight yields null.
     */
    private suspend fun createDiaryListContentItem(date: String, diary: Diary): DiaryListItem {
        val effectiveDiary = if (isFriend()) null else diary.takeIf {
            MealPeriodUtils.isExerciseWithoutWeight(it)
        }?.let {
            diaryLocalRepository.getLatestDiaryWithWeightBeforeDate(it.recordedAt)
        }
        val regionConfig = RegionConfigs.getDefaultCountryConfig(getDisplayUserSettings().country)
        return DiaryListContentItem(
                date = date,
                userSettings = getDisplayUserSettings(),
                gender = currentUser?.gender ?: GenderType.NA,
                diary = diary,
                latestWeight = MealPeriodUtils.getEffectiveWeight(diary, effectiveDiary) ?: 0f,
                keywordList = searchState.diarySearch?.keywordList ?: emptyList(),
                isAbdominalCircumferenceSupported = regionConfig.isReadOnly,
                isSaltEquivalentSupported = regionConfig.hasImage
        ).apply {
            // The result preference is set only while a search is present, so rows built without a
            // search keep the item's own default.
            searchState.diarySearch?.let {
                searchResultPreference = DiarySearchHelper.resolveResultPreference(it)
            }
        }
    }

    private suspend fun createDateItem(date: String): DiaryListItem = suspendCoroutine {
        it.resume(DiaryListDateItem(date))
    }

    private fun createFooterItem(): DiaryListItem = DiaryListFooterItem(totalLimit = searchState.totalLimit)

    private suspend fun createPeriodItem(date: String, @DiaryPeriodType.Type period: String): DiaryListItem = suspendCoroutine {
        it.resume(DiaryListPeriodItem(date, period))
    }

    private fun createSeparatorItem(date: String): DiaryListItem = DiaryListSeparatorItem(date)

    private fun Diary?.formatDate(): String = this?.formatDateWithYearAndDay() ?: ""

    /**
     * Clears the keyword of the current search and shows results for that same search object; with
     * no current search this does nothing.
     */
    override fun showEditForm() {
        searchState.diarySearch?.apply {
            keyword = ""
            showSearchResult(this)
        }
    }

    override fun saveDiary(diary: Diary, onFinish: () -> Unit) {
        view.resetSearch()
        // The cache and the in-memory diaries list are changed only inside the callback, after the
        // repository call reports back, and onFinish runs last.
        diaryRepository.deleteDiary(diary) {
            diaryCacheRepository.deleteDiary(diary)
            diaries.remove(diary)
            onFinish()
        }
    }

    private fun processDiaryItems(diaries: List<Diary>) {
        // Iterates over a snapshot, so later changes to the shared diaries list, such as removals
        // in saveDiary, do not reach this loop.
        val diaryList = diaries.toList()
        job = CoroutineScope(Dispatchers.IO).launch {
            // group by formatted date, keeping the list order
            val sortedDiaryMap = diaryList.groupBy {
                // groupBy keeps groups in the order each date first appears. A null diary or a
                // null formatted date gives the key "", and the filter below drops that group.
                it.formatDate()
            }
            val resultList = mutableListOf<DiaryListItem>()
            // remove empty entries
            sortedDiaryMap.filter {
                it.key.isNotEmpty()
            }.forEach { (dateStr, diaries) ->
                // add date item
                resultList.add(createDateItem(dateStr))
                // Period tracks the previous row's period within one date group. For periods B, B,
                // L the rows are Date, Period B, content, content, Separator, Period L, content,
                // then the closing Separator.
                var period: String? = null
                diaries.forEach {
                    when {
                        // Also true when the previous diary's period was empty, so a period row is
                        // added again in that case instead of a separator.
                        period.isNullOrEmpty() -> resultList.add(createPeriodItem(dateStr, it.period))
                        period != it.period -> {
                            resultList.add(createSeparatorItem(dateStr))
                            resultList.add(createPeriodItem(dateStr, it.period))
                        }
                    }
                    resultList.add(createDiaryListContentItem(dateStr, it))
                    period = it.period
                }
                // end of each group, add a separator item
                resultList.add(createSeparatorItem(dateStr))
                // Each finished date group is shown at once, so the view fills in group by group
                // instead of waiting for the whole list.
                withContext(Dispatchers.Main) {
                    if (view.isActive()) {
                        view.showResultItems(resultList)
                    }
                }
            }
            // add footer item
            resultList.add(createFooterItem())
            // push final list
            withContext(Dispatchers.Main) {
                if (view.isActive()) {
                    view.confirmSearch()
                    view.showResultItems(resultList)
                    // The highlight index is selected only after the full list, including the
                    // footer, has been pushed.
                    if (diaryCacheRepository.enableScroll()) {
                        view.selectFilterIndex(diaryCacheRepository.highlightIndex)
                    }
                }
            }
        }
    }

    override fun saveSearch(onFinish: (() -> Unit)?) {
        // Both search entry points follow this order: reset or confirm the view depending on
        // whether more can be loaded, then delegate to the base class.
        if (canLoadMore()) {
            view.resetSearch()
        } else {
            view.confirmSearch()
        }
        super.saveSearch(onFinish)
    }

    override fun hideIndicator() {
        view.showSearchEmpty()
    }

    override fun onDiariesUpdated() {
        // The no-results state is set before the check, and processDiaryItems then replaces it
        // with rows when diaries exist.
        showNoResults()
        if (diaries.isNotEmpty()) {
            processDiaryItems(diaries)
        } else {
            onDiariesLoadFailed()
        }
    }

    override fun onDiariesLoadFailed() {
        // Nothing is shown once the view is inactive.
        if (!view.isActive()) return
        // prevent override loading layout
        if (job?.isActive != true) {
            view.confirmSearch()
        }
        // show empty layout if list is empty
        if (diaries.isEmpty()) {
            view.showSearchList()
        }
    }

    override fun showDiaryDeleted() {
        searchState.diarySearch?.let {
            view.showResultPage(it, getSearchLimit())
        }
    }

    override fun showIndicator(indicatorType: IndicatorType) {
        view.showIndicatorType(indicatorType)
    }

    /**
     * The view is reset before the base class reloads, so stale rows are cleared before new ones
     * arrive.
     */
    override fun refreshList(updateFromServer: Boolean) {
        view.resetSearch()
        super.refreshList(updateFromServer)
    }

    override fun closeEditForm() {
        view.showResultSummary(searchState.diarySearch)
    }

    override fun clearSearch() {
        view.applyFilter(searchState.diarySearch)
    }

    /**
     * Start resets the view first, then runs the base presenter's start logic.
     */
    override fun start() {
        view.resetSearch()
        super.start()
    }

    override fun loadSearchHistory(onFinish: (() -> Unit)?) {
        if (canLoadMore()) {
            view.resetSearch()
        } else {
            view.confirmSearch()
        }
        super.loadSearchHistory(onFinish)
    }

    override fun updateTitle() {
        view.resetSearch()
        super.updateTitle()
    }
}
