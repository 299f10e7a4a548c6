/*
 * Drives a food search screen by keeping one Compose state list of rows (history keywords,
 * autocomplete suggestions, sectioned food results, loading and footer rows) and rewriting it as
 * the user types, submits, pages or changes the selected foods. Typing goes through onTextChanged
 * to autocomplete or resetSearch, and submitting goes to search, which fetches a page from
 * FoodRepository and merges it into the list through ListMerger. The fields searchActive,
 * currentPage and totalCount link these paths: autocomplete and resetSearch set currentPage to 0
 * so the next search starts from a cleared list, and loadMore advances the page only while a
 * submitted search has more pages. Assigning foods updates the servings on rows already shown.
 * Subclasses supply click handling and two flags that decide whether favorite and recipe sections
 * and some footers appear.
 */
package food.viewmodel

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.country5.CountryRepository
import com.h2.food.model.data.Food
import com.h2.food.model.data.FoodDetailData
import com.h2.food.model.data.FoodSearchResult
import com.h2.food.model.enums.FoodSectionType
import com.h2.food.model.item.SearchFoodItem
import com.h2.food.model.item.SearchFoodItem.FooterType
import com.h2.food.model.repository.FoodRepository
import app.files3.NetworkMonitor
import flow.ListMerger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import nutrition.FoodDisplayHelper
import nutrition.NutritionCalculator
import app.prefs.FoodPreferences

abstract class FoodSearchViewModel(private val foodCalculateUtils: NutritionCalculator,
                                   private val foodRepository: FoodRepository,
                                   private val corRepository: CountryRepository,
                                   private val foodPreferences: FoodPreferences) : ViewModel() {
    /**
     * True from search until autocomplete or resetSearch; canLoadMore needs it, and autocomplete
     * drops a late suggestion list while it is set.
     */
    private var searchActive = false
    /**
     * 0 means no submitted search is showing: the next search then starts at page 1 and clears the
     * list, while any other value makes search append to the current rows.
     */
    private var currentPage = 0
    /**
     * onTextChanged ignores one text change equal to this value and then clears it.
     */
    var pendingKeyword: String? = null
    /**
     * Last typed or searched text; resetSearch sets it to "" and onCleared to null, and
     * refreshFavorites rebuilds favorites only when it is non-empty.
     */
    private var keyword: String? = null
    /**
     * Taken from result.page.total and compared directly against currentPage in canLoadMore and
     * mergeResults.
     */
    private var totalCount = 0
    abstract val isFooterEnabled: Boolean
    abstract val isFavoriteSearchEnabled: Boolean
    /**
     * 已选中的食物
     */
    var foods: MutableList<Food> = ArrayList<Food>()
        @JvmName("setFoods") // 让 Java 调用的是 setFoods(...)
        set(value) {
            field = value
            // Runs only when the list is reassigned; adding to or removing from the current list
            // does not refresh any rows.
            refreshFavorites()
        }

    /**
     * Protected so that subclasses can emit edit-mode events; observers read them through
     * editModeEvents.
     */
    protected val mutableEditModeEvents = MutableSharedFlow<FoodDetailData.EditMode>()
    val editModeEvents: SharedFlow<FoodDetailData.EditMode>
        get() = mutableEditModeEvents
    /**
     * 搜索结果
     */
    private val mutableSearchItems = mutableStateListOf<SearchFoodItem>()
    val searchItems: List<SearchFoodItem>
        get() = mutableSearchItems
    /**
     * 搜索中
     */
    private val searchingLiveDataMutable = MutableLiveData<Boolean?>(false)
    /**
     * Set to true only while page 1 is loading, so later pages do not show this indicator.
     */
    val searchingLiveData: LiveData<Boolean?>
        get() = searchingLiveDataMutable

    abstract fun onCreateFoodClicked()

    /**
     * 加载搜索历史
     */
    fun loadSearchHistory() {
        viewModelScope.launch {
            ListMerger.merge(mutableSearchItems, searchHistoryItems())
        }
    }

    abstract fun onFoodItemClicked(foodItem: SearchFoodItem.FoodItem)

    /**
     * 更新选中的食物
     */
    protected fun updateSelectedFood(selectedFood: Food) {
        // Only the first row with a matching id is updated, even when the same food appears in
        // both the favorite and database sections.
        val i = mutableSearchItems.indexOfFirst { it is SearchFoodItem.FoodItem && it.food.id == selectedFood.id }
        if(i != -1) {
            val foodItem = mutableSearchItems[i] as SearchFoodItem.FoodItem
            // Copies the selected serving and unit into the row's food, records that serving as
            // selectedServing, and recomputes nutrition from selectedFood.
            mutableSearchItems[i] = foodItem.copy(food = foodItem.food.copy(
                defaultServing = selectedFood.defaultServing,
                defaultUnit = selectedFood.defaultUnit),
                selectedServing = selectedFood.defaultServing,
                totalNutrition = foodCalculateUtils.foodNutrition(selectedFood))
        }
    }

    /**
     * 搜索特定文字
     */
    fun search(keyword: String) {
        // Cancels pending autocomplete so that suggestions do not replace the results;
        // searchActive also makes a suggestion that is already running discard its result.
        foodRepository.cancelAutoComplete()
        searchActive = true
        // loadMore increments currentPage before calling search, so pages after the first skip
        // this reset and keep the existing rows.
        if (currentPage == 0) {
            currentPage = 1
            totalCount = 0
            mutableSearchItems.clear()
        }
        this.keyword = keyword
        searchingLiveDataMutable.value = currentPage == 1
        // The keyword is saved to history before the request, so it is kept even when the search
        // fails.
        addSearchKeyword(keyword)
        viewModelScope.launch {
            val result = foodRepository.searchFood(keyword, currentPage, currentCountryCode())
            // A null result sets totalCount to 0, which stops canLoadMore and the loading row.
            totalCount = result?.page?.total ?: 0
            // Snapshot without the loading row and network-error footer, so these are rebuilt on
            // every response.
            val withoutFooter = itemsWithoutFooter()
            // A null result gets an error footer, a later page is appended to the snapshot, and
            // the first page is built again as sections; withFooter returns null when a footer is
            // already present, and then nothing is merged.
            val newItems = if (result == null) {
                withFooter(withoutFooter)
            } else if (currentPage != 1) {
                buildSearchResults(result, withoutFooter)
            } else {
                buildFirstPageResults(result, keyword)
            }
            if (newItems != null) {
                // Example: page 1 with total 3 gives currentPage 1 < 3, so mergeResults appends a
                // LoadingItem; loadMore then fetches page 2 and appends it.
                ListMerger.merge(mutableSearchItems, mergeResults(newItems, withoutFooter))
            }
            searchingLiveDataMutable.value = false
        }
    }

    /**
     * 当文字变化时，判断是联想还是重置
     */
    fun onTextChanged(text: String) {
        if (pendingKeyword == text) {
            pendingKeyword = null
        } else if (text.isEmpty()) {
            resetSearch()
        } else {
            autocomplete(text)
        }
    }

    /**
     * 重置搜索结果
     */
    fun resetSearch() {
        foodRepository.cancelAutoComplete()
        // The rows are not cleared here; loadSearchHistory merges the history rows into the
        // current list.
        foodRepository.cancelSearchFood()
        currentPage = 0
        totalCount = 0
        searchActive = false
        keyword = ""
        searchingLiveDataMutable.value = false
        loadSearchHistory()
    }

    /**
     * 加载更多
     */
    fun loadMore(keyword: String) {
        if (canLoadMore()) {
            currentPage++
            search(keyword)
        }
    }

    /**
     * 重置时
     */
    override fun onCleared() {
        currentPage = 0
        totalCount = 0
        keyword = null
        pendingKeyword = null
        searchActive = false
        mutableSearchItems.clear()
    }

    /**
     * Picks the trailing row: EMPTY_RESULT when nothing new came back and no database rows were
     * shown, a LoadingItem while more pages remain, and otherwise MORE_ACTION when both flags are
     * set.
     */
    private fun mergeResults(newItems: List<SearchFoodItem>, withoutFooter: List<SearchFoodItem>): List<SearchFoodItem> {
        var newItems: List<SearchFoodItem> = newItems
        if (newItems.isEmpty() && hasNoDatabaseItems(withoutFooter)) {
            newItems = newItems + SearchFoodItem.FooterItem(FooterType.EMPTY_RESULT, isFooterEnabled)
        } else if (currentPage < totalCount && (newItems.isNotEmpty() || hasNoDatabaseItems(withoutFooter))) {
            // Skips the loading row when a footer, such as an error footer from withFooter, is
            // already in the list.
            val existing =
                newItems.any { it is SearchFoodItem.FooterItem }
            if (!existing) {
                newItems = newItems + SearchFoodItem.LoadingItem
            }
        } else {
            if (isFavoriteSearchEnabled) {
                if (isFooterEnabled) {
                    newItems = newItems + SearchFoodItem.FooterItem(FooterType.MORE_ACTION)
                }
            }
        }
        return newItems
    }

    /**
     * 更新关键字
     */
    private fun addSearchKeyword(keyword: String) {
        viewModelScope.launch {
            // Moves the keyword to the front without a duplicate and keeps ten; for example
            // ["rice","egg"] plus "egg" becomes ["egg","rice"].
            val foodSearchKeywords = foodPreferences.getSearchKeywords().toMutableList()
            foodSearchKeywords.remove(keyword)
            foodSearchKeywords.add(0, keyword)
            foodPreferences.setSearchKeywords(foodSearchKeywords.take(10))
        }
    }

    private fun buildSearchResults(
        result: FoodSearchResult,
        withoutFooter: List<SearchFoodItem>
    ): List<SearchFoodItem> {
        // Later pages add DATABASE rows without a new section header, after the rows already
        // shown.
        val foods = result.foods
        val items: MutableList<SearchFoodItem> = ArrayList<SearchFoodItem>(foods.size)
        for (food in foods) {
            items.add(toFoodItem(FoodSectionType.DATABASE, food))
        }
        return withoutFooter + items
    }

    /**
     * 更新搜索联想
     */
    private fun autocomplete(keyword: String) {
        foodRepository.cancelSearchFood()
        foodRepository.cancelAutoComplete()
        searchActive = false
        // Resetting the page here makes the next search clear the list instead of appending.
        currentPage = 0
        this.keyword = keyword
        if(keyword.isEmpty()) {
            loadSearchHistory()
            return
        }
        viewModelScope.launch {
            val result = foodRepository.foodAutoComplete(keyword, currentCountryCode())
            // A search submitted meanwhile keeps its results: a late suggestion list is dropped.
            if (searchActive) return@launch
            val newItems: List<SearchFoodItem>
            // A non-null result shows an autocomplete header with its keywords, and an empty list
            // still gives one row with the typed keyword.
            if (result != null) {
                val items = mutableListOf<SearchFoodItem>()
                items.add(SearchFoodItem.SectionItem(FoodSectionType.AUTOCOMPLETE))
                items.addAll(keywordItems(keyword, result))
                newItems = items
            } else if (foodRepository.isSearchFoodLoading()) {
                newItems = emptyList()
            } else if (this@FoodSearchViewModel.keyword.isNullOrEmpty()) {
                newItems = searchHistoryItems()
            } else {
                // A null result while another autocomplete is still loading leaves the list as it
                // is.
                if(foodRepository.isAutoCompleteLoading()) return@launch
                newItems = errorFooter()
            }
            ListMerger.merge(mutableSearchItems, newItems)
        }
    }

    /**
     * 首次构造搜索结果
     */
    private suspend fun buildFirstPageResults(
        result: FoodSearchResult,
        keyword: String
    ): List<SearchFoodItem> {
        // Favorite sections come first (from local favorites matched by keyword), then recipes,
        // then database foods; sectionItems leaves out empty sections along with their headers.
        val results = mutableListOf<SearchFoodItem>()
        if (!isFavoriteSearchEnabled) {
            results.addAll(sectionItems(FoodSectionType.DATABASE, result.foods))
        } else {
            val favoriteResults = foodRepository.getFoodsByKeyword(keyword)
            results.addAll(sectionItems(FoodSectionType.FAVORITE, favoriteResults))
            results.addAll(sectionItems(FoodSectionType.RECIPE, result.recipes))
            results.addAll(sectionItems(FoodSectionType.DATABASE, result.foods))
        }
        return results
    }

    /**
     * 除去加载更多、错误
     */
    private fun itemsWithoutFooter(): List<SearchFoodItem> {
        // Other footers, such as EMPTY_RESULT or MORE_ACTION, stay, and withFooter uses them to
        // avoid adding a second footer.
        val items = mutableListOf<SearchFoodItem>()
        for (item in mutableSearchItems) {
            if (item is SearchFoodItem.LoadingItem) continue
            if (item is SearchFoodItem.FooterItem && item.footerType == FooterType.NETWORK_ERROR) continue
            items.add(item)
        }
        return items
    }

    /**
     * 构造联想关键字条目
     */
    private fun keywordItems(
        keyword: String,
        autocompleteList: List<String>
    ): List<SearchFoodItem> {
        return if (autocompleteList.isEmpty()) {
            listOf(SearchFoodItem.KeywordItem(keyword = keyword))
        } else {
            val items: MutableList<SearchFoodItem> =
                ArrayList<SearchFoodItem>(autocompleteList.size)
            for (keyword in autocompleteList) {
                items.add(SearchFoodItem.KeywordItem(keyword = keyword))
            }
            items
        }
    }

    private fun errorFooter(): List<SearchFoodItem.FooterItem> {
        val item: SearchFoodItem.FooterItem
        // Shows a network error when the device is offline and a failure footer otherwise; only
        // the failure footer receives isFooterEnabled.
        if (NetworkMonitor.instance.isDisconnected) {
            item = SearchFoodItem.FooterItem(FooterType.NETWORK_ERROR)
        } else {
            item = SearchFoodItem.FooterItem(FooterType.FAIL_RESULT, isFooterEnabled)
        }
        return listOf(item)
    }

    private fun toFoodItem(
        sectionType: FoodSectionType,
        food: Food
    ): SearchFoodItem.FoodItem {
        // A food already in foods shows its selected serving and unit, and nutrition is computed
        // for that serving; other foods show 0 servings and their own defaults.
        var servings = 0f
        val selectedFood = foods.find{it.id == food.id}
        val selectedFound = selectedFood != null
        if (selectedFound) {
            servings = selectedFood.defaultServing
        }
        val clonedFood = if (selectedFound) food.copy(
            defaultServing = selectedFood.defaultServing,
            defaultUnit = selectedFood.defaultUnit
        ) else {food.copy()}
        val nutritions = foodCalculateUtils.foodNutrition(clonedFood)
        return SearchFoodItem.FoodItem(sectionType, clonedFood, servings, nutritions)
    }

    private fun searchHistoryItems(): List<SearchFoodItem> {
        val keywords = foodPreferences.getSearchKeywords()
        // No saved keywords means no history header either.
        if (keywords.isEmpty()) return emptyList()
        val items: MutableList<SearchFoodItem> =
            ArrayList<SearchFoodItem>(keywords.size)
        for (keyword in keywords) {
            items.add(SearchFoodItem.KeywordItem(SearchFoodItem.KeywordType.HISTORY, keyword))
        }
        val mutableListOf = mutableListOf<SearchFoodItem>()
        mutableListOf.add(SearchFoodItem.SectionItem(FoodSectionType.SEARCH_HISTORY))
        mutableListOf.addAll(items)
        return mutableListOf
    }

    private fun sectionItems(
        sectionType: FoodSectionType,
        foods: List<Food>
    ): List<SearchFoodItem> {
        // An empty list returns no rows, so a section header never appears without items.
        if (foods.isEmpty()) return emptyList<SearchFoodItem>()
        val items = mutableListOf<SearchFoodItem>()
        items.add(SearchFoodItem.SectionItem(sectionType))
        val foodItems: MutableList<SearchFoodItem> =
            ArrayList<SearchFoodItem>(foods.size)
        for (food in foods) {
            foodItems.add(toFoodItem(sectionType, food))
        }
        items.addAll(foodItems)
        return items
    }

    /**
     * 当前国家
     */
    private fun currentCountryCode(): String {
        // Combines the saved search region with the repository's country code; the returned iso2
        // code is passed with every search and autocomplete.
        val resolvedRegion = FoodDisplayHelper.resolveRegion(
            foodPreferences.getSearchRegion(), corRepository.countryIso2
        )
        return resolvedRegion.iso2
    }

    private fun withFooter(withoutFooter: List<SearchFoodItem>): List<SearchFoodItem>? {
        // Returns null when the snapshot already ends in a footer, which leaves the list
        // unchanged.
        val has = withoutFooter.isNotEmpty() && withoutFooter.any{ it is SearchFoodItem.FooterItem }
        if(has) return null
        val newItems = if (withoutFooter.isNotEmpty()) {
            withoutFooter + errorFooter()
        } else {
            // With nothing to show, the page goes back to 0 so that the next search starts again
            // from a cleared page 1.
            currentPage = 0
            errorFooter()
        }
        return newItems
    }

    /**
     * Matches both the favorite header and its food rows, so they are removed together.
     */
    private fun isFavoriteItem(item: SearchFoodItem): Boolean {
        return (item is SearchFoodItem.SectionItem &&
                item.sectionType == FoodSectionType.FAVORITE) || (item is SearchFoodItem.FoodItem &&
                item.sectionType == FoodSectionType.FAVORITE)
    }

    private fun hasNoDatabaseItems(newItems: List<SearchFoodItem>): Boolean {
        return newItems.none { item -> item is SearchFoodItem.FoodItem && item.sectionType == FoodSectionType.DATABASE }
    }

    /**
     * False before any search, after a failed page, and once currentPage reaches totalCount.
     */
    private fun canLoadMore(): Boolean = searchActive &&
            currentPage < totalCount

    private fun refreshFavorites() {
        // An empty list has no rows to update, so nothing is launched.
        if (mutableSearchItems.isEmpty()) return
        viewModelScope.launch {
            if (isFavoriteSearchEnabled && !keyword.isNullOrEmpty()) {
                updateFavoriteFoodItems(keyword ?: "")
            }
            syncSelectedFoods()
        }
    }

    private suspend fun updateFavoriteFoodItems(keyword: String) {
        // Removes the old favorite section and puts the new one at index 0, where
        // buildFirstPageResults also places it; when no favorites match, the section is simply
        // removed.
        mutableSearchItems.removeAll{isFavoriteItem(it)}
        val startIndex = 0
        val sectionItems =
            sectionItems(FoodSectionType.FAVORITE, foodRepository.getFoodsByKeyword(keyword))
        if (sectionItems.isNotEmpty()) {
            mutableSearchItems.addAll(startIndex, sectionItems)
        }
    }

    private fun syncSelectedFoods() {
        // Updates only rows whose food is still in foods, and leaves rows of foods no longer in
        // foods unchanged.
        val currentFoodIds = foods.map { it.id }.toSet()
        for (index in mutableSearchItems.indices) {
            val item = mutableSearchItems[index]
            if (item is SearchFoodItem.FoodItem && currentFoodIds.contains(item.food.id)) {
                val food = foods.first{it.id == item.food.id}
                val foodItem = item as SearchFoodItem.FoodItem
                mutableSearchItems[index] = foodItem.copy(
                    food = foodItem.food.copy(
                        defaultServing = food.defaultServing,
                        defaultUnit = food.defaultUnit
                    ),
                    selectedServing = food.defaultServing,
                    totalNutrition = foodCalculateUtils.foodNutrition(food)
                )
            }
        }
    }

    companion object
}
