/*
 * Combines bundled JSON catalogs of oral medicines, insulins and insulin injectors with stored
 * medicine records to build Medicine values for lists, diary entries and reminders, and sends
 * changes through medicineRemoteSource. Stored insulin and oral records are completed by looking
 * up the record id in the JSON catalogs through the private toInsulin and toOral extensions, so a
 * record with no catalog entry yields null and drops out of lists. The mutable selectedId is
 * shared state that decides which insulin is flagged as the titration insulin on every insulin
 * read. Several write methods change local storage first, call medicineRemoteSource, and only on
 * ApiResult.Success call uploadMedicine with a MedicineUploadType.
 */
package repository

import com.h2.core.database.records.medicine.MedicineRecord
import com.h2.diary.data.model.DiaryData
import com.h2.medication.model.data.InsulinInjector
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.entity.CustomMedicineEntity
import com.h2.medication.model.entity.MedicinesEntity
import com.h2.medication.model.enums.MedicineType
import com.h2.medication.model.enums.MedicineUploadType
import insulin.InsulinInjectorJsonSource
import insulin.InsulinJsonSource
import insulin.OralJsonSource
import app.common.result.ApiResult
import java.io.File

class MedicineRepository(
    private val insulinJsonSource: InsulinJsonSource,
    private val oralJsonSource: OralJsonSource,
    private val insulinInjectorJsonSource: InsulinInjectorJsonSource,
    private val medicineLocalSource: medication.MedicineRepository,
    private val medicineRemoteSource: medication.MedicineLocalDataSource,
) {
    /**
     * Uid of the titration insulin; the default -1 matches no insulin unless a uid is -1, so no
     * insulin is flagged until setSelectedId is called.
     */
    private var selectedId: Long = -1

    fun setSelectedId(id: Long) {
        this.selectedId = id
    }

    /**
     * Each archived record is converted by toMedicine, so records with an unknown type or an
     * insulin or oral id missing from the JSON catalogs are left out.
     */
    suspend fun getNeedToSyncList(): List<Medicine> {
        return medicineLocalSource.getArchivedRecords()
            .mapNotNull { it.toMedicine() }
    }

    suspend fun removeMedicine(medicine: Medicine) {
        medicineLocalSource.updateMedicine(medicine)
    }

    /**
     * Custom items are built straight from each active record with no catalog lookup, so none are
     * dropped; they are ordered by uid from highest to lowest, for example uids 3, 7, 5 become 7,
     * 5, 3.
     */
    suspend fun getPreferenceCustomList(
    ): List<Medicine.Custom> {
        return medicineLocalSource.getActiveRecords()
            .map {
                Medicine.Custom(it)
            }
            .sortedWith(compareByDescending { it.uid })

    }

    /**
     * Same build and ordering as getPreferenceCustomList, but over the taken records.
     */
    suspend fun getActiveCustomList(
    ): List<Medicine.Custom> {
        return medicineLocalSource.getTakenRecords()
            .map {
                Medicine.Custom(it)
            }
            .sortedWith(compareByDescending { it.uid })

    }

    /**
     * Same build and ordering as getPreferenceCustomList, but over the expired records.
     */
    suspend fun getCustomList(
    ): List<Medicine.Custom> {
        return medicineLocalSource.getExpiredRecords()
            .map {
                Medicine.Custom(it)
            }
            .sortedWith(compareByDescending { it.uid })

    }

    /**
     * Resolves diary custom entries against stored records and keeps the diary serving on each
     * result.
     */
    suspend fun toCustomMedicineList(diaryCustomMedicineList: List<DiaryData.CustomMedicine>): List<Medicine.Custom> {
        if (diaryCustomMedicineList.isEmpty()) {
            return emptyList()
        }

        // Ids of 0 or below are dropped before any lookup, and ids with no stored record are
        // dropped by mapNotNull, so the result can be shorter than the input.
        return diaryCustomMedicineList
            .filter { it.id > 0 }
            .mapNotNull {
                val custom = getCustomFromDB(it.id)
                custom?.copy(
                    serving = it.serving
                )
            }
    }

    suspend fun getOralListFromJson(): List<Medicine.Oral> {
       return oralJsonSource.getOralMedicineList()
    }

    /**
     * Every catalog insulin is copied with isTitrationInsulin set; for selectedId 12 only the
     * insulin with uid 12 gets true.
     */
    suspend fun getInsulinListFromJson(): List<Medicine.Insulin> {
        return insulinJsonSource.getInsulinList()
            .map {
                it.copy(isTitrationInsulin = it.uid == selectedId)
            }
    }

    suspend fun getOralFromDB(uid: Long): Medicine.Oral? {
        return medicineLocalSource.findRecord(uid)?.toOral()
    }

    suspend fun getOralFromJson(uid: Long): Medicine.Oral? {
        return oralJsonSource.getOralMedicine(uid)
    }

    /**
     * Looks the record up by uid, unlike the oral and insulin reads, which use findRecord and
     * findRecordDetail.
     */
    suspend fun getCustomFromDB(uid: Long): Medicine.Custom? {
        return medicineLocalSource.findRecordByUid(uid)
            ?.let {
                Medicine.Custom(it)
            }
    }

    /**
     * Returns null when either the record is missing or its id has no entry in the insulin
     * catalog.
     */
    suspend fun getInsulinFromDB(uid: Long): Medicine.Insulin? {
        return medicineLocalSource.findRecordDetail(uid)
            ?.toInsulin()
    }

    suspend fun getInsulinFromJson(uid: Long): Medicine.Insulin? {
        return insulinJsonSource.getInsulin(uid)
            ?.copy(isTitrationInsulin = uid == selectedId)
    }

    suspend fun getInsulinByInjector(injectorId: Long): Pair<InsulinInjector?, Medicine.Insulin?> {
        // A missing injector gives a pair of two nulls instead of null, so callers can always
        // destructure the result.
        return insulinInjectorJsonSource.getInjector(injectorId) ?: Pair(null, null)
    }

    suspend fun syncMedicine(
        medicine: Medicine,
        isNeedUpdateToServer: Boolean
    ) {
        medicineLocalSource.removeMedicine(
            uid = medicine.uid,
            medicineType = medicine.medicineType,
            isNeedUpdateToServer = isNeedUpdateToServer
        )
    }


    suspend fun updateCustomMedicine(
        customMedicine: Medicine.Custom
    ) {
        // The local write happens before the remote call, so the local copy is kept even when
        // saveCustomMedicine fails; only the upload mark is skipped.
        medicineLocalSource.addCustomMedicine(customMedicine)
        val result = medicineRemoteSource.saveCustomMedicine(customMedicine)
        if (result is ApiResult.Success) {
            medicineLocalSource.uploadMedicine(
                uid = customMedicine.uid,
                medicineType = MedicineType.CUSTOM,
                medicineUploadType = MedicineUploadType.CUSTOM_MEDICINE
            )
        }
    }

    suspend fun updateReminder(medicine: Medicine) {
        medicineLocalSource.addReminder(
            uid = medicine.uid,
            medicineType = medicine.medicineType,
            reminder = medicine.reminder
        )
        // Sends the reminder already written locally above; the upload is marked only when this
        // call returns ApiResult.Success.
        val result = medicineRemoteSource.saveReminder(
            uid = medicine.uid,
            medicineType = medicine.medicineType,
            reminder = medicine.reminder
        )
        if (result is ApiResult.Success) {
            medicineLocalSource.uploadMedicine(
                uid = medicine.uid,
                medicineType = medicine.medicineType,
                medicineUploadType = MedicineUploadType.REMINDER
            )
        }
    }

    suspend fun insertMedicine(medicine: Medicine) {
        medicineLocalSource.saveMedicine(medicine)
    }

    /**
     * The record supplies its stored fields and the catalog supplies the insulin data; selectedId
     * is passed so the titration flag matches the JSON reads.
     */
    private suspend fun MedicineRecord.toInsulin(): Medicine.Insulin? {
        val insulin: Medicine.Insulin = getInsulinFromJson(id)
            ?: return null
        return Medicine.Insulin(this, insulin, selectedId)
    }

    private suspend fun MedicineRecord.toOral(): Medicine.Oral? {
        val oral: Medicine.Oral = getOralFromJson(id)
            ?: return null
        return Medicine.Oral(this, oral)
    }

    /**
     * The record type is compared against each MedicineType value; any other type returns null,
     * which the list callers drop with mapNotNull.
     */
    private suspend fun MedicineRecord.toMedicine(): Medicine? {
        return when {
            type == MedicineType.CUSTOM.value -> Medicine.Custom(this)
            type == MedicineType.INSULIN.value -> toInsulin()
            type == MedicineType.ORAL.value -> toOral()
            else -> null
        }
    }

    suspend fun deleteReminderPhoto(
        medicine: Medicine
    ) {
        medicineLocalSource.deleteMedicine(
            uid = medicine.uid,
            medicineType = medicine.medicineType,
        )
        // The DELETE_PHOTO upload is marked only when hasReminder returns true; otherwise only the
        // local deleteMedicine call takes effect.
        if (medicineRemoteSource.hasReminder(
                uid = medicine.uid,
                medicineType = medicine.medicineType,
            )
        ) {
            medicineLocalSource.uploadMedicine(
                uid = medicine.uid,
                medicineType = medicine.medicineType,
                medicineUploadType = MedicineUploadType.DELETE_PHOTO
            )
        }
    }

    suspend fun getReminderList(): List<Medicine> {
        // Filters the converted completed records, so the order is getPreferenceList's descending
        // uid order and only enabled reminders remain.
        return getPreferenceList().filter { it.reminder.enabled }
    }

    suspend fun updateReminderPhoto(photoFile: File?, medicine: Medicine) {
        medicineLocalSource.addPicture(
            uid = medicine.uid,
            medicineType = medicine.medicineType,
            picture = medicine.picture
        )
        if (photoFile == null) {// no photo file to upload
            medicineLocalSource.uploadMedicine(
                uid = medicine.uid,
                medicineType = medicine.medicineType,
                medicineUploadType = MedicineUploadType.UPDATE_PHOTO
            )
            return
        }
        val result = medicineRemoteSource.savePicture(
            uid = medicine.uid,
            medicineType = medicine.medicineType,
            photoFile = photoFile
        )
        // Marks UPDATE_PHOTO only after a successful picture save; on failure the picture stays
        // stored locally without the upload mark.
        if (result is ApiResult.Success)
            medicineLocalSource.uploadMedicine(
                uid = medicine.uid,
                medicineType = medicine.medicineType,
                medicineUploadType = MedicineUploadType.UPDATE_PHOTO
            )

    }

    suspend fun toInsulinList(
        diaryInsulinList: List<DiaryData.Insulin>
    ): List<Medicine.Insulin> {
        if (diaryInsulinList.isEmpty()) {
            return emptyList()
        }
        // Insulins are taken from the JSON catalog, not from stored records, and get serving,
        // isManually and isPriming from the diary entry; uids missing from the catalog are
        // dropped.
        return diaryInsulinList.mapNotNull { diary ->
            val insulin = getInsulinFromJson(diary.uid)
            insulin?.copy(serving = diary.serving, isManually = diary.isManually, isPriming = diary.isPriming)
        }
    }

    suspend fun toOralMedicineList(diaryOralMedicineList: List<DiaryData.OralMedicine>): List<Medicine.Oral> {
        if (diaryOralMedicineList.isEmpty()) {
            return emptyList()
        }
        return diaryOralMedicineList.mapNotNull {
            // Same approach as toInsulinList for oral medicines, keeping only the diary serving.
            getOralFromJson(it.uid)?.copy(serving = it.serving)
        }
    }

    /**
     * Mixes custom, insulin and oral items from the completed records in one list ordered by
     * descending uid.
     */
    suspend fun getPreferenceList(): List<Medicine> {
        return medicineLocalSource.getCompletedRecords()
            .mapNotNull {
                it.toMedicine()
            }
            .sortedWith(compareByDescending { it.uid })
    }


    suspend fun getPreferenceInsulinList(): List<Medicine.Insulin> {
        return medicineLocalSource.getSkippedRecords()
            .mapNotNull {
                it.toInsulin()
            }
    }

    suspend fun getPreferenceOralList(): List<Medicine.Oral> {
        return medicineLocalSource.getScheduledRecords()
            .mapNotNull {
                it.toOral()
            }
    }

    suspend fun hasPreferenceMedicine(): Boolean {
        // Counts raw completed records before conversion, so this can be true while
        // getPreferenceList returns an empty list after records are dropped.
        return medicineLocalSource.getCompletedRecords().isNotEmpty()
    }

    suspend fun getMedicine(uid: Long, medicineType: MedicineType): Medicine? {
        // The when covers every MedicineType branch with no else, so adding an enum value needs a
        // new branch here.
        return when (medicineType) {
            MedicineType.ORAL -> getOralFromDB(uid)
            MedicineType.INSULIN -> getInsulinFromDB(uid)
            MedicineType.CUSTOM -> getCustomFromDB(uid)
        }
    }

    suspend fun getPreferenceMedicine(uid: Long): Medicine? {
        return medicineLocalSource.findLatestRecord(uid)
            ?.let {
                it.toMedicine()
            }
    }

    /**
     * The remote call comes first, and the medicine is saved locally only from the entity it
     * returns; -1 is returned when the call fails, when no entity comes back, or when its id is
     * null.
     */
    suspend fun createCustomMedicine(customMedicine: Medicine.Custom): Long {
        val result = medicineRemoteSource.updateCustomMedicine(
            customMedicine
        )
        if (result !is ApiResult.Success) return -1
        val customMedicineEntity: CustomMedicineEntity? = result.data
        customMedicineEntity?.let {
            saveMedicine(Medicine.Custom(it))
        }
        return customMedicineEntity?.id ?: -1
    }

    suspend fun deleteCustomMedicine(
        customId: Long,
    ) {
        // A custom medicine that is not stored ends the call with no remote request.
        val medicine: Medicine.Custom = getCustomFromDB(customId) ?: return
        medicineLocalSource.deleteRecord(customId)
        // The copy read before deleteRecord is sent with isPreference, isActive and the reminder
        // all turned off, so the remote side keeps a deactivated entry while the local record is
        // gone.
        val result = medicineRemoteSource.saveCustomMedicine(
            medicine.copy(
                isPreference = false,
                reminder = medicine.reminder.copy(enabled = false),
                isActive = false
            )
        )
        if (result is ApiResult.Success) {
            medicineLocalSource.uploadMedicine(
                uid = medicine.uid,
                medicineType = MedicineType.CUSTOM,
                medicineUploadType = MedicineUploadType.CUSTOM_MEDICINE
            )
        }
    }

    suspend fun saveMedicine(medicine: Medicine) {
        medicineLocalSource.insertMedicine(medicine)
    }

    suspend fun updatePreferenceMedicinesToServer() {
        // Ids come from the same queries that feed getPreferenceInsulinList, getPreferenceOralList
        // and getPreferenceCustomList: skipped, scheduled and active records.
        val usedInsulinList: List<Long> =
            medicineLocalSource.getSkippedRecords().map { it.id }
        val usedOralList: List<Long> =
            medicineLocalSource.getScheduledRecords().map { it.id }
        val usedCustomList: List<Long> =
            medicineLocalSource.getActiveRecords().map { it.id }
        val result = medicineRemoteSource.fetchMedicines(
            insulinIds = usedInsulinList,
            oralIds = usedOralList,
            customIds = usedCustomList
        )
        // stop when the server did not accept the lists
        if (result !is ApiResult.Success) return
        val medicines: MedicinesEntity? = result.data
        if (medicines != null) {
            // Each list in the response may be null; entries with a null uid or id are skipped,
            // and every other one is marked as a PREFERENCE_MEDICINE upload.
            medicines.insulins
                ?.mapNotNull { it.uid }
                ?.forEach {
                    medicineLocalSource.uploadMedicine(it, MedicineType.INSULIN, MedicineUploadType.PREFERENCE_MEDICINE)
                }
            medicines.oralMedicines
                ?.mapNotNull { it.uid }
                ?.forEach {
                    medicineLocalSource.uploadMedicine(it, MedicineType.ORAL, MedicineUploadType.PREFERENCE_MEDICINE)
                }
            medicines.customMedicines
                ?.mapNotNull { it.id }
                ?.forEach {
                    medicineLocalSource.uploadMedicine(it, MedicineType.CUSTOM, MedicineUploadType.PREFERENCE_MEDICINE)
                }
        }
        // Runs after any successful response, even when its data is null; pending records are
        // marked as INSULIN and the medicine records as ORAL.
        medicineLocalSource.getPendingRecords()
            .forEach {
                medicineLocalSource.uploadMedicine(it.id, MedicineType.INSULIN, MedicineUploadType.PREFERENCE_MEDICINE)
            }
        medicineLocalSource.getMedicineRecords()
            .forEach {
                medicineLocalSource.uploadMedicine(it.id, MedicineType.ORAL, MedicineUploadType.PREFERENCE_MEDICINE)
            }
    }
}
