/*
 * Keeps a basket of foods that is shared across the food screens while a diary entry is edited,
 * along with the detail, edit and ingredient modes. initFoodList opens the basket. updateServing
 * adds, changes or removes items, emits selection events and recomputes the calorie and
 * carbohydrate summary. saveSelectedFood saves the basket, swaps it into the diary's custom food
 * list, clears it and emits a save event. While foodList is null, serving and favorite changes go
 * straight to the diary list given to setEditDiaryInfo. createEditMode builds an editable food
 * from viewMode, and replaceIngredient and syncEditedFood write edits back.
 */
package food.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.files3.FileUtils
import app.food.Labeled
import app.region.RegionConfigs
import com.h2.diary.data.model.EditDiaryInfoData
import com.h2.food.model.annotation.EditFoodState
import com.h2.food.model.annotation.FoodDataSource
import com.h2.food.model.data.Food
import com.h2.food.model.data.AlviRixSummary
import com.h2.food.model.data.FoodDetailData
import com.h2.food.model.repository.FoodRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import nutrition.NutritionCalculator

class SharedFoodViewModel(
    private val foodCalculateUtils: NutritionCalculator,
    private val foodRepository:FoodRepository
) : ViewModel() {

    var selectedFood: Food? = null
    var viewMode: FoodDetailData.ViewMode? = null
    var editMode: FoodDetailData.EditMode? = null
    var ingredientMode: FoodDetailData.IngredientMode? = null
    /**
     * Null means no basket is open, and several methods then act on the diary's customFoodList
     * instead. It is set by initFoodList and reset by clearFoodList.
     */
    var foodList: MutableList<Food>? = null
        private set

    private var editDiaryInfo: EditDiaryInfoData? = null

    /**
     * Each updateFoodSummary call keeps its job here so the next call can cancel it, and only the
     * latest calculation publishes a summary.
     */
    private var summaryJob: Job? = null

    /**
     * Conflated, so send never suspends and repeated signals before collection merge into one. It
     * is sent only when updateServing adds a new food.
     */
    private val _updateChannel = Channel<Unit>(Channel.CONFLATED)
    val updateFlow: Flow<Unit> = _updateChannel.receiveAsFlow()

    private val foodListLiveData = MutableLiveData<List<Food>>()
    private val basketSummaryLiveData = MutableLiveData<AlviRixSummary>()
    /**
     * These flows have no replay, so emit suspends until the current collectors take the value,
     * and collectors that subscribe later miss it.
     */
    private val saveEventFlow = MutableSharedFlow<Unit>()
    private val selectedFoodFlow = MutableSharedFlow<Food>()
    private val favoriteFlow = MutableSharedFlow<Long>()
    private val countryLiveData = MutableLiveData<Labeled>()

    val favoriteEvents: SharedFlow<Long> get() = favoriteFlow.asSharedFlow()

    val selectedFoodEvents: SharedFlow<Food> get() = selectedFoodFlow.asSharedFlow()

    val foodListLive: LiveData<List<Food>> get() = foodListLiveData

    /**
     * Each read builds a new mapped LiveData, so an observer should keep the instance it gets.
     */
    val countryText: LiveData<String> get() = countryLiveData.map { it.title }

    val countrySupported: LiveData<Boolean> get() = countryLiveData.map { it.isSelected }

    val basketSummary: LiveData<AlviRixSummary> get() = basketSummaryLiveData

    val saveEvents: SharedFlow<Unit> get() = saveEventFlow

    /**
     * Only the first call after a clear builds the list. Later calls republish the current basket
     * and ignore the argument. AI-detected foods are dropped, each kept food is replaced by its
     * copy(), and a null argument gives an empty basket.
     */
    fun initFoodList(foods: List<Food>?){
        if (foodList == null) {
            val copyFood = foods?.filter { !FoodDataSource.isAnyAIFood(it.foodDataType) }?.map { it.copy() } ?: listOf()
            this.foodList = copyFood.toMutableList()
        }
        // The mutable list instance itself is published, and the in-place edits made by
        // updateServing are not posted again.
        foodListLiveData.value = foodList
        updateFoodSummary(null)
    }

    /**
     * 食物被删除：重置列表中该食物的收藏与客制化状态，并发出其id。
     */
    fun notifyFoodDeleted(foodId: Long) {
        // Runs in a coroutine because emit suspends.
        viewModelScope.launch {
            foodList?.firstOrNull { it.id == foodId }?.apply {
                isFavorite = false
                isCustomized = false
            }
            favoriteFlow.emit(foodId)
        }
    }

    /*
    保存foodList并添加到editDiaryInfo
     */
    fun saveSelectedFood() {
        viewModelScope.launch {
            val savedFoods = foodList
            if (savedFoods == null) {
                // With no basket open, all non-AI custom foods are removed from the diary and only
                // AI foods remain.
                replaceCustomFoods(emptyList())
            } else {
                foodRepository.saveOrUpdateFoods(savedFoods)
                replaceCustomFoods(savedFoods)
            }
            // The basket is cleared only after the diary is updated, so later updateServing calls
            // edit the diary list directly.
            clearFoodList()
            editDiaryInfo?.resetDalvoTorReport()
            saveEventFlow.emit(Unit)
        }
    }

    private fun replaceCustomFoods(foods: List<Food>) {
        editDiaryInfo?.editDiary?.customFoodList?.apply {
            // AI foods stay in the diary, and the replacement foods are appended after them.
            removeAll { !FoodDataSource.isAnyAIFood(it.foodDataType) }
            addAll(foods)
        }
    }

    fun clearFoodList() {
        this.foodList = null
    }

    fun replaceIngredient() {
        // Does nothing unless both an ingredient and an edit are active. The ingredient replaces
        // the entry with the same id, or is appended if it is new.
        ingredientMode?.let { ingredientMode ->
            editMode?.let { editMode ->
                val ingredient = ingredientMode.food
                val findIndex = editMode.food.ingredients.indexOfFirst { ingredient.id == it.id }
                if (findIndex >= 0) {
                    editMode.food.ingredients[findIndex] = ingredient
                } else {
                    editMode.food.ingredients.add(ingredient)
                }
            }
        }
    }

    fun updateServing(food: Food, serving: Float) {
        // 没有foodList时，直接修改diary里的customFoodList
        if (foodList == null) {
            editDiaryInfo?.editDiary?.customFoodList
                    ?.firstOrNull { it.id == food.id }
                    ?.let {
                        it.defaultServing = serving
                        it.defaultUnit = food.defaultUnit
                    }
            // The diary's servings changed, so its cached report is reset.
            editDiaryInfo?.resetDalvoTorReport()
            return
        }

        viewModelScope.launch {
            // True when a food is added, false when removal is requested, and null when an
            // existing entry changes. updateFoodSummary uses it to choose the delay and the
            // animation flag.
            var foodAdded:Boolean? = null
            foodList?.let { foodList ->
                val foodByServing = foodList.firstOrNull { it.id == food.id }
                // A zero or negative serving means removal. For example, serving 0 for a food that
                // is not in the basket removes nothing but still refreshes the summary with false.
                if (serving <= 0) {
                    foodAdded = false
                    if (foodByServing != null) {
                        foodByServing.defaultServing = 0f
                        foodList.remove(foodByServing)
                        selectedFoodFlow.emit(foodByServing)
                    }
                } else {
                    if (foodByServing == null) {
                        foodAdded = true
                        // The list gets a copy carrying the new serving instead of the passed
                        // instance.
                        val foodByServing = food.copy(defaultServing = serving)
                        foodList.add(foodByServing)
                        _updateChannel.send(Unit)
                        selectedFoodFlow.emit(foodByServing)
                    } else {
                        foodByServing.defaultUnit = food.defaultUnit
                        foodByServing.defaultServing = serving
                        selectedFoodFlow.emit(foodByServing)
                    }
                }
                this@SharedFoodViewModel.foodList = foodList
            }
            updateFoodSummary(foodAdded)
        }
    }

    /*
    同步编辑后的食物到：
    1. viewMode
    2. foodList
    3. diary里的customFoodList
     */
    fun syncEditedFood() {
        // Acts only when the edited food has the same id as the viewed one. A basket entry keeps
        // its serving, and also its unit unless the edited food is custom. The edited food then
        // replaces the entry at the end of the list.
        editMode?.let { editMode ->
            if (viewMode != null && editMode.food.id == viewMode?.food?.id) {
                editMode.food.let { editFood ->
                    viewMode?.food = editFood
                    foodList?.let { foodList ->
                        val oldFoodMoveState = foodList.firstOrNull { editFood.id == it.id }
                        oldFoodMoveState?.let { movedFood ->
                            editFood.defaultServing = movedFood.defaultServing
                            if (!FoodDataSource.isCustomFood(editFood.foodDataType)) {
                                editFood.defaultUnit = movedFood.defaultUnit
                            }
                            foodList.remove(movedFood)
                            foodList.add(editFood)
                        }
                    }
                    editDiaryInfo?.editDiary?.customFoodList
                        ?.firstOrNull { editFood.id == it.id }
                        ?.deepCopy(editFood)
                }
            }
        }
    }

    fun clearEditMode() {
        // Every photo of the edited food is passed to FileUtils.deleteDiaryPhoto before edit mode
        // is dropped.
        editMode?.food?.photos?.forEach { FileUtils.deleteDiaryPhoto(it) }
        editMode = null
    }

    fun resetSelection() {
        viewMode = null
        clearEditMode()
        clearIngredientMode()
    }

    fun clearIngredientMode() {
        ingredientMode = null
    }


    /**
     * Returns null when nothing is being viewed. The result is always a customized, non-favorite
     * food with serving 1.
     */
    fun createEditMode(isScrollToSalt: Boolean): FoodDetailData.EditMode? {
        return viewMode?.let {
            val food: Food
            // Database foods keep their nutrition for the default unit only.
            if (FoodDataSource.isDatabaseFood(it.food.foodDataType)) {
                //编辑单项食物，应该重置为 "默认的1个份量单位"
                food = Food(
                    it.food.deepCopy(),
                    hashMapOf(it.food.defaultUnit to it.food.safeNutrition.copy()),
                )
            } else if (FoodDataSource.isLlmAIFood(it.food.foodDataType)) {
                //LLM识别的食物：重新建立为自定义食物，只保留默认单位的营养
                food = Food(
                    id = -1,
                    foodDataType = "custom",
                    name = it.food.name,
                    brandName = it.food.brandName,
                    defaultUnit = it.food.defaultUnit,
                    nutritions = hashMapOf(it.food.defaultUnit to it.food.safeNutrition.copy())
                )
            }
            else {
                //其他食物直接深拷贝
                food = it.food.deepCopy()
            }
            food.isFavorite = false
            food.isCustomized = true
            food.defaultServing = 1f
            // The edit state is taken from the viewed food, not from the new copy.
            FoodDetailData.EditMode(food, it.isFromDiary, EditFoodState.valueOf(it.food), isScrollToSalt = isScrollToSalt)
        }
    }

    fun setEditDiaryInfo(editDiaryInfoData: EditDiaryInfoData) {
        this.editDiaryInfo = editDiaryInfoData
    }

    fun setFavorite(foodId: Long, isFavorite:Boolean){
        // With no basket, the favorite flag is set on the diary's custom food list.
        val foods = foodList ?: editDiaryInfo?.editDiary?.customFoodList
        val food = foods?.firstOrNull { it.id == foodId }
        food?.isFavorite = isFavorite
    }

    fun setCountry(country: String) {
        countryLiveData.value = RegionConfigs.getCompactCountryConfig(country)
    }

    /**
     * When animIncrease is true, the calculation waits 800 ms first. Three quick additions cancel
     * the pending jobs, so only the last one posts, for example count 3 with true.
     */
    private fun updateFoodSummary(animIncrease: Boolean? = null) {
        summaryJob?.cancel()
        summaryJob = viewModelScope.launch {
            if (animIncrease == true) delay(800)
            // A null basket is summarised as an empty list with a count of 0.
            val safeList = foodList.orEmpty()
            val basketInfo = foodCalculateUtils.basketInfo(safeList)
            val summary = AlviRixSummary(
                safeList.size,
                basketInfo.totalCalories,
                basketInfo.totalCarbohydrate,
                animIncrease
            )
            basketSummaryLiveData.value = summary
        }
    }
}
