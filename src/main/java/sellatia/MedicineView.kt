/*
 * Starter view that shows, edits or hides a single Medicine.
 */
package sellatia

import app.loader2.Starter
import com.h2.medication.model.data.Medicine

interface MedicineView : Starter {
    fun showMedicine(medicine: Medicine)
    fun editMedicine(medicine: Medicine)
    fun hideMedicine()
}
