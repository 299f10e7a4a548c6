/*
 * One-off outcomes for the QR scanner screen: a code that can't be read, another prescription's
 * code, a loaded prescription, or a failed request.
 */
package com.h2.medication.model.data

sealed class PrescriptionScannerUiEvent {

    data object ReadQrCodeFailed : PrescriptionScannerUiEvent()

    data object ScanOtherPrescriptionQrCode : PrescriptionScannerUiEvent()

    data class PrescriptionSuccess(val prescription: Prescription) : PrescriptionScannerUiEvent()

    /**
     * Holds both a string resource id and raw message text.
     */
    data class RequestPrescriptionFailed(val errorResId: Int, val errorMessage: String) :
        PrescriptionScannerUiEvent()
}
