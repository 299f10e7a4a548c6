/*
 * Loads the region choices and the favorite foods at the same time, then publishes both into one
 * UI state flow. The region picked from the available list sets the search keyword, which is the
 * title of that region's compact country config. Favorites become food items with nutrition for
 * their default serving, placed under a favorite section header. A later region selection replaces
 * the region and keyword together and passes the region's iso2 code to setCountry.
 */
package app.pellalix

import androidx.lifecycle.viewModelScope
import com.h2.food.model.data.Food
import com.h2.food.model.data.RegionOptionData
import com.h2.food.model.enums.FoodSectionType
import com.h2.food.model.enums.Region
import com.h2.food.model.item.FoodListItem
import com.h2.food.model.item.FoodListItem.FoodItem
import com.h2.food.model.repository.FoodRepository
import app.config2.RemoteConfigManager
import app.country5.CountryRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nutrition.NutritionCalculator
import food.recognition.FavoriteFoodUiState
import app.region.RegionConfigs
import app.prefs.FoodPreferences
import food.viewmodel.FoodRegionViewModel

class RecognitionFavoriteFoodViewModel(
    foodPreferences: FoodPreferences,
    corRepository: CountryRepository,
    remoteConfig: RemoteConfigManager,
    private val foodRepository: FoodRepository,
    private val foodCalculateUtils: NutritionCalculator,
) : FoodRegionViewModel(
    foodPreferences,
    corRepository,
    remoteConfig
) {

    /**
     * The only writable state; every change goes through update, which copies the old state, so
     * fields not named in a change keep their values.
     */
    private val mutableUiState = MutableStateFlow(FavoriteFoodUiState())
    val uiState: StateFlow<FavoriteFoodUiState> = mutableUiState.asStateFlow()

    override fun start(appVersion: String) {
        // The base start runs first, then loading is launched without waiting, so start returns
        // before the state is filled.
        super.start(appVersion)
        loadInitialData(appVersion)
    }

    private fun loadRegionInfo(appVersion: String): Pair<RegionOptionData, String> {
        val regions = getAvailableRegions(appVersion)
        val defaultRegion = regions.pickRegion()
        // The keyword is derived from the region the same way as in selectRegion, so both paths
        // give the same keyword for one region.
        val loadRegionConfig = RegionConfigs.getCompactCountryConfig(defaultRegion.iso2).title
        return RegionOptionData(regions, defaultRegion) to loadRegionConfig
    }

    private fun loadInitialData(appVersion: String) {
        viewModelScope.launch {
            // 两个独立任务并行
            val regionJob = async { loadRegionInfo(appVersion) }
            // Both tasks are children of the same launch, so a failure in either one cancels the
            // launch and no partial state is written.
            val favoritesJob = async { fetchFavoriteFoodItems() }

            // 等待两个任务结果
            val (regionConfig, favoriteItems) = regionJob.await() to favoritesJob.await()

            mutableUiState.update { old ->
                old.copy(
                    regionOptionData = regionConfig.first,
                    foodSearchKeyword = regionConfig.second,
                    favoriteFoodItems = buildFavoriteSection(favoriteItems)
                )
            }
        }
    }

    fun selectRegion(region: Region) {
        // Region and keyword change in a single update, so observers never see a keyword that
        // belongs to a different region.
        mutableUiState.update { old ->
            val foodSearchKeyword = RegionConfigs.getCompactCountryConfig(region.iso2).title
            old.copy(
                regionOptionData = old.regionOptionData.copy(currentRegion = region),
                foodSearchKeyword = foodSearchKeyword
            )
        }
        // The country is passed on only after the UI state already shows the new region.
        setCountry(region.iso2)
    }

    private suspend fun fetchFavoriteFoodItems(): List<FoodItem> {
        val favorites = foodRepository.getFavoriteFoods()
        return favorites.map { food ->
            toFoodItem(food)
        }
    }

    private fun buildFavoriteSection(favoriteFoodItems: List<FoodItem>): List<FoodListItem> {
        // With no favorites the list is empty, so no header is shown on its own.
        if (favoriteFoodItems.isEmpty()) return emptyList()
        val items = mutableListOf<FoodListItem>()
        // Example: two favorites give three entries, the FAVORITE header and then both items in
        // repository order.
        items.add(FoodListItem.SectionItem(FoodSectionType.FAVORITE))
        items.addAll(favoriteFoodItems)
        return items
    }

    private fun toFoodItem(food: Food): FoodItem {
        return FoodItem(
            food = food,
            totalNutrition = foodCalculateUtils.baseFoodNutrition(
                food,
                food.defaultServing
            )
        )
    }
}
