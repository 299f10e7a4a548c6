/*
 * Adds to the custom medicine callbacks the choice of a medicine type or medicine, and a notice
 * when the list changes.
 */
package medication3

import com.h2.medication.model.data.Medicine
import com.h2.medication.model.enums.MedicineType

interface MedicineView : CustomMedicineView {
    fun onMedicineTypeSelected(medicineType: MedicineType)
    fun onMedicineSelected(medicine: Medicine)
    fun onListUpdated()
}
