/*
 * Keeps prescriptions in step between a remote source and a local store, turning server entities
 * and local records into Prescription models. Each public call that reaches the server maps
 * ApiResult.Error to PrescriptionResult.ServerError, using the code and message extensions above
 * the class, and on success writes to or reads from the local store. Both converters rebuild each
 * medicine by looking it up through MedicineRepository and attaching the reminder from the
 * incoming data. Insulin and oral lookups try the database first, then the JSON source. The list
 * call can serve local data, and after a server fetch it prunes local prescriptions the server no
 * longer returns.
 */
package app.profile2

import app.datetime.parseDateDashOrSlash
import com.h2.core.database.records.medicine.PrescriptionRecord
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.data.MedicineReminder
import com.h2.medication.model.data.Prescription
import com.h2.medication.model.data.PrescriptionPicture
import com.h2.medication.model.data.PrescriptionResult
import com.h2.medication.model.entity.PrescriptionEntity
import com.h2.medication.model.enums.MedicineType
import com.h2.medication.model.enums.PrescriptionSource
import java.io.File
import app.common.result.ApiResult
import com.h2.core.network.base.H2Api
import medication.PrescriptionRemoteSource
import medicine.toMedicineReminder
import medicine.toPrescriptionPictures

/**
 * Combines server and local storage; successful server results overwrite the local copy, which
 * serves as the offline list.
 */
// A failed call carries the server's code and message in its H2Api.ApiException.
private val ApiResult.Error.code: Int get() = (throwable as? H2Api.ApiException)?.errorCode ?: H2Api.ApiErrorCode.UNKNOWN_SERVER_ERROR
/**
 * Falls back to an empty string when the throwable has no message, so ServerError always receives
 * non-null text.
 */
private val ApiResult.Error.message: String get() = throwable.message.orEmpty()

/**
 * Wraps the local prescription store from package medication, a remote source, and
 * MedicineRepository, which supplies medicine details during conversion and stores custom
 * medicines after a QR-code upload.
 */
class PrescriptionRepository(
    private val localDataSource: medication.PrescriptionRepository,
    private val remoteDataSource: PrescriptionRemoteSource,
    private val medicineRepository: MedicineRepository
) {
    /**
     * 新增一筆處方
     * @param prescription 要上傳的處方
     * @return PrescriptionResult
     */
    suspend fun createPrescription(prescription: Prescription, files: List<File>?): PrescriptionResult {
        // The upload sends the prescription with its optional files; the local copy is written
        // only from what the server returns, not from the argument.
        val result = remoteDataSource.uploadPrescription(prescription, files)
        return when (result) {
            is ApiResult.Error -> PrescriptionResult.ServerError(result.code, result.message)
            is ApiResult.Success -> {
                val entity = result.data
                // A success with no body is treated as a server error built with default
                // arguments.
                if (entity != null) {
                    // The saved and returned prescription is built from the server entity, so its
                    // id and medicines follow the server's answer.
                    val newPrescription = toPrescriptionFromEntity(entity)
                    localDataSource.savePrescription(newPrescription)

                    // 只有在掃 QR Code 的情況下，要將掃到的自訂藥品紀錄在前端
                    if (prescription.source == PrescriptionSource.QR_CODE) {
                        // These can include custom medicines rebuilt straight from the entity when
                        // no local copy existed, so saving them makes later getCustomMedicine
                        // lookups find them.
                        val customMedicines = newPrescription.medicines.filterIsInstance<Medicine.Custom>()
                        customMedicines.forEach { medicine -> medicineRepository.saveMedicine(medicine) }
                    }

                    PrescriptionResult.DataSuccess(newPrescription)
                } else  PrescriptionResult.ServerError()
            }
        }
    }

    /**
     * 刪除一筆處方
     * @param prescriptionId 要刪除的處方ID
     * @return PrescriptionResult
     */
    suspend fun deletePrescription(prescriptionId: Long): PrescriptionResult {
        // Only a successful remote response leads to the local removal; on error the local store
        // is left unchanged.
        val result = remoteDataSource.getPrescriptionDetail(prescriptionId)
        return when (result) {
            is ApiResult.Error -> PrescriptionResult.ServerError(result.code, result.message)
            is ApiResult.Success -> {
                localDataSource.deletePrescription(prescriptionId)
                // The returned list is read back from local storage after the removal, so
                // medicines that no lookup finds are dropped from it.
                val newList = localDataSource.getPrescriptions().map { toPrescriptionFromRecord(it) }
                PrescriptionResult.ListSuccess(newList)
            }
        }
    }

    /**
     * 取得所有處方列表
     * @param isFromLocal 是否從本機取得
     * @return PrescriptionResult
     */
    suspend fun getPrescriptionList(isFromLocal: Boolean): PrescriptionResult {
        // With isFromLocal true, an empty local store still falls through to the server fetch.
        if (isFromLocal) {
            val list = localDataSource.getPrescriptions().map { toPrescriptionFromRecord(it) }
            if (list.isNotEmpty())
                return PrescriptionResult.ListSuccess(list)
        }

        // 從遠端上取得處方列表
        return when (val result = remoteDataSource.getPrescriptionEntities()) {
            is ApiResult.Error -> PrescriptionResult.ServerError(result.code, result.message)
            is ApiResult.Success -> {
                // A success with no body counts as an empty server list, which makes the pruning
                // below remove every local prescription.
                val serverPrescriptions = result.data?.map { toPrescriptionFromEntity(it) } ?: listOf()

                // 將處方列表紀錄在前端，用以與伺服器中的資料同步
                serverPrescriptions.forEach { localDataSource.savePrescription(it) }

                // 將伺服器目前存在的處方列表，刪除前端資料庫多餘的部分
                val localPrescriptions = localDataSource.getPrescriptions()
                // Saving runs before the local list is read, so the pruning sees the merged set.
                // Example: local ids 1, 2, 3 and server ids 2, 4 give a local store of 1 to 4
                // after saving; then 1 and 3 are deleted and the server list [2, 4] is returned.
                localPrescriptions.forEach { prescription ->
                    val hasInServer = serverPrescriptions.any{ it.id == prescription.id}
                    if (!hasInServer) localDataSource.deletePrescription(prescription.id)
                }

                // 回傳取得的處方列表
                PrescriptionResult.ListSuccess(serverPrescriptions)
            }
        }
    }

    /**
     * 判斷使用者資料庫是否有此處方
     * @return Boolean
     */
    suspend fun hasPrescriptionLocally(prescriptionId:Long): Boolean {
        // Answers from local storage only, without any server call.
        return localDataSource.hasPrescription(prescriptionId)
    }

    /**
     * 執行掃描條碼
     * @return PrescriptionResult
     */
    suspend fun scanPrescriptionQrCode(scanContent: String): PrescriptionResult {
        // The scanned prescription is converted but not saved locally; this method writes nothing
        // to storage.
        when (val result = remoteDataSource.findPrescriptionByScan(scanContent) ){
            is ApiResult.Error -> return PrescriptionResult.ServerError(result.code, result.message)
            is ApiResult.Success -> {
                result.data?.let { entity ->
                    return PrescriptionResult.DataSuccess(toPrescriptionFromEntity(entity))
                }
                // A success with no body returns ServerError carrying the code -120.
                return PrescriptionResult.ServerError(-120)
            }
        }
    }

    // ################################## 對應不同層的 CLASS 轉換 ##################################

    private suspend fun getCustomMedicine(uid: Long): Medicine.Custom?{
        // Custom medicines are looked up only in the database, with no JSON fallback.
        return medicineRepository.getCustomFromDB(uid)
    }

    private suspend fun getInsulin(uid: Long): Medicine.Insulin?{
        // The database copy wins; the JSON source is queried only when the database has no insulin
        // with this uid.
        val needGetFromDB = medicineRepository.getInsulinFromDB(uid)
        return needGetFromDB ?: medicineRepository.getInsulinFromJson(uid)
    }


    private suspend fun getOral(uid: Long): Medicine.Oral?{
        // Same order as for insulin: database first, JSON only when the database has no oral
        // medicine with this uid.
        val needGetFromDB = medicineRepository.getOralFromDB(uid)
        return needGetFromDB ?: medicineRepository.getOralFromJson(uid)
    }

    private suspend fun toPrescriptionFromRecord(record: PrescriptionRecord): Prescription{
        val medicines = buildList {
            // Each stored medicine is resolved by its type and id. The stored reminder replaces
            // the one on the looked-up medicine, and medicines that no lookup finds are left out.
            for (med in record.medicineList) {
                val medType = MedicineType.fromValue(med.type)
                val medicine: Medicine? = when (medType) {
                    MedicineType.INSULIN ->  getInsulin(med.id)?.copy(reminder = med.reminder.toMedicineReminder())
                    MedicineType.ORAL -> getOral(med.id)?.copy(reminder = med.reminder.toMedicineReminder())
                    MedicineType.CUSTOM -> getCustomMedicine(med.id)?.copy(reminder = med.reminder.toMedicineReminder())
                }
                medicine?.let { add(it) }
            }
        }

        // Date strings may use dash or slash separators; a null date stays null.
        return Prescription(
            id = record.id,
            isSyncToReminder = record.isSyncToReminder,
            photoList = record.photos.toPrescriptionPictures(),
            startDate = record.startDate?.parseDateDashOrSlash(),
            expirationDate = record.expirationDate?.parseDateDashOrSlash(),
            nextRefillDate = record.nextRefillDate?.parseDateDashOrSlash(),
            medicines = medicines,
            clinicName = record.clinicName,
            userPrescriptionQrCodeId = record.userPrescriptionQrCodeId,
            nhiRecordId = record.nhiRecordId
        )
    }

    private suspend fun toPrescriptionFromEntity(entity: PrescriptionEntity): Prescription {
        val medicines = buildList {
            // Insulin, oral and custom medicines are appended in that order; a missing uid is
            // looked up as -1.
            entity.medicines?.insulins?.forEach { med ->
                val medicine = getInsulin(med.uid?:-1)?.copy(reminder = MedicineReminder(med.reminder))
                // Insulin and oral medicines found neither in the database nor in JSON are dropped
                // from the list.
                medicine?.let { add(it) }
            }
            entity.medicines?.oralMedicines?.forEach { med ->
                val medicine = getOral(med.uid?:-1)?.copy(reminder = MedicineReminder(med.reminder))
                medicine?.let { add(it) }
            }
            // Custom medicines are never dropped: when the database has none with this id, a new
            // Medicine.Custom is built from the server item.
            entity.medicines?.customMedicines?.forEach { med ->
                val medicine = getCustomMedicine(med.id?:-1)?.copy(reminder = MedicineReminder(med.reminder)) ?: Medicine.Custom(med)
                add(medicine)
            }
        }

        // Missing server fields get defaults: id -1, isSyncToReminder false and an empty picture
        // list.
        return Prescription(
            id = entity.id ?: -1,
            isSyncToReminder =entity.syncToReminder ?:false,
            photoList = entity.pictureEntities?.map { PrescriptionPicture(it) } ?: listOf(),
            startDate = entity.startDate?.parseDateDashOrSlash(),
            expirationDate = entity.expirationDate?.parseDateDashOrSlash(),
            nextRefillDate = entity.nextRefillDate?.parseDateDashOrSlash(),
            medicines = medicines,
            clinicName = entity.clinicName,
            userPrescriptionQrCodeId = entity.userPrescriptionQrCodeId,
            nhiRecordId = entity.nhiRecordId
        )
    }

}
