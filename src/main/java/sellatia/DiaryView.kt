/*
 * Contract for the diary record view on Starter, used to show and edit a diary's note, values,
 * carbohydrate, foods, medicines, insulin, exercise, photos, period, date, units and bolus
 * calculator result. Besides its display calls it has Boolean queries on editing, saved, loading
 * and new-diary state, plus release, destroy and instance-state hooks.
 */
package sellatia

import com.h2.boluscalculator.model.data.BolusCalculatorDiaryResult
import com.h2.diary.data.annotation.DiaryPeriodType
import com.h2.diary.data.annotation.DiaryValueType
import com.h2.exercise.model.data.Exercise
import com.h2.food.model.data.BaseFood
import com.h2.food.model.data.Food
import com.h2.medication.model.data.Medicine
import com.h2.models.diary.DiaryPhoto
import java.util.Date
import app.loader2.Starter

interface DiaryView : Starter {
    fun onDiaryBolusCalculatorHintShown()
    fun onEditMedicationClicked()
    fun onBolusCalculatorClicked()
    fun showNote(note: String?)
    fun showItemType(diaryItemType: Int)
    fun showDiaryItemType(diaryItemType: Int)
    fun hideValueForm()
    fun showValueForm()
    fun hideDiaryProgress()
    fun showMedicineType(diaryItemType: Int)
    fun onItemButtonClicked(itemType: Int)
    fun updateMedicine(medicine: Medicine, isChecked: Boolean)
    /**
     * valueType is a String constrained by the DiaryValueType.Type annotation.
     */
    fun showValue(@DiaryValueType.Type valueType: String, diaryValue: Float)
    fun showCarbohydrate(carbohydrate: Float)
    fun addFood(food: Food)
    fun addMedicine(medicine: Medicine)
    fun addInsulin(medicine: Medicine.Insulin)
    fun addExercise(exercise: Exercise)
    /**
     * addPhotos, replacePhotos, showPhotos and showPhotoList take lists without null entries.
     */
    fun addPhotos(diaryPhotos: List<DiaryPhoto>)
    fun replacePhotos(diaryPhotos: List<DiaryPhoto>)
    /**
     * Photos are updated per diary item type, which is given as a plain Int.
     */
    fun updatePhoto(diaryItemType: Int, diaryPhoto: DiaryPhoto)
    fun removeFood(food: BaseFood)
    /**
     * The completion callback defaults to null, so it can be left out.
     */
    fun updateDiaryFoods(
        foodList: List<BaseFood>,
        onUpdateDiaryFoodsFinished: (() -> Unit)? = null
    )

    fun showFoodList()
    fun showPhotoList(diaryPhotos: List<DiaryPhoto>)
    fun onPremiumStateChanged()
    /**
     * periodType is a String constrained by the DiaryPeriodType.Type annotation.
     */
    fun showPeriod(@DiaryPeriodType.Type periodType: String)
    fun hidePeriod()
    fun showFoodDetail(food: BaseFood)
    fun showDate(date: Date)
    fun setUnitValue(unit: Int)
    fun showBolusResult(result: BolusCalculatorDiaryResult?)
    fun onExerciseDurationChanged(exercise: Exercise)
    fun showDiaryProgress()
    fun setUnit(unit: Int)
    /**
     * These five Boolean queries are the only calls here that return a value, so callers use them
     * to read the view's state.
     */
    fun isEditing(): Boolean
    fun isSaved(): Boolean
    fun isLoading(): Boolean
    fun isObraLix(): Boolean
    fun isNewDiary(): Boolean
    fun release()
    fun onDestroy()
    fun onSaveInstanceState()
    fun showPhotos(diaryPhotos: List<DiaryPhoto>)

}
