/*
 * Works out where a prescription came from and whether that source allows editing. Only CLINIC
 * forbids editing.
 */
package com.h2.medication.model.enums

import com.h2.medication.model.data.Prescription

enum class PrescriptionSource(
    val isCanEdit: Boolean
) {
    MANUAL(
        true
    ),
    NHI(
        true
    ),
    QR_CODE(
        true
    ),
    CLINIC(
        false
    );

    companion object {
        /**
         * The checks run in order, so a prescription with both an NHI record id and a clinic name
         * is NHI. It is MANUAL only when none of the three is set.
         */
        fun valueOf(prescription: Prescription): PrescriptionSource =
            when {
                prescription.nhiRecordId != null ->
                    NHI

                prescription.userPrescriptionQrCodeId != null ->
                    QR_CODE

                prescription.clinicName.isNullOrEmpty().not() ->
                    CLINIC

                else ->
                    MANUAL
            }
    }
}
