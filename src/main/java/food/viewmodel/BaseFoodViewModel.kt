/*
 * Holds the LiveData a food detail screen observes and recomputes it when the serving or unit
 * changes. loadData stores the FoodDetailData, posts the first photo, then calls the subclass hook
 * onDataLoaded. changeServing and changeUnit write into the stored food and call
 * updateNutritionViews, which only patches nutrition and summary values that are already set, so a
 * subclass must publish those first. Subclasses write through the protected getMutable accessors,
 * while observers get read-only LiveData. After clearData, serving and unit changes do nothing
 * until loadData runs again.
 */
package food.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.common2.ConsumableEvent
import app.food.FoodDetails
import com.h2.food.model.data.Food
import com.h2.food.model.data.FoodDetailData
import com.h2.food.model.data.FoodDetailViewData
import com.h2.food.model.data.Nutrition
import com.h2.models.diary.DiaryPhoto
import format.number.NumberFormatter
import nutrition.NutritionCalculator

abstract class BaseFoodViewModel(
    private val defaultLocalization: FoodDetails,
    private val foodCalculateUtils: NutritionCalculator
) : ViewModel() {

    private val nutrition = MutableLiveData<FoodDetailViewData.NutritionView>()
    private val macronutrients = MutableLiveData<FoodDetailViewData.MacronutrientView>()
    private val summary = MutableLiveData<FoodDetailViewData.SummaryView?>()
    private val flag = MutableLiveData<Boolean>()

    private val photo = MutableLiveData<DiaryPhoto?>()
    private val resetEvent = MutableLiveData<ConsumableEvent<Unit>>()
    private val servings = MutableLiveData<ConsumableEvent<FoodDetailViewData.ServingView>>()

    /**
     * Set by loadData and cleared by clearData; each recompute path returns early while it is
     * null.
     */
    private var detailData: FoodDetailData? = null

    fun getFlag(): LiveData<Boolean> = flag

    protected fun getMutableFlag(): MutableLiveData<Boolean> = flag

    fun getPhoto(): LiveData<DiaryPhoto?> = photo

    protected fun getMutablePhoto(): MutableLiveData<DiaryPhoto?> = photo

    fun getServings(): LiveData<ConsumableEvent<FoodDetailViewData.ServingView>> =
            servings

    protected fun getMutableServings(): MutableLiveData<ConsumableEvent<FoodDetailViewData.ServingView>> = servings

    fun getNutrition(): LiveData<FoodDetailViewData.NutritionView> = nutrition

    protected fun getMutableNutrition(): MutableLiveData<FoodDetailViewData.NutritionView> = nutrition

    fun getMacronutrients(): LiveData<FoodDetailViewData.MacronutrientView> = macronutrients

    fun getResetEvent(): LiveData<ConsumableEvent<Unit>> = resetEvent

    protected fun getMutableResetEvent(): MutableLiveData<ConsumableEvent<Unit>> = resetEvent

    fun getSummary(): LiveData<FoodDetailViewData.SummaryView?> = summary

    protected fun getMutableSummary(): MutableLiveData<FoodDetailViewData.SummaryView?> = summary

    abstract fun onDataLoaded(data: FoodDetailData)

    abstract fun getServing(): Float

    abstract fun resetState()

    protected fun isEditableCustomFood(food: Food): Boolean {
        // All three must hold: sodium tracked as isSodiumTracked decides, customized, and no
        // breakdown. A food with a breakdown is never editable here.
        return isSodiumTracked(food) && food.isCustomized && !food.hasBreakdown()
    }

    protected fun isSodiumTracked(food: Food): Boolean {
        // Requires a metric localization as well as sodium above zero, so a sodium of exactly 0
        // counts as untracked.
        return defaultLocalization.isMetric && food.safeNutrition.sodium > 0f
    }

    fun clearData() {
        detailData = null
        resetState()
    }

    fun loadData(data: FoodDetailData) {
        detailData = data
        // firstOrNull posts null for a food with no photos, which clears any photo shown before.
        photo.value = data.food.photos.firstOrNull()
        // The photo and detailData are set before the hook runs, so onDataLoaded can already rely
        // on them.
        onDataLoaded(data)
    }

    protected fun updateNutritionViews(serving: Float) {
        val food = detailData?.food ?: return

        val updateNutrition = food.scaledNutrition(serving)

        // The existing view is changed in place and then reassigned so observers are notified. If
        // no nutrition view was published yet, nothing is posted.
        nutrition.value?.apply {
            dataChangedType = 1
            nutrition = updateNutrition
        }?.let { nutrition.value = it }

        // Unlike nutrition and summary, macronutrients are posted even when no earlier value
        // exists.
        updateMacronutrients(updateNutrition)

        // Same in-place patch as above, and it also re-enables the summary button.
        summary.value?.apply {
            calories = updateNutrition.calories
            carbohydrate = updateNutrition.carbohydrate
            isButtonEnabled = true
        }?.let { summary.value = it }
    }


    protected fun Food.scaledNutrition(serving: Float): Nutrition {
        // A food with a breakdown gets its totals from the calculator; otherwise its stored
        // safeNutrition is used. Either one is then scaled by the serving.
        val baseNutrition = if (hasBreakdown()) {
            foodCalculateUtils.foodNutrition(this)
        } else {
            safeNutrition
        }
        return baseNutrition.multiplyNutritionByServing(serving)
    }

    open fun changeServing(serving: Float) {
        val food = detailData?.food ?: return
        // A serving equal to the current one is ignored, so repeating a selection does not
        // republish. Otherwise the new serving is written into the loaded food object itself.
        if (food.defaultServing == serving) return
        food.defaultServing = serving
        updateNutritionViews(serving)
    }

    open fun changeUnit(unit: String) {
        if (detailData?.food?.defaultUnit == unit) return
        detailData?.food?.defaultUnit = unit
        // The serving did not change here, so the subclass's getServing supplies it for the
        // recompute.
        updateNutritionViews(getServing())
    }

    protected fun updateMacronutrients(nutrition: Nutrition) {
        val carba = nutrition.carbohydrate
        val protein = nutrition.protein
        val fat = nutrition.fat

        // Uses 4 kcal per gram for carbohydrate and protein and 9 for fat. For example, 10 g
        // carbohydrate, 5 g protein and 2 g fat give 40, 20 and 18 kcal, 78 in total, which yields
        // 51, 26 and 23 percent. Each share is rounded on its own, so the three need not sum to
        // 100.
        val carbCals = carba * 4
        val protCals = (protein * 4)
        val fatCals = (fat * 9)
        val totalCals = carbCals + protCals + fatCals

        val carbPct = percentOf(carbCals, totalCals)
        val protPct = percentOf(protCals, totalCals)
        val fatPct = percentOf(fatCals, totalCals)

        macronutrients.value = FoodDetailViewData.MacronutrientView(
            carbPct, protPct, fatPct
        )
    }

    /**
     * With a total of 0, the division gives NaN and the result falls back to 0, so all three
     * shares read 0. Other values are rounded half up to whole numbers before toInt.
     */
    private fun percentOf(part: Float, total: Float) =
            (part / total * 100)
                    .takeIf { !it.isNaN() && !it.isInfinite() }
                    ?.let { NumberFormatter.roundFloatHalfUp(it, 0) }
                    ?.toInt() ?: 0
}
