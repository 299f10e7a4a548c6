/*
 * Declares suspend operations on medicine records. It covers inserting, updating and removing
 * medicines, adding reminders and pictures, and listing records by state such as active, archived,
 * expired, scheduled, taken, pending or skipped. Single lookups by uid return a nullable
 * MedicineRecord.
 */
package medication

import com.h2.core.database.records.medicine.MedicineRecord
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.data.MedicinePicture
import com.h2.medication.model.data.MedicineReminder
import com.h2.medication.model.enums.MedicineType
import com.h2.medication.model.enums.MedicineUploadType

interface MedicineRepository {

  suspend fun insertMedicine(medicine: Medicine): MedicineRecord

  suspend fun updateMedicine(medicine: Medicine)

  /**
   * Identifies the medicine by uid plus MedicineType, whereas deleteRecord takes a uid alone.
   */
  suspend fun deleteMedicine(uid: Long, medicineType: MedicineType)

  suspend fun findRecord(uid: Long): MedicineRecord?

  suspend fun findRecordDetail(uid: Long): MedicineRecord?

  suspend fun addReminder(uid: Long, medicineType: MedicineType, reminder: MedicineReminder)

  suspend fun addPicture(uid: Long, medicineType: MedicineType, picture: MedicinePicture)

  suspend fun getExpiredRecords(): List<MedicineRecord>

  suspend fun findLatestRecord(uid: Long): MedicineRecord?

  suspend fun deleteRecord(uid: Long)

  suspend fun getActiveRecords(): List<MedicineRecord>

  suspend fun getArchivedRecords(): List<MedicineRecord>

  suspend fun findRecordByUid(uid: Long): MedicineRecord?

  suspend fun getScheduledRecords(): List<MedicineRecord>

  suspend fun getCompletedRecords(): List<MedicineRecord>
  suspend fun getMedicineRecords(): List<MedicineRecord>

  suspend fun getTakenRecords(): List<MedicineRecord>

  suspend fun getPendingRecords(): List<MedicineRecord>

  suspend fun getSkippedRecords(): List<MedicineRecord>

  /**
   * Sends one medicine, named by uid and type, with a MedicineUploadType choosing the kind of
   * upload.
   */
  suspend fun uploadMedicine(
    uid: Long,
    medicineType: MedicineType,
    medicineUploadType: MedicineUploadType
  )

  suspend fun saveMedicine(medicine: Medicine)

  suspend fun addCustomMedicine(customMedicine: Medicine.Custom)

  /**
   * isNeedUpdateToServer lets the caller decide whether the removal is also sent to the server.
   */
  suspend fun removeMedicine(
    uid: Long,
    medicineType: MedicineType,
    isNeedUpdateToServer: Boolean
  )
}
