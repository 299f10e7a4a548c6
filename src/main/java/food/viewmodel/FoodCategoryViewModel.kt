/*
 * Builds the list of default foods grouped by category and tracks which foods the user picked,
 * with their servings, as a running basket. initialize seeds the selection, builds the list inside
 * viewModelScope and publishes the basket. selectFood then updates the selection, patches the
 * matching list item in place and republishes the basket. List building, basket totals and
 * publishSelectedFoods all read the shared selectedDefaultFoods, so initialize must run before the
 * list or basket holds values.
 */
package food.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common2.ConsumableEvent
import app.files3.LanguageHelper
import com.h2.food.model.data.DefaultFood
import com.h2.food.model.data.FoodNutritionBasketInfo
import com.h2.food.model.enums.FoodCategory
import com.h2.food.model.item.FoodCategoryBlankItem
import com.h2.food.model.item.FoodCategoryItem
import com.h2.food.model.item.FoodCategoryListItem
import com.h2.food.model.item.FoodSubcategoryItem
import com.h2.food.model.repository.source.DefaultFoodLocalDataSource
import kotlinx.coroutines.launch
import nutrition.NutritionCalculator
import kotlin.math.max

class FoodCategoryViewModel (
    private val defaultFoodLocalSource: DefaultFoodLocalDataSource,
    private val foodCalculateUtils: NutritionCalculator
): ViewModel() {

    private val categoryListLiveData: MutableLiveData<List<FoodCategoryListItem>> = MutableLiveData()
    /**
     * Basket summary as (number of selected foods, total calories, total carbohydrate), filled by
     * publishBasket.
     */
    private val basketLiveData: MutableLiveData<Triple<Int, Float, Float>> = MutableLiveData()
    private val defaultFoodsLiveData: MutableLiveData<ConsumableEvent<List<DefaultFood>>> = MutableLiveData()

    /**
     * Current picks, where each food's defaultServing holds the chosen quantity;
     * updateSelectedFoods and createSubcategoryItem match entries by id.
     */
    private val selectedDefaultFoods: ArrayList<DefaultFood> = ArrayList()

    val categoryList: LiveData<List<FoodCategoryListItem>>
        get() = categoryListLiveData

    val defaultFoods : LiveData<ConsumableEvent<List<DefaultFood>>>
        get() = defaultFoodsLiveData
    val basket : LiveData<Triple<Int, Float, Float>>
        get() = basketLiveData

    private fun replaceSelectedFoods(defaultFoods: List<DefaultFood>) {
        // Clearing first means a null or empty input to initialize leaves no picks from earlier
        // calls.
        selectedDefaultFoods.clear()
        if (defaultFoods.isNotEmpty()) {
            selectedDefaultFoods.addAll(defaultFoods)
        }
    }

    private fun publishBasket() {
        val basketInfo: FoodNutritionBasketInfo = foodCalculateUtils.basketInfo(selectedDefaultFoods)
        basketLiveData.setValue(
            Triple(
                selectedDefaultFoods.size,
                basketInfo.totalCalories,
                basketInfo.totalCarbohydrate
            )
        )
    }

    private fun updateCategorySelection(
        selectedFood: DefaultFood,
        quantity: Float,
        selected: Boolean
    ) {
        val categoryListItems: List<FoodCategoryListItem>? =
            categoryListLiveData.value

        if (categoryListItems != null) {
            // Only items of type 1 that are FoodSubcategoryItem and share the food's id can match,
            // and the first match is changed in place.
            val selectedItem: FoodSubcategoryItem? = categoryListItems.firstOrNull {
                it.type == 1
                        && it is FoodSubcategoryItem
                        && it.defaultFood?.id == selectedFood.id
            } as FoodSubcategoryItem?

            if (selectedItem != null) {
                selectedItem.selectedNumber = quantity
                selectedItem.isSelected = selected
            }
        }
        // The same list is set again so observers hear about the in-place change; if the list was
        // null, null is set.
        categoryListLiveData.value = categoryListItems
    }

    private fun updateSelectedFoods(
        selectedFood: DefaultFood,
        quantity: Float,
        selected: Boolean
    ) {
        val selectOldDefaultFood: DefaultFood? =
            selectedDefaultFoods.firstOrNull { it.id == selectedFood.id }
        // An id not yet present is added with the given quantity, a present id with selected true
        // gets the new quantity, and a present id with selected false is removed. E.g. picking id
        // 5 at 2.0, then at 1.5, then deselecting it leaves no entry for id 5.
        if (selectOldDefaultFood == null) {
            selectedFood.defaultServing = quantity
            selectedDefaultFoods.add(selectedFood)
        } else if (selected) {
            selectOldDefaultFood.defaultServing = quantity
        } else {
            selectedDefaultFoods.remove(selectOldDefaultFood)
        }
    }

    private suspend fun buildCategoryListItems(): List<FoodCategoryListItem> {
        val foodCategories: MutableList<FoodCategory> =
            FoodCategory.values().toMutableList()
        val defaultFoods: MutableList<DefaultFood> = generateDefaultFoods()

        val categoriesMutableList: MutableList<FoodCategoryListItem> =
            ArrayList<FoodCategoryListItem>()

        // Categories are taken two at a time in enum order. With five categories, pairs (0,1) and
        // (2,3) are merged and category 4 is laid out alone.
        var index = 0
        while (index < foodCategories.size) {
            val leftFoodCategory: FoodCategory = foodCategories[index]
            val rightFoodCategory: FoodCategory? =
                foodCategories.getOrNull(index + 1)

            val leftCategoryFoods: List<DefaultFood> =
                defaultFoods.filter { it.category === leftFoodCategory }
            val rightCategoryFoods: List<DefaultFood> =
                defaultFoods.filter { it.category === rightFoodCategory }

            val categoryListItems: List<FoodCategoryListItem> =
                if (rightFoodCategory == null) {
                    createSingleCategoryItems(leftFoodCategory, leftCategoryFoods)
                } else {
                    mergeCategoryPair(
                        Pair(leftFoodCategory, leftCategoryFoods),
                        Pair(rightFoodCategory, rightCategoryFoods)
                    )
                }

            categoriesMutableList.addAll(categoryListItems)
            index += 2
        }
        return categoriesMutableList
    }

    private fun mergeCategoryPair(
        leftFoodCategory: Pair<FoodCategory, List<DefaultFood>>,
        rightFoodCategory: Pair<FoodCategory, List<DefaultFood>>
    ): List<FoodCategoryListItem> {
        val listItems: ArrayList<FoodCategoryListItem> = ArrayList()
        // Rows run to the length of the longer list, and the shorter side is padded with blank
        // items. E.g. three left foods and one right food give the two headers, then L0, R0, L1,
        // blank, L2, blank, for 8 items in all.
        val maxListSize: Int = max(
            leftFoodCategory.second.size,
            rightFoodCategory.second.size
        )

        listItems.add(FoodCategoryItem(leftFoodCategory.first))
        listItems.add(FoodCategoryItem(rightFoodCategory.first))

        for (index in 0 until maxListSize) {
            var leftSubCategoryItem: FoodCategoryListItem? =
                leftFoodCategory
                    .second
                    .getOrNull(index)
                    ?.let { createSubcategoryItem(it) }

            if (leftSubCategoryItem == null) {
                leftSubCategoryItem = FoodCategoryBlankItem()
            }
            listItems.add(leftSubCategoryItem)

            var rightSubCategoryItem: FoodCategoryListItem? =
                rightFoodCategory.second
                    .getOrNull(index)
                    ?.let { createSubcategoryItem(it) }
            if (rightSubCategoryItem == null) {
                rightSubCategoryItem = FoodCategoryBlankItem()
            }
            listItems.add(rightSubCategoryItem)
        }
        return listItems
    }

    private fun createSubcategoryItem(defaultFood: DefaultFood): FoodSubcategoryItem {
        val selectedDefaultFood: DefaultFood? =
            selectedDefaultFoods.firstOrNull {
                it.id == defaultFood.id
            }
        // Selection and serving come from selectedDefaultFoods, so a rebuilt list keeps earlier
        // picks; unselected foods get a quantity of 0.
        val isSelected: Boolean = selectedDefaultFood != null
        return FoodSubcategoryItem(
            defaultFood,
            selectedDefaultFood?.defaultServing ?: 0f,
            isSelected
        )
    }

    private fun createSingleCategoryItems(
        foodCategory: FoodCategory,
        defaultFoods: List<DefaultFood>
    ): List<FoodCategoryListItem> {
        val listItems: ArrayList<FoodCategoryListItem> = ArrayList()
        // A category left without a partner gets a header built with the extra argument 2, and its
        // foods follow one after another with no blank padding.
        listItems.add(
            FoodCategoryItem(
                foodCategory,
                2
            )
        )
        listItems.addAll(
            defaultFoods.map { defaultFood ->
                    createSubcategoryItem(defaultFood)
            }
        )
        return listItems
    }

    private suspend fun generateDefaultFoods(): MutableList<DefaultFood> {
        val defaultFoods: MutableList<DefaultFood> =
            defaultFoodLocalSource.getTotalDefaultFood().toMutableList()
        // When LanguageHelper.isArabic is set, the food with id 14 is dropped before grouping, so
        // it appears in no category.
        if (LanguageHelper.isArabic) {
            defaultFoods.removeAll { isFeaturedFood(it) }
        }
        return defaultFoods
    }

    private fun isFeaturedFood(defaultFood: DefaultFood): Boolean {
        return 14L == defaultFood.id
    }

    /**
     * Runs in viewModelScope because building the list suspends on the local data source. The
     * selection is replaced before the build so that createSubcategoryItem marks the preselected
     * foods.
     */
    fun initialize(defaultFoods: List<DefaultFood>?) {
        viewModelScope.launch {
            replaceSelectedFoods(defaultFoods ?: emptyList())
            categoryListLiveData.setValue(buildCategoryListItems())
            publishBasket()
        }
    }

    fun selectFood(
        defaultFood: DefaultFood,
        serving: Float,
        isSelected: Boolean
    ) {
        // The selection is updated first because publishBasket recomputes the totals from it.
        updateSelectedFoods(defaultFood, serving, isSelected)
        updateCategorySelection(defaultFood, serving, isSelected)
        publishBasket()
    }

    fun publishSelectedFoods() {
        // Posts the current picks as a one-shot event, so an observer handles them once.
        defaultFoodsLiveData.setValue(ConsumableEvent(selectedDefaultFoods))
    }

    companion object
}
