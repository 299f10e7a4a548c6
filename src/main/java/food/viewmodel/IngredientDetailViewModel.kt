/*
 * Drives the detail screen for an ingredient. Only IngredientMode data is handled, and other
 * FoodDetailData types leave every view unchanged. On load, it scales the nutrition once at the
 * food's default serving and publishes servings, nutrition, name, macronutrients and summary from
 * that result. publishServingPair later emits the food with its current default serving.
 * resetState forgets the ingredient, so getServing then returns 1 and publishServingPair does
 * nothing.
 */
package food.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common2.ConsumableEvent
import app.country2.JapanCountryProfile
import app.food.FoodDetails
import com.h2.food.model.data.Food
import com.h2.food.model.data.FoodDetailData
import com.h2.food.model.data.FoodDetailViewData
import com.h2.food.model.data.Nutrition
import nutrition.NutritionCalculator

class IngredientDetailViewModel(
    defaultLocalization: FoodDetails,
    foodCalculateUtils: NutritionCalculator
) : BaseFoodViewModel(defaultLocalization, foodCalculateUtils) {

    /**
     * Keeps its own reference because the base class's copy is private.
     */
    private val localization = defaultLocalization

    private val title = MutableLiveData<String>()

    private val foodName = MutableLiveData<FoodDetailViewData.FoodNameView>()

    fun getFoodName(): LiveData<FoodDetailViewData.FoodNameView> = foodName

    private val servingPair =
            MutableLiveData<ConsumableEvent<Pair<Food, Float>>>()

    fun getScreenName(): String {
        return "View_Database_Food_Detail"
    }

    fun getServingPair(): LiveData<ConsumableEvent<Pair<Food, Float>>> = servingPair

    fun getTitle(): LiveData<String> = title

    private var ingredientMode: FoodDetailData.IngredientMode? = null

    override fun onDataLoaded(data: FoodDetailData) {
        if (data is FoodDetailData.IngredientMode) {
            ingredientMode = data
            val food = data.food

            // Computed once, so all published views show the same numbers.
            val updateNutrition = food.scaledNutrition(food.defaultServing)

            publishServings(food)
            publishNutrition(updateNutrition, food)
            publishFoodName(food)
            updateMacronutrients(updateNutrition)
            publishSummary(updateNutrition)
        }
    }

    override fun resetState() {
        ingredientMode = null
    }

    public override fun getServing(): Float {
        // Falls back to a serving of 1 when no ingredient is loaded.
        return ingredientMode?.food?.defaultServing ?: 1f
    }

    private fun publishServings(food: Food) {
        // The unit choices are the keys of food.nutritions, or an empty list when that is null.
        getMutableServings().value = ConsumableEvent(
            FoodDetailViewData.ServingView(
                1,
                food.defaultServing,
                food.defaultUnit,
                food.nutritions?.map { it.key } ?: listOf(),
            )
        )
    }

    private fun publishNutrition(
        updateNutrition: Nutrition,
        food: Food
    ) {
        // The flags combine a metric localization, editability, sodium tracking and whether the
        // localization is a JapanCountryProfile.
        getMutableNutrition().value = FoodDetailViewData.NutritionView(
            0,
            updateNutrition,
            false,
            localization.isMetric,
            isEditableCustomFood(food),
            isSodiumTracked(food),
            localization is JapanCountryProfile
        )
    }

    private fun publishFoodName(food: Food) {
        foodName.value = FoodDetailViewData.FoodNameView(
            0,
            if (food.brandName.isEmpty()) {
                food.name
            } else "${food.name}(${food.brandName})",
            null,
            food.externalLink.takeIf { it.isNotEmpty() },
        )
    }

    private fun publishSummary(updateNutrition: Nutrition) {
        getMutableSummary().value = FoodDetailViewData.SummaryView(
            updateNutrition.calories,
            updateNutrition.carbohydrate,
            true,
            2
        )
    }

    fun publishServingPair() {
        ingredientMode?.food?.let {
            // Nothing is emitted when no ingredient is loaded. The serving is read at call time,
            // so it reflects any changeServing made after loading.
            servingPair.value = ConsumableEvent(Pair(it, it.defaultServing))
        }
    }
}
