/*
 * Holds the medication type chosen for a diary edit together with the shared edit data, and routes
 * every medication check through the overridable getMedicationType so subclasses can supply
 * another source. resetMedicationInfo wipes the type and both onboarding selection lists on that
 * shared edit data.
 */
package diary.presenter

import com.h2.diary.data.model.EditDiaryInfoData
import com.h2.models.user.enums.DiabetesMedicationType
import sellatia.MedicationBaseView

/**
 * Base presenter that handles medication information.
 */
abstract class BaseDiaryEditPresenter(
        medicationType: DiabetesMedicationType?,
        editDiaryInfoData: EditDiaryInfoData
) : MedicationBaseView {
    private val medicationType = medicationType
    open fun getMedicationType(): DiabetesMedicationType? = medicationType
    protected val editDiaryInfo = editDiaryInfoData

    open fun isInsulinAndOral(): Boolean = DiabetesMedicationType.INSULIN_AND_ORAL == getMedicationType()
    open fun isOnBoardingMedication(): Boolean = DiabetesMedicationType.isOnBoardingFlow(getMedicationType())

    open fun resetMedicationInfo() {
        editDiaryInfo.apply {
            diabetesMedicationType = null
            selectInsulinByOnBoarding.clear()
            selectOralByOnBoarding.clear()
        }
    }
}
