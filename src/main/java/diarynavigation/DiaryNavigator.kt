package diarynavigation

import androidx.fragment.app.Fragment
import com.h2.food.model.data.Food
import com.h2.food.model.data.FoodDetailData
import com.h2.medication.model.enums.CustomMedicineCategory
import com.h2.medication.model.enums.MedicineUnitType
import com.h2.models.titration.SurveyDoseInfo
import com.h2.models.user.enums.DiabetesMedicationType

/**
 * The pages of the diary entry screen that its host activity (DiaryDetailActivity) opens, shows
 * and closes.
 */
interface DiaryNavigator {
    fun onBack()
    fun openTitrationSurvey(info: SurveyDoseInfo)
    fun onCustomUnitSelected(selectedUnitType: MedicineUnitType?, customUnit: String)
    fun openInsulinFragment(diabetesMedicationType: DiabetesMedicationType?)
    fun onCustomIdSelected(customId: Long?)
    fun showInsulinOptions()
    fun onCustomCategorySelected(selectedCategory: CustomMedicineCategory?)
    fun showLoading()
    fun closeFoodTab()
    fun showEditMode(data: FoodDetailData.EditMode)
    fun showMedicationForm()
    fun openOralFragment(diabetesMedicationType: DiabetesMedicationType?)
    fun refreshCurrentPage()
    fun showIngredientMode(data: FoodDetailData.IngredientMode)
    fun showFood(food: Food)
    fun showOralOptions()
    fun hideOralOptions()
    fun showMedicationError()
    fun finishWithResult()
    fun hideMedicationList()
    fun createRecentFoodFragment(): Fragment
    fun showMedicationEmpty()
    fun hideMedicationEmpty()
    fun createFavoriteFoodFragment(): Fragment
    fun showMedicationSaved()
    fun showMedicationProgress()
    fun showViewMode(data: FoodDetailData.ViewMode)
    fun hideMedicationProgress()
    fun showMedicationDetail()
}
