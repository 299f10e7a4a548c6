/*
 * Generic medication list presenter, paired with DiabetesMedicationView, that shows items, their
 * count and an empty list.
 */
package sellatia

import com.h2.medication.model.item.MedicationListItem
import mvp.MvpPresenter

interface MedicationListView<T> : MvpPresenter<T, DiabetesMedicationView> {
    fun showMedicationItems(items: List<MedicationListItem>)
    fun showMedicationCount(itemCount: Int)
    fun showMedicationListEmpty()
}
