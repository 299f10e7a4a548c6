/*
 * Keeps medicine records in a local database behind MedicineRepository, and runs every DAO call on
 * the injected dispatcher. Read methods pass straight through to one DAO query each. Write methods
 * follow a read, modify, write pattern: getMedicineRecord chooses a lookup by medicine type, the
 * code changes the record's fields, and insertMedicineRecord or updateMedicineRecord stores it.
 * Each record tracks its sync state with isNeedUpdateToServer and a map of upload-type flags.
 * Edits set those flags to true, and uploadMedicine clears them one at a time. saveMedicine and
 * updateMedicine depend on insertMedicine running first, then mark the returned record and write
 * it a second time.
 */
package insulin

import app.medicine.db.MedicineDao
import com.h2.core.database.records.medicine.MedicineRecord
import com.h2.db.H2RoomDb
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.data.MedicinePicture
import com.h2.medication.model.data.MedicineReminder
import com.h2.medication.model.enums.MedicineType
import com.h2.medication.model.enums.MedicineUploadType
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import medication.MedicineRepository
import medicine.toMedicineReminderRecord
import medicine.toPictureRecords

/**
 * The defaults take the DAO from the H2RoomDb singleton and run on Dispatchers.IO; callers can
 * pass another DAO or dispatcher instead.
 */
class MedicineLocalSource(
    private val medicineDao: MedicineDao = H2RoomDb.getInstance().medicineDao(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : MedicineRepository {

    /**
     * Each type uses its own DAO query: INSULIN goes through getInsulinMedicineById, ORAL through
     * getOralMedicineById and CUSTOM through getCustomMedicineById. The result is null when that
     * query finds nothing, and every write below then skips its update.
     */
    suspend fun getMedicineRecord(uid: Long, medicineType: MedicineType): MedicineRecord? =
        withContext(dispatcher) {
            when (medicineType) {
                MedicineType.INSULIN -> findRecordDetail(uid)
                MedicineType.ORAL -> findRecord(uid)
                MedicineType.CUSTOM -> findRecordByUid(uid)
            }
        }

    override suspend fun getMedicineRecords(): List<MedicineRecord> {
        return withContext(dispatcher) {
            medicineDao.getNonPreferenceOralMedicines()
        }
    }

    override suspend fun findRecord(id: Long): MedicineRecord? {
        return withContext(dispatcher) {
            medicineDao.getOralMedicineById(id)
        }
    }

    override suspend fun getScheduledRecords(): List<MedicineRecord> {
        return withContext(dispatcher) {
            medicineDao.getPreferredOralMedicines()
        }
    }

    override suspend fun findRecordByUid(id: Long): MedicineRecord? {
        return withContext(dispatcher) {
            medicineDao.getCustomMedicineById(id)
        }
    }

    override suspend fun findLatestRecord(id: Long): MedicineRecord? {
        return withContext(dispatcher) {
            medicineDao.getPreferredMedicineById(id)
        }
    }

    override suspend fun findRecordDetail(id: Long): MedicineRecord? {
        return withContext(dispatcher) {
            medicineDao.getInsulinMedicineById(id)
        }
    }

    override suspend fun getTakenRecords(): List<MedicineRecord> {
        return withContext(dispatcher) {
            medicineDao.getActiveCustomMedicines()
        }
    }

    /**
     * Reuses the stored record if one exists; otherwise it builds a new one whose id is the
     * medicine's uid and whose type is the type's value.
     */
    override suspend fun insertMedicine(medicine: Medicine): MedicineRecord {
        return withContext(dispatcher) {
            val record = getMedicineRecord(medicine.uid, medicine.medicineType)
                ?: MedicineRecord().apply {
                    id = medicine.uid
                    type = medicine.medicineType.value
                }

            record.name = medicine.name
            record.unit = medicine.unitType.value
            record.isPreference = medicine.isPreference
            // A record written only by this method counts as in sync: the pending flag is off and
            // every upload flag is cleared, even on an existing record.
            record.isNeedUpdateToServer = false
            record.medicineUploadTypes.clear()
            record.reminder =
                medicine.reminder.toMedicineReminderRecord().disableIfNoTakeTimes()
            record.photos = medicine.picture.toPictureRecords()

            // Only Custom medicines copy customUnit, isActive and category, so other types keep
            // whatever values the record already had.
            if (medicine is Medicine.Custom) {
                record.customUnit = medicine.customUnit
                record.isActive = medicine.isActive
                record.customMedicineCategory = medicine.customCategory.value
            }

            // The record returned to callers carries the id that the insert reported, and callers
            // pass that same object to updateMedicineRecord.
            record.recordId = medicineDao.insertMedicineRecord(record)
            record
        }
    }

    /**
     * The row is written twice: insertMedicine stores it as in sync, then this block marks it
     * preferred with PREFERENCE_MEDICINE pending. It also turns the reminder back on when it has
     * take times.
     */
    override suspend fun saveMedicine(medicine: Medicine) {
        withContext(dispatcher) {
            val record = insertMedicine(medicine).also { record ->
                record.isPreference = true
                record.isNeedUpdateToServer = true
                record.medicineUploadTypes["PREFERENCE_MEDICINE"] = true
                record.reminder = record.reminder.enableIfHasTakeTimes()
            }

            medicineDao.updateMedicineRecord(record)
        }
    }

    override suspend fun updateMedicine(medicine: Medicine) {
        withContext(dispatcher) {
            // Works like saveMedicine but also queues a REMINDER upload.
            val record = insertMedicine(medicine).also {
                it.isPreference = true
                it.isNeedUpdateToServer = true
                it.medicineUploadTypes["REMINDER"] = true
                it.medicineUploadTypes["PREFERENCE_MEDICINE"] = true

                // A titration insulin keeps its reminder unchanged
                it.reminder = if (medicine is Medicine.Insulin && medicine.isTitrationInsulin) {
                    it.reminder
                } else {
                    it.reminder.enableIfHasTakeTimes()
                }
            }

            // Replaces the isActive value that insertMedicine copied from the medicine, so an
            // updated custom medicine is always stored as active.
            if (medicine is Medicine.Custom) {
                record.isActive = true
            }

            medicineDao.updateMedicineRecord(record)
        }
    }

    /**
     * Keeps the record and only drops its photos. DELETE_PHOTO is queued and any pending
     * UPDATE_PHOTO is removed, so at most one of the two photo flags is set afterward.
     */
    override suspend fun deleteMedicine(id: Long, type: MedicineType) {
        withContext(dispatcher) {
            val record = getMedicineRecord(id, type)?.also {
                it.photos = listOf()
                it.isNeedUpdateToServer = true
                it.medicineUploadTypes["DELETE_PHOTO"] = true
                it.medicineUploadTypes.remove("UPDATE_PHOTO")
            }

            record?.let { medicineDao.updateMedicineRecord(it) }
        }
    }

    override suspend fun getCompletedRecords(): List<MedicineRecord> {
        return withContext(dispatcher) {
            medicineDao.getPreferredMedicines()
        }
    }

    override suspend fun getSkippedRecords(): List<MedicineRecord> {
        return withContext(dispatcher) {
            medicineDao.getPreferredInsulinMedicines()
        }
    }

    override suspend fun getPendingRecords(): List<MedicineRecord> {
        return withContext(dispatcher) {
            medicineDao.getNonPreferenceInsulinMedicines()
        }
    }

    override suspend fun getArchivedRecords(): List<MedicineRecord> {
        return withContext(dispatcher) {
            medicineDao.getMedicinesNeedingServerUpdate()
        }
    }

    /**
     * Only changes a custom record that already exists; if no record is found by uid, nothing is
     * inserted.
     */
    override suspend fun addCustomMedicine(custom: Medicine.Custom) {
        withContext(dispatcher) {
            val record = findRecordByUid(custom.uid)?.also {
                it.name = custom.name
                it.isActive = true
                it.isPreference = true
                it.isNeedUpdateToServer = true
                it.medicineUploadTypes["CUSTOM_MEDICINE"] = true
                it.unit = custom.unitType.value
                it.customUnit = custom.customUnit
                it.customMedicineCategory = custom.customCategory.value
            }

            record?.let { medicineDao.updateMedicineRecord(it) }
        }
    }

    override suspend fun getExpiredRecords(): List<MedicineRecord> {
        return withContext(dispatcher) {
            medicineDao.getCustomMedicines()
        }
    }

    override suspend fun getActiveRecords(): List<MedicineRecord> {
        return withContext(dispatcher) {
            medicineDao.getActivePreferredCustomMedicines()
        }
    }

    /**
     * Soft delete: the custom record stays stored but becomes inactive and non-preferred, its
     * reminder is turned off, and a CUSTOM_MEDICINE upload is queued.
     */
    override suspend fun deleteRecord(id: Long) {
        withContext(dispatcher) {
            val record = findRecordByUid(id)?.also {
                it.isActive = false
                it.isPreference = false
                it.isNeedUpdateToServer = true
                it.reminder = it.reminder.copy(enable = false)
                it.medicineUploadTypes["CUSTOM_MEDICINE"] = true
            }

            if (record != null) {
                medicineDao.updateMedicineRecord(record)
            }
        }
    }

    /**
     * The opposite of deleteMedicine: it replaces the photos, queues UPDATE_PHOTO and removes a
     * pending DELETE_PHOTO.
     */
    override suspend fun addPicture(id: Long, type: MedicineType, picture: MedicinePicture) {
        withContext(dispatcher) {
            val record = getMedicineRecord(id, type)?.also {
                it.photos = picture.toPictureRecords()
                it.isNeedUpdateToServer = true
                it.medicineUploadTypes["UPDATE_PHOTO"] = true
                it.medicineUploadTypes.remove("DELETE_PHOTO")
            }

            record?.let { medicineDao.updateMedicineRecord(it) }
        }
    }

    /**
     * When sync is off, the record is not marked for upload and its PREFERENCE_MEDICINE flag is
     * removed, but any other flags stay in the map untouched.
     */
    override suspend fun removeMedicine(id: Long, type: MedicineType, isSyncEnabled: Boolean) {
        withContext(dispatcher) {
            val record = getMedicineRecord(id, type)?.also {
                it.isPreference = false
                it.isNeedUpdateToServer = isSyncEnabled
                it.reminder = it.reminder.copy(enable = false)

                if (isSyncEnabled) {
                    it.medicineUploadTypes["PREFERENCE_MEDICINE"] = true
                } else {
                    it.medicineUploadTypes.remove("PREFERENCE_MEDICINE")
                }
            }

            record?.let { medicineDao.updateMedicineRecord(it) }
        }
    }

    override suspend fun addReminder(id: Long, type: MedicineType, reminder: MedicineReminder) {
        withContext(dispatcher) {
            val record = getMedicineRecord(id, type)?.also {
                // The reminder is stamped with the current time before conversion, so the stored
                // updateAt is the time this call ran, not the caller's value.
                val reminderInfo =
                    reminder.copy(updateAt = Date()).toMedicineReminderRecord()

                it.reminder = reminderInfo
                it.isNeedUpdateToServer = true
                it.medicineUploadTypes["REMINDER"] = true
            }

            record?.let { medicineDao.updateMedicineRecord(it) }
        }
    }

    /**
     * Called after an upload succeeds, to clear that upload's flag on the record.
     */
    override suspend fun uploadMedicine(
        id: Long,
        type: MedicineType,
        uploadType: MedicineUploadType
    ) {
        withContext(dispatcher) {
            val record = getMedicineRecord(id, type)?.also {
                // The flag is set to false rather than removed, and its key is the enum constant's
                // name, so it only matches an entry written with the same string. For example,
                // {REMINDER=true, PREFERENCE_MEDICINE=true} becomes {REMINDER=false,
                // PREFERENCE_MEDICINE=true} after a REMINDER upload.
                it.medicineUploadTypes[uploadType.name] = false
                // The record stays pending while any flag is still true. In the example above it
                // stays pending until PREFERENCE_MEDICINE is cleared too; an empty map gives
                // false.
                it.isNeedUpdateToServer = it.medicineUploadTypes.values.any { value -> value }
            }

            record?.let { medicineDao.updateMedicineRecord(it) }
        }
    }
}
