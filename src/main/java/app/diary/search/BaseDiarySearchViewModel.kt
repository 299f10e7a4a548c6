/*
 * Holds one DiarySearch for a diary search screen and turns its period selections into the list
 * shown to the UI. The search is either the one passed in or a default built at construction.
 * loadFilters must run first: it fills periodItems from search.filterPeriodMap, sets the expand
 * toggle and publishes the list. After that, selections, toggles and clears edit periodItems and
 * go through update, which republishes the list and writes each item's selection back into the
 * map. confirmFilter and dismissFilter publish the shared search with true or false, and
 * subclasses extend selecting, clearing and loading through @CallSuper overrides.
 */
package app.diary.search

import androidx.annotation.CallSuper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.common2.ConsumableEvent
import app.diary.list.ListItem
import app.diary.list.ListItem.ExpandOrCollapseItem
import app.diary.list.ListItem.Group
import app.diary.list.ListItem.PeriodItem
import app.settings3.SettingsRepository
import com.h2.diary.model.data.DiarySearch
import com.evvezo.android.h2syncapp.R
import preferences.AccountPreferences

abstract class BaseDiarySearchViewModel(
    lastDiarySearch: DiarySearch?,
    private val settingsRepository: SettingsRepository,
    accountPreferences: AccountPreferences,
    private val searchType: Int
) :
    ViewModel() {
    companion object {
        /**
         * Period types run from 0 to 8; the collapsed list shows 0..3, and the rest appear only
         * when expanded.
         */
        const val ITEM_COUNT = 9
    }

    /**
     * This runs during construction, so createDefaultFilter may use only constructor values such
     * as searchType, not subclass state. Every event below hands out this same object, not a
     * snapshot.
     */
    protected val search: DiarySearch = lastDiarySearch ?: createDefaultFilter(accountPreferences)
    /**
     * Read from the cached settings on every access, so a later unit change is seen by the next
     * call.
     */
    protected val glucoseUnit: Int get() = settingsRepository.getCachedSettings().glucoseUnit
    protected val weightUnit: Int get() = settingsRepository.getCachedSettings().weightUnit
    private val _listItems = MutableLiveData<List<ListItem>>()
    private val _summaryText = MutableLiveData<ConsumableEvent<String>>()
    private val _searchEvent = MutableLiveData<ConsumableEvent<DiarySearch>>()
    private val _resetEvent = MutableLiveData<ConsumableEvent<Unit>>()
    private val _closeEvent = MutableLiveData<ConsumableEvent<Unit>>()
    private val _filterEvent = MutableLiveData<ConsumableEvent<Pair<Boolean, DiarySearch>>>()
    private val headerItem = Group(R.string.diary_search_period)
    /**
     * Working copy of the period selections; it stays empty until loadFilters fills it.
     */
    private val periodItems = arrayListOf<PeriodItem>()
    private val toggleItem = ExpandOrCollapseItem(false)
    val filterEvent: LiveData<ConsumableEvent<Pair<Boolean, DiarySearch>>> get() = _filterEvent
    val searchEvent: LiveData<ConsumableEvent<DiarySearch>> get() = _searchEvent
    val resetEvent: LiveData<ConsumableEvent<Unit>> get() = _resetEvent
    val closeEvent: LiveData<ConsumableEvent<Unit>> get() = _closeEvent
    val listItems: LiveData<List<ListItem>> get() = _listItems
    val summaryText: LiveData<ConsumableEvent<String>> get() = _summaryText

    private fun createDefaultFilter(accountPreferences: AccountPreferences): DiarySearch {
        return DiarySearch().apply {
            // Premium accounts default to "past_1_year" and others to "past_30_days"; dateRange is
            // then moved to match that preference.
            rangePreference =
                if (accountPreferences.premium.isActive) "past_1_year" else "past_30_days"
            dateRange.update(rangePreference)
            // searchType 0 gets "same_day"; any other value gets "exact_match".
            resultPreference =
                if (searchType == 0) "same_day" else "exact_match"
        }
    }

    private fun createPeriodItems(): List<PeriodItem> {
        return (0 until ITEM_COUNT).map {
            // Period types missing from the map start unselected.
            PeriodItem(it, search.filterPeriodMap[it] ?: false)
        }
    }

    private fun createItems(): List<ListItem> = buildList {
        add(headerItem)
        if (toggleItem.isExpanded) {
            // Items are copied so a list already published does not change when periodItems is
            // edited later.
            addAll(periodItems.map { it.copy() })
        } else {
            // Collapsed: only the first four periods are shown
            addAll(periodItems.filter { it.periodType in 0..3 }
                .map { it.copy() })
        }
        add(toggleItem)
    }

    private fun generateSummary() {
        val summary = mutableListOf<String>()
        // Detail counts only when at least one category is selected. Example: category 1 on,
        // detail values present and no period selected gives "filter_category, filter_detail",
        // while nothing selected gives an empty string.
        if (search.filterCategoryMap.values.count { it } > 0) {
            summary.add("filter_category")
            if (search.filterDetail.hasDetailValues) {
                summary.add("filter_detail")
            }
        }
        if (search.filterPeriodMap.values.count { it } > 0) {
            summary.add("search_periods")
        }

        _summaryText.value = ConsumableEvent(summary.joinToString(", "))
    }

    private fun updatePeriodFilters() {
        periodItems.forEach { item ->
            search.filterPeriodMap[item.periodType] = item.isSelected
        }
    }

    protected fun transitFilter() {
        _filterEvent.value = ConsumableEvent(true to search)
    }

    private fun update() {
        _listItems.value = createItems()
        // Writes every item's state into the map, so unselected periods are stored as false.
        updatePeriodFilters()
    }

    fun dismissFilter() {
        _filterEvent.value = ConsumableEvent(false to search)
    }

    fun turnOffToggle() {
        toggleItem.isExpanded = false
        update()
    }

    fun turnOnToggle() {
        toggleItem.isExpanded = true
        update()
    }

    fun confirmFilter() {
        transitFilter()
        generateSummary()
    }

    @CallSuper
    open fun onItemSelected(item: ListItem, isSelected: Boolean) {
        when (item) {
            is PeriodItem -> {
                // An unknown period type changes nothing, but the list is still republished;
                // non-period items are left to subclasses.
                periodItems.firstOrNull { it.periodType == item.periodType }?.apply {
                    this.isSelected = isSelected
                }
                update()
            }
            else -> {}
        }
    }

    @CallSuper
    open fun clearFilters() {
        search.clearFilter()
        // search.clearFilter runs first. The items are then deselected so that the following
        // update writes false back over every period key.
        periodItems.forEach {
            it.deselect()
        }
        toggleItem.isExpanded = false
        update()
    }

    @CallSuper
    open fun loadFilters() {
        periodItems.clear()
        periodItems.addAll(createPeriodItems())
        // Expand when any of the extra periods (4..8) is selected
        toggleItem.isExpanded = search.filterPeriodMap.any { it.key in 4..8 && it.value }
        _listItems.value = createItems()
        // Unlike update, this does not write periodItems back into the map, because they were just
        // built from it.
        _searchEvent.value = ConsumableEvent(search)
    }
}
