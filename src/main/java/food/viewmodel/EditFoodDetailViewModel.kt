/*
 * Holds the editable state of one food in the detail editor and exposes it as LiveData views and
 * one-shot events. onDataLoaded accepts only an EditMode payload, keeps it in editMode with a
 * backup copy of its food, and fills the serving, nutrition, share, name, breakdown, macronutrient
 * and summary views. The update methods then change editMode's food in place and refresh only the
 * views they affect. createFood and deleteFood write through the repository inside viewModelScope
 * and set the base class's flag while the write runs. onBackPressed compares the edited food with
 * the backup to choose between the discard dialog and exit, and resetState clears both so the next
 * load takes a fresh backup.
 */
package food.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common2.ConsumableEvent
import app.country2.JapanCountryProfile
import app.food.FoodDetails
import com.h2.food.model.annotation.EditFoodState
import com.h2.food.model.annotation.FoodDataSource
import com.h2.food.model.data.Food
import com.h2.food.model.data.FoodDetailData
import com.h2.food.model.data.FoodDetailViewData
import com.h2.food.model.data.FoodGroups
import com.h2.food.model.data.Nutrition
import com.h2.food.model.repository.FoodRepository
import com.h2.models.diary.DiaryPhoto
import kotlinx.coroutines.launch
import nutrition.NutritionCalculator
import java.io.File

class EditFoodDetailViewModel(
    private val repository: FoodRepository,
    private val defaultLocalization: FoodDetails,
    foodCalculateUtils: NutritionCalculator,
) : BaseFoodViewModel(defaultLocalization, foodCalculateUtils) {
    private val editStateLiveData = MutableLiveData<String>()
    private val foodNameLiveData = MutableLiveData<FoodDetailViewData.EditFoodNameView>()
    private val foodBreakdownLiveData =
        MutableLiveData<FoodDetailViewData.FoodBreakdownView>()
    private val shareInDatabaseLiveData =
        MutableLiveData<FoodDetailViewData.ShareInDatabaseView>()

    private val createdEvent = MutableLiveData<ConsumableEvent<Unit>>()
    private val savedIdEvent = MutableLiveData<ConsumableEvent<Long>>()
    private val discardDialogEvent = MutableLiveData<ConsumableEvent<Unit>>()
    private val exitEvent = MutableLiveData<ConsumableEvent<Unit>>()

    private var originalFood: Food? = null
    private var editMode: FoodDetailData.EditMode? = null
    /**
     * Before any EditMode is loaded, the serving is 1.0.
     */
    override fun getServing(): Float = editMode?.food?.defaultServing ?: 1.0f

    override fun onDataLoaded(data: FoodDetailData) {
        if (data is FoodDetailData.EditMode) {
            editMode = data
            val food = data.food
            // Nutrition is scaled once to the default serving and reused by the nutrition,
            // macronutrient and summary views below.
            val nutrition = food.scaledNutrition(food.defaultServing)
            updateServing(food)
            updateNutrition(nutrition, food)
            updateShareState(food)
            // The backup runs after updateShareState, so the isShared value forced there is part
            // of the snapshot and does not count as an unsaved change in onBackPressed.
            backupOriginalFood(food)
            editStateLiveData.value = data.editState
            foodNameLiveData.value = FoodDetailViewData.EditFoodNameView(
                food = food,
                barcode = data.barcode
            )
            updateFoodBreakdown(food)
            updateMacronutrients(nutrition)
            updateSummary(data, nutrition)
        }
    }

    override fun resetState() {
        editMode = null
        originalFood = null
    }

    override fun changeUnit(unit: String) {
        val selectedUnit = editMode?.food?.defaultUnit
        if (selectedUnit == unit) {
            return
        }
        // The nutritions map is reduced to one entry under the new unit, holding the map's last
        // value in iteration order. For example, {"g": a, "cup": b} becomes {"oz": b} after
        // switching to "oz".
        editMode?.food?.apply {
            defaultUnit = unit
            nutritions?.run { values.lastOrNull()?.let { nutritions = mapOf(unit to it) } }
        }
    }

    fun createFood(photoFileList: List<File>) {
        getMutableFlag().value = true
        viewModelScope.launch {
            val food = editMode?.food ?: return@launch
            // The food is marked non-favorite before upload. A null result counts as failure and
            // fires the reset event instead of the created event.
            val created = repository.createCustomFood(
                customFood = food.apply {
                    isFavorite = false
                },
                photoList = photoFileList
            )
            if (created != null) {
                createdEvent.value = ConsumableEvent(Unit)
            } else {
                // Handle error
                getMutableResetEvent().value = ConsumableEvent(Unit)
            }
            getMutableFlag().value = false
        }
    }

    fun deleteFood() {
        getMutableFlag().value = true
        viewModelScope.launch {
            val food = editMode?.food ?: return@launch
            // The food is not removed here: its customized flag is cleared, it is saved with
            // "mark_for_upload", and its id is then emitted as the saved event.
            food.isCustomized = false
            repository.saveOrUpdate(
                food = food,
                saveType = "mark_for_upload"
            )
            savedIdEvent.value = ConsumableEvent(food.id)
            getMutableFlag().value = false
        }
    }

    fun removeIngredient(food: Food) {
        // Ingredients are removed by equality, and the breakdown view is not re-posted here.
        editMode?.food?.ingredients?.remove(food)
    }

    private fun backupOriginalFood(food: Food) {
        // Only the first load after resetState takes a copy, so reloading keeps the earliest
        // snapshot.
        if (originalFood == null) {
            originalFood = food.deepCopy()
        }
    }

    private fun updateNutrition(nutrition: Nutrition, food: Food) {
        // Nutrition is flagged empty only when there are no ingredients and the food groups are
        // empty; null groups count as an empty FoodGroups.
        val isNutritionEmpty = food.ingredients.isEmpty()
                && (food.foodGroups ?: FoodGroups()).isEmpty()
        getMutableNutrition().value = FoodDetailViewData.NutritionView(
            0,
            nutrition,
            isNutritionEmpty,
            defaultLocalization.isMetric,
            false,
            isSodiumTracked(food),
            defaultLocalization is JapanCountryProfile
        )
    }

    private fun updateServing(food: Food) {
        val view = FoodDetailViewData.ServingView(
            3,
            serving = food.defaultServing,
            defaultUnit = food.defaultUnit,
            unitList = food.nutritions?.keys?.toList() ?: emptyList()
        )
        getMutableServings().value = ConsumableEvent(view)
    }

    private fun updateShareState(food: Food) {
        // The branch order matters. AI-sourced food always hides the toggle, even when it is a
        // favorite. A local or favorite food is forced to shared with the toggle shown. An
        // already-shared food hides the toggle. Anything else shows the toggle unset.
        shareInDatabaseLiveData.value = when {
            FoodDataSource.isAnyAIFood(food.foodDataType) -> {
                FoodDetailViewData.ShareInDatabaseView(
                    isVisible = false,
                    isShared = false
                )
            }

            food.isLocalOrFavorite() -> {
                food.isShared = true
                FoodDetailViewData.ShareInDatabaseView(
                    isVisible = true,
                    isShared = true
                )
            }

            food.isShared -> {
                FoodDetailViewData.ShareInDatabaseView(
                    isVisible = false,
                    isShared = food.isShared
                )
            }

            else -> FoodDetailViewData.ShareInDatabaseView(
                isVisible = true,
                isShared = false
            )
        }
    }

    /**
     * An id of zero or below marks a food that exists only locally.
     */
    private fun Food.isLocalOrFavorite(): Boolean = isFavorite || id <= 0L

    private fun updateFoodBreakdown(food: Food) {
        foodBreakdownLiveData.value = FoodDetailViewData.FoodBreakdownView(
            ingredients = food.ingredients,
            foodGroups = food.foodGroups ?: FoodGroups(),
            isVisible = food.safeNutrition.isEmpty()
        )
    }

    fun updateBrand(brand: String) {
        editMode?.food?.brandName = brand
    }

    fun updateName(name: String) {
        editMode?.food?.name = name
        // Re-posting the same summary object notifies observers, so the button tracks whether the
        // name is empty.
        getMutableSummary().value?.let {
            it.isButtonEnabled = name.isNotEmpty()
            getMutableSummary().value = it
        }
    }

    fun updatePhotos(photoList: List<DiaryPhoto>) {
        editMode?.food?.apply {
            // The photo list is replaced rather than merged, and the first photo, or null for an
            // empty list, becomes the displayed photo.
            photos.clear()
            photos.addAll(photoList)
            getMutablePhoto().value = photoList.firstOrNull()
        }
    }

    fun updateNutritionValues(nutrition: Nutrition) {
        editMode?.food?.apply {
            // Entered values replace every unit with a single entry under the current default
            // unit.
            nutritions = mapOf(
                defaultUnit to nutrition
            )
            updateFoodBreakdown(this)
            updateMacronutrients(nutrition)
            // Only calories and carbohydrate are refreshed in the summary, and nothing happens if
            // no summary has been posted yet.
            getMutableSummary().value?.let {
                it.calories = nutrition.calories
                it.carbohydrate = nutrition.carbohydrate
                getMutableSummary().value = it
            }
        }
    }

    fun updateShared(isShared: Boolean) {
        editMode?.food?.isShared = isShared
    }

    fun getCreatedEvent(): LiveData<ConsumableEvent<Unit>> = createdEvent
    fun getSavedIdEvent(): LiveData<ConsumableEvent<Long>> = savedIdEvent
    fun getFoodNameLiveData(): LiveData<FoodDetailViewData.EditFoodNameView> = foodNameLiveData
    fun getEditStateLiveData(): LiveData<String> = editStateLiveData
    fun getExitEvent(): LiveData<ConsumableEvent<Unit>> = exitEvent
    fun getFoodBreakdownLiveData(): LiveData<FoodDetailViewData.FoodBreakdownView> {
        return foodBreakdownLiveData
    }

    fun getScreenName(): String {
        // Before any load, the screen name falls back to the "edit_customize" state.
        val state = editMode?.editState ?: "edit_customize"
        return EditFoodState.toScreenName(state)
    }

    fun getShareInDatabaseLiveData(): LiveData<FoodDetailViewData.ShareInDatabaseView> {
        return shareInDatabaseLiveData
    }

    fun getDiscardDialogEvent(): LiveData<ConsumableEvent<Unit>> {
        return discardDialogEvent
    }

    private fun updateSummary(data: FoodDetailData.EditMode, nutrition: Nutrition) {
        getMutableSummary().value = FoodDetailViewData.SummaryView(
            calories = nutrition.calories,
            carbohydrate = nutrition.carbohydrate,
            isButtonEnabled = data.food.name.isNotEmpty(),
            buttonType = if ("create" == data.editState) 3 else 1
        )
    }

    fun onBackPressed() {
        editMode?.food?.let {
            // A food that differs from the backup under Food's equality opens the discard dialog
            // and skips the exit. With no food loaded, the screen exits directly.
            if (it != originalFood) {
                discardDialogEvent.value = ConsumableEvent(Unit)
                return
            }
        }
        exitEvent.value = ConsumableEvent(Unit)
    }
}
