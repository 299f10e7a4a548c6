package medication

import com.h2.models.user.enums.DiabetesMedicationType
import medication3.CustomMedicineView

/**
 * Navigation between the medication pages of a diary entry: the insulin and oral selection lists
 * (opened with the type to preselect, or none) and the custom-medicine pages of CustomMedicineView.
 */
interface MedicationNavigator : CustomMedicineView {
    fun openInsulinFragment(diabetesMedicationType: DiabetesMedicationType? = null)
    fun openOralFragment(diabetesMedicationType: DiabetesMedicationType? = null)
}
