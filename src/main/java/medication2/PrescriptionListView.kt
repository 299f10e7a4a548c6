/*
 * Screen contract for a prescription list: loading, error, empty and filled states, refreshing,
 * and a selection-mode flag.
 */
package medication2

import com.h2.medication.model.item.PrescriptionListItem

interface PrescriptionListView {
    fun clearList()
    fun showLoading()
    val isSelectionMode: Boolean
    fun refreshList()
    fun showError()
    fun showEmptyView()
    fun showPrescriptions(prescriptionListItems: List<PrescriptionListItem>)
    fun hideLoading()
}
