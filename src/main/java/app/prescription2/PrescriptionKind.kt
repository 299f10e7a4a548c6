/*
 * Maps a prescription to a numeric kind by checking fields in a fixed order, where the first match
 * wins.
 */
package app.prescription2

import com.h2.medication.model.data.Prescription

class PrescriptionKind {
    companion object {
        // 4: NHI record, 3: QR code, 2: has clinic name, 1: otherwise
        fun classify(prescription: Prescription): Int {
            return when {
                // Because of this order, a prescription with both an NHI record and a QR code
                // gives 4.
                prescription.nhiRecordId != null -> 4
                prescription.userPrescriptionQrCodeId != null -> 3
                // A clinic name that is null or empty falls through to 1.
                prescription.clinicName?.isNotEmpty() == true -> 2
                else -> 1
            }
        }
    }
}
