/*
 * Declares suspend operations to save, list, delete and check for prescriptions, with the id given
 * as a Long.
 */
package medication

import com.h2.core.database.records.medicine.PrescriptionRecord
import com.h2.medication.model.data.Prescription

interface PrescriptionRepository {

  suspend fun savePrescription(prescription: Prescription)

  suspend fun getPrescriptions(): List<PrescriptionRecord>

  suspend fun deletePrescription(id: Long)

  suspend fun hasPrescription(id: Long): Boolean
}
