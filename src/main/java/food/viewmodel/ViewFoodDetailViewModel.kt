/*
 * Builds the state of a food detail screen from a loaded FoodDetailData.ViewMode and exposes it as
 * LiveData: serving, nutrition, name, favorite state, summary and one-shot events. onDataLoaded
 * stores the view mode and publishes every view from it. Later calls such as changeServing,
 * getServing, emitServingData, confirmFood and updateFavorite read or change that stored view
 * mode. After resetState clears it, those calls find nothing to act on.
 */
package food.viewmodel

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common2.ConsumableEvent
import app.country2.JapanCountryProfile
import app.food.FoodDetails
import app.prefs.FoodPreferences
import com.h2.food.model.annotation.FoodDataSource
import com.h2.food.model.data.Food
import com.h2.food.model.data.FoodDetailData
import com.h2.food.model.data.FoodDetailViewData
import com.h2.food.model.data.Nutrition
import com.h2.food.model.repository.FoodRepository
import kotlinx.coroutines.launch
import nutrition.NutritionCalculator

@StabilityInferred(parameters = 0)
class ViewFoodDetailViewModel(
  private val foodPreferences: FoodPreferences,
  private val foodRepository: FoodRepository,
  private val defaultLocalization: FoodDetails,
  foodCalculateUtils: NutritionCalculator,
) : BaseFoodViewModel(defaultLocalization, foodCalculateUtils) {
  /**
   * Null before any load and after resetState; member calls are guarded with ?. or an explicit
   * null check, so they skip their work.
   */
  private var viewMode: FoodDetailData.ViewMode? = null
  private val foodName = MutableLiveData<String>()
  private val foodNameView = MutableLiveData<FoodDetailViewData.FoodNameView>()
  private val favoriteState = MutableLiveData<Boolean?>()
  private val foodData = MutableLiveData<ConsumableEvent<Food>>()
  private val servingData = MutableLiveData<ConsumableEvent<Pair<Food, Float>>>()
  private val dismissEvent = MutableLiveData<ConsumableEvent<Unit>>()

  override fun onDataLoaded(data: FoodDetailData) {
    if (data is FoodDetailData.ViewMode) {
      viewMode = data
      val food = data.food
      // A serving of zero or less falls back to the food's default, e.g. serving 0 with default
      // 100 gives 100, and nutrition is scaled to 100.
      val serving = (data.serving.takeIf { it > 0 } ?: food.defaultServing)
      val nutrition = food.scaledNutrition(serving)
      publishServingView(data, serving)
      publishNutritionView(food, nutrition)
      foodName.value = food.name
      updateFavoriteState(data)
      updateFoodName(VIEW_TYPE, food)
      updateMacronutrients(nutrition)
      publishSummary(data, nutrition)
      // The dismiss event fires for an editable custom food whose id is not yet marked in the salt
      // tooltip map; confirmFood writes that mark so later loads skip the event.
      if (needsConfirmation(food)) {
        dismissEvent.value = ConsumableEvent(Unit)
      }
    }
  }

  override fun resetState() {
    viewMode = null
  }

  override fun changeServing(serving: Float) {
    // With no view mode, null == serving is false, so the nutrition views are still recomputed
    // even though nothing is stored.
    if (viewMode?.serving == serving) return
    viewMode?.serving = serving
    updateNutritionViews(serving)
  }

  fun confirmFood() {
    viewMode?.food?.let { food ->
      val salt = foodPreferences.getSaltTooltipMap()
      salt[food.id] = true
      foodPreferences.setSaltTooltipMap(salt)
    }
  }

  fun getFoodNameView(): LiveData<FoodDetailViewData.FoodNameView> = foodNameView

  fun getFavoriteState(): LiveData<Boolean?> = favoriteState

  open fun getScreenName(): String {
    // Checked in priority order: a name view flagged isOishiKenko wins, then custom foods, then
    // favorites, else the database name.
    return if (foodNameView.value?.isOishiKenko() == true)
      "View_Recipe_Food_Detail"
    else {
      val dataType =
        FoodDataSource.isCustomFood(viewMode?.food?.foodDataType)
      if (dataType) {
        "View_Custom_Food"
      } else {
        if (viewMode?.food?.isFavorite == true)
          "View_Favorite_Food"
        else
          "View_Database_Food_Detail"
      }
    }
  }

  fun getServingData(): LiveData<ConsumableEvent<Pair<Food, Float>>> = servingData

  fun getDismissEvent(): LiveData<ConsumableEvent<Unit>> = dismissEvent

  fun getFoodName(): LiveData<String> = foodName

  fun getFoodDataEvent(): LiveData<ConsumableEvent<Food>> = foodData

  /**
   * Fallback chain: a positive stored serving, else the food's default serving, else 1 when no
   * view mode is loaded; e.g. serving -1 with default 50 gives 50.
   */
  override fun getServing(): Float = viewMode?.serving?.takeIf { it > 0 } ?: viewMode?.food?.defaultServing ?: 1f


  fun emitServingData() {
    viewMode?.let { servingData.value = ConsumableEvent((it.food to getServing())) }
  }

  fun updateFavorite(favorite: Boolean) {
    // The flag is raised before the coroutine starts and cleared on every path inside it,
    // including the early return.
    getMutableFlag().value = true
    viewModelScope.launch {
      val vm = viewMode
      if (vm == null) {
        getMutableFlag().value = false
        return@launch
      }

      val updatedFood = foodRepository.updateFavoriteFood(vm.food, favorite)
      // A null result counts as failure: the name view is rebuilt from the unchanged food and a
      // reset event is sent.
      if (updatedFood != null) {
        vm.food = updatedFood
        foodData.value = ConsumableEvent(updatedFood)
        // After a favorite change the name view is rebuilt with view type 1 rather than VIEW_TYPE.
        updateFoodName(1, updatedFood)
        updateFavoriteState(vm)
      } else {
        updateFoodName(1, vm.food)
        getMutableResetEvent().value = ConsumableEvent(Unit)
      }
      getMutableFlag().value = false
    }
  }

  private fun updateFoodName(updateType: Int, it: Food) {
    foodNameView.value = createFoodNameView(updateType, it)
  }

  private fun createFoodNameView(viewType: Int, food: Food): FoodDetailViewData.FoodNameView {
    val name =
      if (food.brandName.isEmpty()) food.name else food.name + "(" + food.brandName + ")"
    val favoriteIconView =
      if (FoodDataSource.canAddFavorite(food.foodDataType) || food.isCustomized)
        FoodDetailViewData.FavoriteView(food.isCustomized, food.isFavorite)
      else null

    val externalLink = food.externalLink.takeIf { it.isNotEmpty() }
    return FoodDetailViewData.FoodNameView(viewType, name, favoriteIconView, externalLink)
  }

  private fun updateFavoriteState(vm: FoodDetailData.ViewMode) {
    if (shouldShowFavorite(vm)) {
      // Three states: true or false for whether the food is custom when shown, null when hidden.
      favoriteState.value = FoodDataSource.isCustomFood(vm.food.foodDataType)
    } else {
      favoriteState.value = null
    }
  }

  private fun shouldShowFavorite(vm: FoodDetailData.ViewMode) = when {
    // Message origin is checked first, so it hides the favorite state even for favorite or
    // customized foods.
    vm.isFromMessage -> false
    vm.food.isFavorite -> true
    vm.food.isCustomized -> true
    else -> false
  }

  private fun publishServingView(
    data: FoodDetailData.ViewMode,
    serving: Float
  ) {
    val food = data.food
    // The serving view type depends on where the detail screen was opened from
    val view = FoodDetailViewData.ServingView(
      if (data.isFromMessage || !data.isFromDiary) {
        4
      } else {
        if (FoodDataSource.isDatabaseFood(data.food.foodDataType)) 1 else 2
      },
      serving, food.defaultUnit, food.nutritions?.map { it.key } ?: emptyList()
    )
    val mutableServing = getMutableServings()
    mutableServing.value = ConsumableEvent(view)
  }

  private fun publishNutritionView(
    food: Food,
    nutrition: Nutrition
  ) {
    getMutableNutrition().value = FoodDetailViewData.NutritionView(
      0, nutrition,
      false, defaultLocalization.isMetric, isEditableCustomFood(food), isSodiumTracked(food), defaultLocalization is JapanCountryProfile
    )
  }

  private fun publishSummary(
    data: FoodDetailData.ViewMode,
    nutrition: Nutrition
  ) {
    getMutableSummary().value =
      if (data.isFromDiary && !data.isFromMessage) FoodDetailViewData.SummaryView(
        nutrition.calories,
        nutrition.carbohydrate, !data.isSelected, MODE_SUMMARY
      ) else null
  }

  private fun needsConfirmation(food: Food): Boolean {
    // A missing entry counts as unconfirmed because only an explicit true passes.
    return isEditableCustomFood(food) && foodPreferences.getSaltTooltipMap()[food.id] != true
  }

  companion object {
    private const val VIEW_TYPE = 0
    private const val MODE_SUMMARY = 2
  }
}
