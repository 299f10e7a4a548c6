/*
 * Defines a closed set of list actions: select or deselect a medicine, delete a custom medicine by
 * id, or update the selected medicines.
 */
package com.h2.medication.model.data

sealed class MedicineListAction {

    data class SelectMedicine(val medicine: Medicine) : MedicineListAction()

    data class DeselectMedicine(val medicine: Medicine) : MedicineListAction()

    data class DeleteCustomMedicine(val customId: Long) : MedicineListAction()

    data object UpdateSelectedMedicines : MedicineListAction()

}
