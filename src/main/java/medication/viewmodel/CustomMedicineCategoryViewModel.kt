/*
 * Keeps one list item per CustomMedicineCategory entry, at most one of them marked selected, and
 * publishes the list through a read-only StateFlow while selectedCategory holds the last choice.
 */
package medication.viewmodel

import androidx.lifecycle.ViewModel
import com.h2.medication.model.enums.CustomMedicineCategory
import com.h2.medication.model.item.CustomMedicineCategoryItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class CustomMedicineCategoryViewModel : ViewModel() {

    private val mutableCategoryItems = MutableStateFlow<List<CustomMedicineCategoryItem>>(emptyList())
    val categoryItems = mutableCategoryItems.asStateFlow()

    var selectedCategory: CustomMedicineCategory? = null
        private set

    /**
     * Sets the category items with the selected category marked.
     */
    fun setCategoryItems(category: CustomMedicineCategory?) {
        selectedCategory = category
        // Rebuilds the whole list in enum declaration order, so a null category leaves every item
        // unselected.
        mutableCategoryItems.value = CustomMedicineCategory.entries.map { categoryItem ->
            CustomMedicineCategoryItem(
                category = categoryItem,
                isSelected = categoryItem == category
            )
        }
    }

    /**
     * Selects a category and updates item selection.
     */
    fun selectCategory(category: CustomMedicineCategory) {
        selectedCategory = category
        updateItemSelection(category)
    }

    /**
     * Helper to update the selection state of category items.
     */
    private fun updateItemSelection(newSelection: CustomMedicineCategory) {
        // Only re-marks the existing items, so calling selectCategory before setCategoryItems maps
        // an empty list and changes selectedCategory alone.
        mutableCategoryItems.value = mutableCategoryItems.value.map { item ->
            item.copy(isSelected = item.category == newSelection)
        }
    }
}
