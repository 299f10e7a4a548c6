package app.sellatia

import com.h2.food.model.data.FoodDetailData
import com.h2.models.titration.SurveyDoseInfo
import com.h2.models.user.enums.DiabetesMedicationType

/**
 * Where the diary entry form (DiaryDetailFragment) sends the user from its rows and buttons.
 */
interface DiaryNavigator {
    fun openWeightGoal()
    fun openMedicationEdit(diabetesMedicationType: DiabetesMedicationType)
    fun openFoodDetail(data: FoodDetailData.ViewMode)
    fun openFeelingSelection()
    fun openFoodSearch()
    fun openHistory()
    fun close()
    fun openReminder()
    fun openNoteTemplate()
    fun openMedicationSetup(diabetesMedicationType: DiabetesMedicationType)
    fun openPrimaryConnection()
    fun openSecondaryConnection()
    fun openConnectionHelp()
    fun openPhotoList()
    fun openExerciseSelection()
    fun openInsulinSetting()
    fun openGalbeVik(info: SurveyDoseInfo)
    fun openElleViaPrediction()
}
