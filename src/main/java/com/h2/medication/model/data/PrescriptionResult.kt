/*
 * Result of a prescription request: one prescription, a list of them, or a server error.
 */
package com.h2.medication.model.data

import com.h2.core.network.base.H2Api

interface PrescriptionResult {
    data class DataSuccess(val prescription: Prescription) : PrescriptionResult

    data class ListSuccess(val prescriptions: List<Prescription>) : PrescriptionResult

    /**
     * If the caller leaves out errorCode, it becomes H2Api's UNKNOWN_SERVER_ERROR.
     */
    data class ServerError(
        val errorCode: Int = H2Api.ApiErrorCode.UNKNOWN_SERVER_ERROR,
        val errorMessage: String = ""
    ) :
        PrescriptionResult
}
