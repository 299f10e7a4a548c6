/*
 * Builds the checklist of diary record categories for a filtered diary search and writes the
 * user's choices back into the search. loadFilters reads the inherited search's filterCategoryMap
 * and filterDetail to build the top-level category items and the insulin sub-items, which sit
 * under parent category 5, and then publishes a display list. Each selection, clear or detail edit
 * changes items held in categoryItems or subItemsByCategory and then calls refreshItems.
 * refreshItems republishes the list and rebuilds the search's map and details from the current
 * selection. loadFilters has to run first, because both item collections start empty.
 */
package app.diary.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.diary.list.ListItem
import app.settings3.SettingsRepository
import com.h2.diary.model.data.DiaryFilterDetail
import com.h2.diary.model.data.DiarySearch
import com.evvezo.android.h2syncapp.R
import flow.setAllValues
import preferences.AccountPreferences

/**
 * Passes searchType 1 to the base view model and works through the base's search object, reading
 * it when loading and rewriting it on every refresh.
 */
class DiaryFilterViewModel(
    lastDiarySearch: DiarySearch?,
    settingsRepository: SettingsRepository,
    accountPreferences: AccountPreferences
) : BaseDiarySearchViewModel(
    lastDiarySearch = lastDiarySearch,
    settingsRepository = settingsRepository,
    accountPreferences = accountPreferences,
    searchType = 1
) {
    /**
     * Holds the rows observers see; only loadFilters and refreshItems assign it, and getItems
     * exposes it as read-only LiveData.
     */
    private val items = MutableLiveData<List<ListItem>>()

    /*
     * List of category items
     */
    private val categoryItems = mutableListOf<ListItem.RecordCategoryItem>()

    /*
     * Hash map that contains the list of subitems for each category
     */
    private val subItemsByCategory = hashMapOf<Int, List<ListItem.RecordCategorySubItem>>()

    /********************************************************************
     * Items
     ********************************************************************/

    private val recordTypeItem = ListItem.Group(titleResId = R.string.diary_search_record_type_value)
    /**
     * Its expanded flag decides whether the list shows every category or only categories 1 to 3.
     * It starts collapsed and is always the last row.
     */
    private val toggleItem2 = ListItem.ExpandOrCollapseItem(false)

    /*
     * This method contains the business logic to build the subitems of Insulin category
     */
    private fun buildInsulinItems(): List<ListItem.RecordCategorySubItem> {

        // The stored medicine list is copied only when category 51 is enabled; otherwise the
        // sub-item gets a fresh InsulinFilterDetail.
        val isMedicineEnabled = isCategoryEnabled(51)
        val insulinFilter = DiaryFilterDetail.InsulinFilterDetail()
        if (isMedicineEnabled) {
            insulinFilter.medicineList = getInsulinFilter()?.medicineList ?: listOf()
        }
        // All three sub-items name 5 as their parent category, and only 51 carries a filter
        // detail.
        return listOf(
            ListItem.RecordCategorySubItem(5, Pair(51, insulinFilter), isMedicineEnabled),
            ListItem.RecordCategorySubItem(5, Pair(52, null), isCategoryEnabled(52)),
            ListItem.RecordCategorySubItem(5, Pair(53, null), isCategoryEnabled(53)),
        )
    }

    /*
     * This method contains the business logic to build the items that display the category name and a unique checkbox
     */
    private fun buildCategoryItems(): List<ListItem.RecordCategoryItem> {
        // A category missing from filterCategoryMap counts as disabled, because isCategoryEnabled
        // falls back to false.
        val isGlucoseEnabled = isCategoryEnabled(1)
        val isPressureEnabled = isCategoryEnabled(2)
        val isWeightEnabled = isCategoryEnabled(3)
        val isBodyFatEnabled = isCategoryEnabled(4)

        // Each detail starts from its constructor defaults. Min and max are copied only when the
        // category is enabled and the stored detail has the matching subclass.
        val glucoseFilter =
            DiaryFilterDetail.GlucoseFilterDetail(displayUnit = glucoseUnit).apply {
                val filter = if (isGlucoseEnabled) getGlucoseFilter() else null
                if (filter != null) {
                    min = filter.min
                    max = filter.max
                }
            }
        val pressureFilter =
            DiaryFilterDetail.PressureFilterDetail().apply {
                val filter = if (isPressureEnabled) getPressureFilter() else null
                if (filter != null) {
                    sbpMin = filter.sbpMin
                    sbpMax = filter.sbpMax
                    dbpMin = filter.dbpMin
                    dbpMax = filter.dbpMax
                }
            }

        val weightFilter =
            DiaryFilterDetail.WeightFilterDetail(displayUnit = weightUnit).apply {
                val filter = if (isWeightEnabled) getWeightFilter() else null
                if (filter != null) {
                    min = filter.min
                    max = filter.max
                }
            }

        val bodyFatFilter =
            DiaryFilterDetail.BodyFatFilterDetail().apply {
                val filter = if (isBodyFatEnabled) getBodyFatFilter() else null
                if (filter != null) {
                    min = filter.min
                    max = filter.max
                }
            }

        // Items are fixed in order 1 to 9. Item 5 is checked if any of 51, 52 or 53 is enabled,
        // and loadFilters then refines its state with updateCategorySelection.
        return listOf(
            ListItem.RecordCategoryItem(recordCategoryPair = Pair(1, glucoseFilter), isSelected = isGlucoseEnabled),
            ListItem.RecordCategoryItem(recordCategoryPair = Pair(2, pressureFilter), isSelected = isPressureEnabled),
            ListItem.RecordCategoryItem(recordCategoryPair = Pair(3, weightFilter), isSelected = isWeightEnabled),
            ListItem.RecordCategoryItem(recordCategoryPair = Pair(4, bodyFatFilter), isSelected = isBodyFatEnabled),
            ListItem.RecordCategoryItem(recordCategoryPair = Pair(5, null), hasSubItem = true, isSelected = isCategoryEnabled(51) || isCategoryEnabled(52) || isCategoryEnabled(53)),
            ListItem.RecordCategoryItem(recordCategoryPair = Pair(6, null), isSelected = isCategoryEnabled(6)),
            ListItem.RecordCategoryItem(recordCategoryPair = Pair(7, null), isSelected = isCategoryEnabled(7)),
            ListItem.RecordCategoryItem(recordCategoryPair = Pair(8, null), isSelected = isCategoryEnabled(8)),
            ListItem.RecordCategoryItem(recordCategoryPair = Pair(9, null), isSelected = isCategoryEnabled(9)))
    }

    /**
     * Rows are copies, so the stored items can be edited in place later without touching rows
     * already handed to observers.
     */
    private fun buildDisplayList(): List<ListItem> {
        val result = mutableListOf<ListItem>()
        result.add(recordTypeItem)

        if (toggleItem2.isExpanded) {
            categoryItems.forEach {
                // Sub-items follow their parent only while the parent is selected. For example,
                // expanded with insulin selected gives the group, 1 to 5, then 51, 52 and 53, then
                // 6 to 9 and the toggle: 15 rows.
                if (it.isSelected && it.hasSubItem) {
                    result.add(it.copy())
                    subItemsByCategory[it.recordCategoryPair.first]?.let { subItems -> result.addAll(subItems.map { subItem -> subItem.copy() }) } // add subitems
                } else {
                    result.add(it.copy())
                }
            }
        } else {
            // collapsed: only glucose, pressure and weight
            result.addAll(categoryItems.filter { it.recordCategoryPair.first in 1..3 }.map { it.copy() })
        }

        // The toggle row is added as is, not copied, so its expanded flag is the same object the
        // view model changes.
        result.add(toggleItem2)

        return result
    }

    /**
     * These safe casts return null when the stored detail is null or of another subclass.
     */
    private fun getBodyFatFilter(): DiaryFilterDetail.BodyFatFilterDetail? = search.filterDetail.bodyFat as? DiaryFilterDetail.BodyFatFilterDetail

    private fun getGlucoseFilter(): DiaryFilterDetail.GlucoseFilterDetail? = search.filterDetail.glucose as? DiaryFilterDetail.GlucoseFilterDetail

    private fun getInsulinFilter(): DiaryFilterDetail.InsulinFilterDetail? = search.filterDetail.insulin as? DiaryFilterDetail.InsulinFilterDetail

    private fun getPressureFilter(): DiaryFilterDetail.PressureFilterDetail? = search.filterDetail.pressure as? DiaryFilterDetail.PressureFilterDetail

    private fun getWeightFilter(): DiaryFilterDetail.WeightFilterDetail? = search.filterDetail.weight as? DiaryFilterDetail.WeightFilterDetail

    private fun isCategoryEnabled(recordCategory: Int): Boolean = search.filterCategoryMap[recordCategory] ?: false

    private fun applyFilterDetails() {
        // The search is wiped first, so any category not selected below ends up false and its
        // detail stays reset.
        search.filterCategoryMap.setAllValues(false)
        search.filterDetail.reset()

        categoryItems.filter { it.isSelected }.forEach { itemToAdd ->

            if (5 != itemToAdd.recordCategoryPair.first) {
                // Parent 5 itself is never marked true; only its selected sub-categories 51 to 53
                // are written to the map.
                search.filterCategoryMap[itemToAdd.recordCategoryPair.first] = true
            }

            // Only categories 1 to 4 carry a top-level detail; other selected categories only set
            // their map flag.
            when (itemToAdd.recordCategoryPair.first) {
                1 -> search.filterDetail.glucose = itemToAdd.recordCategoryPair.second
                2 -> search.filterDetail.pressure = itemToAdd.recordCategoryPair.second
                3 -> search.filterDetail.weight = itemToAdd.recordCategoryPair.second
                4 -> search.filterDetail.bodyFat = itemToAdd.recordCategoryPair.second
            }

            if (itemToAdd.hasSubItem) {
                subItemsByCategory[itemToAdd.recordCategoryPair.first]?.filter { it.isSelected }?.forEach { subItemPair ->
                    search.filterCategoryMap[subItemPair.recordCategoryPair.first] = true
                    // Among the sub-items, only 51 supplies a detail, and it becomes the search's
                    // insulin filter.
                    if (51 == subItemPair.recordCategoryPair.first) {
                        search.filterDetail.insulin = subItemPair.recordCategoryPair.second
                    }
                }
            }
        }
    }

    private fun updateCategorySelection(recordCategory: Int) {
        val itemToUpdate = categoryItems.firstOrNull { recordCategory == it.recordCategoryPair.first }
        val subItems = subItemsByCategory[recordCategory] ?: listOf()
        // With three sub-items: all three selected gives selected and not indeterminate; none
        // selected gives unselected with its detail reset; one or two selected gives selected and
        // indeterminate. An empty sub-list matches the first branch.
        if (subItems.count { it.isSelected } == subItems.size) {
            itemToUpdate?.isSelected = true
            itemToUpdate?.isIndeterminateState = false
        } else if (subItems.count { !it.isSelected } == subItems.size) {
            itemToUpdate?.isSelected = false
            itemToUpdate?.isIndeterminateState = false
            itemToUpdate?.recordCategoryPair?.second?.reset()
        } else {
            itemToUpdate?.isSelected = true
            itemToUpdate?.isIndeterminateState = true
        }
    }

    private fun refreshItems() {
        // The display list depends only on item state, so publishing before the search is
        // rewritten does not change the rows.
        items.value = buildDisplayList()
        applyFilterDetails()
    }

    /********************************************************************
     * BaseDiarySearchViewModel interface
     ********************************************************************/

    override fun onItemSelected(item: ListItem, isSelected: Boolean) {
        // The base handling runs before the local lists are changed.
        super.onItemSelected(item, isSelected)
        if (item is ListItem.RecordCategoryItem) {
            // The incoming item may be a copy from the display list, so the stored item is found
            // by category number and changed instead.
            categoryItems.firstOrNull { item.recordCategoryPair.first == it.recordCategoryPair.first }?.apply {
                this.isSelected = isSelected
                if(!isSelected) {
                    // The category's own detail is reset when it is deselected, so
                    // applyFilterDetails starts from that reset detail if the category is selected
                    // again.
                    this.recordCategoryPair.second?.reset() // we have to clean filterdetail too
                }
            }

            // Process sub items
            subItemsByCategory[item.recordCategoryPair.first]?.forEach {
                // Each sub-item is cleared and then takes the parent's new state, so checking or
                // unchecking insulin applies to all of 51, 52 and 53.
                it.clearSelection()
                it.isSelected = isSelected
            }
            refreshItems()
        } else if (item is ListItem.RecordCategorySubItem) {
            // Sub item clicked
            // 1. check if we need to set split state for parent item
            subItemsByCategory[item.parentRecordCategory]?.firstOrNull { item.recordCategoryPair.first == it.recordCategoryPair.first }?.apply {
                // The stored sub-item is found within its parent's list by its own category
                // number.
                this.isSelected = isSelected
                if(!isSelected) {
                    this.recordCategoryPair.second?.reset() // we have to clean filterdetail too
                }
            }
            // The parent's checked or indeterminate state is recomputed from its sub-items after
            // the change.
            updateCategorySelection( item.parentRecordCategory)

            refreshItems()

        }
    }

    override fun clearFilters() {
        super.clearFilters()
        // Every sub-item and category is cleared and the list is collapsed. The refresh then
        // writes a map where every key is false.
        subItemsByCategory.values.forEach { subitems ->
            subitems.forEach { subItem ->
                subItem.clearSelection()
            }}
        categoryItems.forEach { it.clearSelection() }
        toggleItem2.isExpanded = false
        refreshItems()
    }

    override fun loadFilters() {
        super.loadFilters()
        // Both collections are rebuilt from the search, dropping any items from an earlier load;
        // category 5 is the only parent with sub-items.
        categoryItems.clear()
        categoryItems.addAll(buildCategoryItems())
        subItemsByCategory.clear()
        subItemsByCategory[5] = buildInsulinItems()
        // Sets parent 5's three-state check from its sub-items; for example, only 51 enabled
        // leaves it selected and indeterminate.
        updateCategorySelection(5)

        // The list opens expanded when any selected category lies outside 1 to 3, for example body
        // fat, so that selection is visible.
        val areNonMainCategoriesActive = categoryItems.any {
            (!(it.recordCategoryPair.first in 1..3) && it.isSelected) // all the non main filter categories
        }

        toggleItem2.isExpanded = areNonMainCategoriesActive

        // applyFilterDetails is not called here, so the search is left exactly as loaded.
        items.value = buildDisplayList()
    }

    /********************************************************************
     * Public interface
     ********************************************************************/

    fun getItems(): LiveData<List<ListItem>> {
        return items
    }

    /**
     * Only collapses the list; no selection changes. The refresh still rewrites the search from
     * the current items.
     */
    fun deselectAll() {
        toggleItem2.isExpanded = false
        refreshItems()
    }

    /**
     * Only expands the list; selections stay as they are before the refresh.
     */
    fun selectAll() {
        toggleItem2.isExpanded = true
        refreshItems()
    }

    /**
     * For categories 1 to 4, this selects the category and replaces its pair with the given
     * detail. For 51, the insulin sub-item is updated the same way. Any other number changes
     * nothing and skips the refresh.
     */
    fun applyFilterDetail(recordCategory: Int, filterDetail: DiaryFilterDetail) {
        // glucose, pressure, weight and body fat
        if (recordCategory in 1..4) {
            categoryItems.firstOrNull { recordCategory == it.recordCategoryPair.first }?.let {
                it.isSelected = true
                it.recordCategoryPair = Pair(recordCategory, filterDetail)
            }
            refreshItems()
        } else if (recordCategory == 51) {
            subItemsByCategory[5]?.firstOrNull { 51 == it.recordCategoryPair.first }?.let {
                it.isSelected = true
                it.recordCategoryPair = Pair(recordCategory, filterDetail)
            }
            refreshItems()
        }
    }
}
