package com.h2.medication.model.data

/**
 * Not sealed, so a when over these results needs an else branch.
 */
interface PrescriptionResult {
    data class DataSuccess(val prescription: Prescription) : PrescriptionResult

    data class ListSuccess(val prescriptions: List<Prescription>) : PrescriptionResult

    data class ServerError(
        val errorCode: Int = -10001,
        val errorMessage: String = ""
    ) :
        PrescriptionResult
}
