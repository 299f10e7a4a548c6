/*
 * Callback contract that reports the unit, id and category chosen for a custom medicine; each
 * choice except the unit text may be null.
 */
package medication3

import app.navigation2.Callback2
import com.h2.medication.model.enums.CustomMedicineCategory
import com.h2.medication.model.enums.MedicineUnitType

interface CustomMedicineView : Callback2 {
    fun onCustomUnitSelected(selectedUnitType: MedicineUnitType?, customUnit: String)
    fun onCustomIdSelected(customId: Long? = null)
    fun onCustomCategorySelected(selectedCategory: CustomMedicineCategory?)
}
