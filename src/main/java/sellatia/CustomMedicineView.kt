/*
 * Medicine view that can also show a custom medicine, taking only the Medicine.Custom subtype.
 */
package sellatia

import com.h2.medication.model.data.Medicine

interface CustomMedicineView : MedicineView {
    fun showCustomMedicine(medicine: Medicine.Custom)
}
