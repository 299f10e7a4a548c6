/*
 * Medication list presenter over MedicationRecordView that toggles a next button and shows the
 * chosen medication type.
 */
package sellatia

import com.h2.models.user.enums.DiabetesMedicationType

interface MedicationSelectListView :
    MedicationListView<MedicationRecordView> {
    fun setNextButton(isNextButton: Boolean)
    fun showSelectedMedication(diabetesMedicationType: DiabetesMedicationType)
}
