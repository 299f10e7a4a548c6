/*
 * Adds prescription events to the medicine callbacks: closing, saving, and opening the editor,
 * which defaults to adding a new prescription when none is given.
 */
package medication3

import com.h2.medication.model.data.Prescription
import com.h2.medication.model.enums.MedicineType
import com.h2.medication.model.enums.PrescriptionMode

interface PrescriptionView : MedicineView {
    fun onPrescriptionClosed()
    fun onEditPrescription(mode: PrescriptionMode = PrescriptionMode.ADD_NEW, prescription: Prescription? = null)
    fun onPrescriptionSaved(prescription: Prescription)
    fun onMedicineTypeChosen(medicineType: MedicineType)
}
