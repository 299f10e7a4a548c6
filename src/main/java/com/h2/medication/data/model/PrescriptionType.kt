/*
 * Int constants for prescription screen modes. valueOf picks a mode from the filled source fields,
 * checking NHI, then QR code, then clinic, and otherwise EDIT, so it never returns VIEW.
 */
package com.h2.medication.data.model

import androidx.annotation.IntDef

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class PrescriptionType {
    companion object {
        const val VIEW = 0
        const val EDIT = 1
        const val CLINIC = 2
        const val QR_CODE = 3
        const val NHI = 4

        fun valueOf(prescription: Prescription) =
            when {
                prescription.nhiRecordId != null -> NHI
                prescription.userPrescriptionQrCodeId != null -> QR_CODE
                !prescription.clinicName.isNullOrEmpty() -> CLINIC
                else -> EDIT
            }
    }

    @IntDef(VIEW, EDIT, CLINIC, QR_CODE, NHI)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type
}

/**
 * Only CLINIC is non-editable. Every other value, including VIEW and any unlisted int, returns
 * true.
 */
fun Int.isCanEdit() = this != PrescriptionType.CLINIC
