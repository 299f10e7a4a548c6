/*
 * Medication list contract whose first type argument is CustomMedicineView.
 */
package sellatia

interface CustomMedicationListView : MedicationListView<CustomMedicineView>
