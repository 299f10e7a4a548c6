/*
 * Medication list presenter over MedicationAddView that adds an edit button and a back-button
 * toggle.
 */
package sellatia

interface MedicationEditView : MedicationListView<MedicationAddView> {
    fun showEditButton()
    fun setBackButton(isDisplayBackButton: Boolean)
}
