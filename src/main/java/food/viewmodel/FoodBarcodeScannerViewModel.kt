/*
 * Looks up a scanned barcode and tells the screen either to show the food it found or to open a
 * blank create form. searchFoodBarcode drives the whole flow. It raises loading, resolves the
 * search region and queries the repository inside viewModelScope. It then clears loading and posts
 * one of two one-shot events, which observers read through getViewMode or getEditMode.
 */
package food.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common2.ConsumableEvent
import app.country5.CountryRepository
import app.prefs.FoodPreferences
import com.h2.food.model.data.Food
import com.h2.food.model.data.FoodDetailData.EditMode
import com.h2.food.model.data.FoodDetailData.ViewMode
import com.h2.food.model.repository.FoodRepository
import kotlinx.coroutines.launch
import nutrition.FoodDisplayHelper

class FoodBarcodeScannerViewModel(
    private val foodRepository: FoodRepository,
    private val corRepository: CountryRepository,
    private val foodPreferences: FoodPreferences
) : ViewModel() {
    private val loading = MutableLiveData(false)
    private val editMode = MutableLiveData<ConsumableEvent<EditMode>>()
    private val viewMode = MutableLiveData<ConsumableEvent<ViewMode>>()

    private fun buildEditMode(barcode: String): EditMode {
        return EditMode(isFromDiary = true, editState = "create", barcode = barcode)
    }

    private fun buildViewMode(
        food: Food,
        customFoods: List<Food>,
    ): ViewMode {
        // The food is deep-copied so the view-mode screen gets its own instance rather than the
        // one passed in.
        val copiedFood: Food = food.deepCopy()
        val customFoodIds =
            customFoods.map { it.id }
        // The food counts as selected when its id matches any id in customFoods; e.g. ids [3, 7]
        // with a food id of 7 gives true.
        val selected: Boolean = customFoodIds.contains(food.id)
        return ViewMode(
            food = copiedFood,
            isFromDiary = true,
            serving = 1f,
            isSelected = selected
        )
    }

    fun getLoading(): LiveData<Boolean> {
        return loading
    }

    fun searchFoodBarcode(barcode: String, selectedCustomFoods: List<Food>) {
        loading.value = true
        viewModelScope.launch {
            // FoodDisplayHelper.resolveRegion combines the saved search-region preference with the
            // country repository's ISO code, and only the resulting iso2 code is sent with the
            // query.
            val countryISO: String = FoodDisplayHelper.resolveRegion(
                foodPreferences.getSearchRegion(),
                corRepository.countryIso2
            ).iso2

            val food = foodRepository.searchFoodByBarcode(barcode, countryISO)

            // Loading is cleared before either event is posted, so observers see loading stop
            // before they are told which screen to open.
            loading.value = false
            if (food == null) {
                // When no food matches, the create form opens with the scanned barcode already
                // filled in.
                editMode.value = ConsumableEvent(buildEditMode(barcode))
            } else {
                viewMode.value = ConsumableEvent(buildViewMode(food, selectedCustomFoods))
            }
        }
    }

    fun getViewMode(): LiveData<ConsumableEvent<ViewMode>> {
        return viewMode
    }

    fun getEditMode(): LiveData<ConsumableEvent<EditMode>> {
        return editMode
    }
}
