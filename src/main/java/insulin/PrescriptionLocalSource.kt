/*
 * Stores prescriptions through PrescriptionDao, running each call's DAO work on the given
 * dispatcher, by default the IO pool. Saving merges a domain Prescription into the stored record
 * with the same id, or into a fresh record when none exists, then writes it back with
 * insertPrescription.
 */
package insulin

import app.datetime.formatDateLocal
import app.medicine.db.PrescriptionDao
import com.h2.core.database.records.medicine.PrescriptionRecord
import com.h2.db.H2RoomDb
import com.h2.medication.model.data.Prescription
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import medication.PrescriptionRepository
import medicine.toPrescriptionPictureRecords
import medicine.toPrescriptionRecord

class PrescriptionLocalSource(
    private val prescriptionDao: PrescriptionDao = H2RoomDb.Companion.getInstance().prescriptionDao(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : PrescriptionRepository {

    override suspend fun getPrescriptions(): List<PrescriptionRecord> {
        return withContext(dispatcher) { prescriptionDao.getAllPrescriptions() }
    }

    override suspend fun savePrescription(prescription: Prescription) {
        withContext(dispatcher) {
            // Starting from the stored record keeps any field this method does not assign; only an
            // unknown id gets a new record carrying the prescription's id.
            val oldRecord = this@PrescriptionLocalSource.getById(prescription.id) ?: PrescriptionRecord().apply {
                id = prescription.id
            }
            oldRecord.isSyncToReminder = prescription.isSyncToReminder
            oldRecord.photos = prescription.photoList.toPrescriptionPictureRecords()
            // Dates become local date text through formatDateLocal; a null date is stored as null,
            // clearing any earlier value.
            oldRecord.startDate = prescription.startDate?.let {
                it.formatDateLocal()
            }
            oldRecord.expirationDate = prescription.expirationDate?.let {
                it.formatDateLocal()
            }
            oldRecord.nextRefillDate = prescription.nextRefillDate?.let {
                it.formatDateLocal()
            }
            oldRecord.medicineList = prescription.medicines.map { it.toPrescriptionRecord() }
            oldRecord.clinicName = prescription.clinicName
            oldRecord.userPrescriptionQrCodeId = prescription.userPrescriptionQrCodeId
            oldRecord.nhiRecordId = prescription.nhiRecordId
            prescriptionDao.insertPrescription(oldRecord)
        }
    }

    override suspend fun hasPrescription(id: Long): Boolean {
        return withContext(dispatcher) { prescriptionDao.hasPrescription(id) }
    }

    override suspend fun deletePrescription(id: Long) {
        withContext(dispatcher) { prescriptionDao.deletePrescription(id) }
    }

    /**
     * Returns null when no prescription has this id, which savePrescription uses to choose between
     * updating and creating.
     */
    suspend fun getById(id: Long): PrescriptionRecord? {
        return withContext(dispatcher) { prescriptionDao.getPrescriptionById(id) }
    }
}
