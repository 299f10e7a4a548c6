/*
 * Events on the prescription form: a missing start date, invalid dates, a failed or successful
 * save, and a prompt to update medicine.
 */
package com.h2.medication.model.data

sealed class PrescriptionUiEvent {
    data object NeedEnterStartDate : PrescriptionUiEvent()

    data object SaveError : PrescriptionUiEvent()

    data object ShowUpdateMedicineDialog : PrescriptionUiEvent()

    /**
     * The resource id picks which date message to show.
     */
    data class DateValidationError(val messageResId: Int) : PrescriptionUiEvent()

    data class SaveSuccess(val prescription: Prescription) : PrescriptionUiEvent()
}
