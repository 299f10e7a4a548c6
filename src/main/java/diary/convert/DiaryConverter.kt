/*
 * Converts diary data between domain models (foods, medicines, exercises, feelings, photos) and
 * their stored entity or record forms, and decodes JSON-encoded id and type lists. JSON strings go
 * through one shared, lazily built Gson into lists of ints or strings, which are then resolved
 * against DiaryConfig.FEELINGS or DiarySyncedType. The entity builders drop items whose id or uid
 * is not positive and return null, not an empty list, when nothing remains. The generic to*
 * readers pick a branch from the runtime type of the first element and return an empty list for
 * null, empty or unrecognised input. The attachment helpers tag photos as "normal" or "food" and
 * write diary ids onto them in place.
 */
package diary.convert

import app.files3.GsonFactory
import app.diary4.DiaryPhotoRecord
import app.diary4.toDiaryPhoto

import com.google.gson.Gson
import com.h2.diary.data.annotation.DiarySyncedType
import com.h2.diary.data.config.DiaryConfig
import com.h2.diary.data.entity.AttachmentDataEntity
import com.h2.diary.data.entity.AttachmentEntity
import com.h2.diary.data.entity.DiaryCustomMedicineEntity
import com.h2.diary.data.entity.DiaryFoodEntity
import com.h2.diary.data.entity.DiaryInsulinEntity
import com.h2.diary.data.entity.DiaryModernFoodEntity
import com.h2.diary.data.entity.DiaryOralMedicineEntity
import com.h2.diary.data.entity.DiarySportEntity
import com.h2.diary.data.model.AttachmentData
import com.h2.diary.data.model.DiaryData
import com.h2.diary.data.model.Feeling
import com.h2.exercise.model.data.Exercise
import com.h2.food.model.data.DefaultFood
import com.h2.food.model.data.Food
import com.h2.medication.model.data.Medicine
import com.h2.models.diary.DiaryPhoto

object DiaryConverter {
    /**
     * Built on first use and then reused by every JSON parse in this object.
     */
    private val gson: Gson by lazy { GsonFactory().buildGson() }

    private fun findFeeling(id: Int): Feeling? {
        // Returns a copy, so callers can change the Feeling's properties without altering the
        // configured entry; an unknown id gives null.
        return DiaryConfig.FEELINGS.find { it.id == id }?.copy()
    }

    /**
     * Only String and Int element classes are decoded; any other class gives an empty list, as
     * does null or empty input, before Gson is called.
     */
    private fun <T> parseJsonList(jsonString: String?, className: Class<T>): List<T> {
        if (jsonString.isNullOrEmpty()) return emptyList()
        return when (className) {
            String::class.java -> {
                // The TypeToken subclass keeps the generic List<String> type at runtime, which
                // Gson needs to build a typed list.
                val type = StringListTypeToken().type
                gson.fromJson(jsonString, type)
            }
            Int::class.java -> {
                val type = IntegerListTypeToken().type
                gson.fromJson(jsonString, type)
            }
            else -> emptyList()
        }
    }

    private fun parseIntegerList(jsonString: String?): List<Int> {
        return parseJsonList(jsonString, Int::class.java)
    }

    private fun parseStringList(jsonString: String?): List<String> {
        return parseJsonList(jsonString, String::class.java)
    }

    /**
     * Ids with no configured feeling are dropped, e.g. [1, 999] gives only feeling 1 when 999 is
     * not in DiaryConfig.FEELINGS; null gives an empty list.
     */
    fun toFeelings(idList: List<Int>?): List<Feeling> {
        return idList?.mapNotNull { id -> findFeeling(id) } ?: emptyList()
    }

    /**
     * Keeps only ids above zero and returns null rather than an empty list when none remain, e.g.
     * ids [0, 3] give [3] and [0] gives null.
     */
    fun toFeelingIds(feelingList: List<Feeling>?): List<Int>? {
        return feelingList?.filter { it.id > 0 }?.map { it.id }?.takeIf { it.isNotEmpty() }
    }

    fun parseFeelings(jsonString: String?): List<Feeling> {
        if (jsonString.isNullOrEmpty()) return emptyList()
        // Expects a JSON int array such as "[1,3]", each id resolved through toFeelings.
        return toFeelings(parseIntegerList(jsonString))
    }

    /**
     * The element type is taken from the first item; photo records are also filtered
     * by photo type and deletion flag.
     */
    private fun <T> toDiaryPhotos(photoType: String, photoList: List<T>?): List<DiaryPhoto> {
        // A null or empty list has no first item and falls through to the empty result.
        val firstItem = photoList?.firstOrNull()
        return when (firstItem) {
            is AttachmentEntity -> photoList!!.map { (it as AttachmentEntity).toDiaryPhoto(photoType) }
            is DiaryPhotoRecord -> {
                // Records keep only photos whose converted photoType matches the requested one and
                // that are not marked deleted; attachment entities are converted with the
                // requested type and never filtered.
                photoList!!.map { (it as DiaryPhotoRecord).toDiaryPhoto() }.filter { photoType == it.photoType && !it.isDelete }
            }
            else -> emptyList()
        }
    }

    fun toNormalPhotos(photoRecords: List<DiaryPhotoRecord>?): List<DiaryPhoto> {
        // Only records whose own type is "normal" and that are not deleted survive.
        return photoRecords.takeIf { !it.isNullOrEmpty() }?.let { toDiaryPhotos("normal", it) }
            ?: emptyList()
    }

    fun attachmentsToNotePhotos(
        diaryId: Long,
        attachmentEntities: List<AttachmentEntity>?,
    ): List<DiaryPhoto> {
        // Each converted photo is mutated in place to carry diaryId before the list is returned.
        return attachmentEntities.takeIf { !it.isNullOrEmpty() }?.let {
            val photoList = toDiaryPhotos("normal", attachmentEntities)
            photoList.forEach { it.diaryId = diaryId }
            photoList
        } ?: emptyList()
    }

    /**
     * 把ids 转化为 同步类型.
     */
    fun parseSyncedTypes(jsonString: String?): List<String> {
        if (jsonString.isNullOrEmpty()) return emptyList()
        // Expects a JSON string array; DiarySyncedType.valuesOf decides which strings come back.
        return toSyncedTypes(parseStringList(jsonString))
    }

    fun toSyncedTypes(values: List<String>?): List<String> {
        // Null input gives an empty list without calling DiarySyncedType.
        return values?.let { DiarySyncedType.valuesOf(it) } ?: emptyList()
    }

    fun attachmentsToFoodPhotos(
        diaryId: Long,
        attachmentEntities: List<AttachmentEntity>?,
    ): List<DiaryPhoto> {
        return attachmentEntities.takeIf { !it.isNullOrEmpty() }?.let {
            // Same flow as attachmentsToNotePhotos, but each photo is tagged "food".
            val photoList = toDiaryPhotos("food", it)
            photoList.forEach { it.diaryId = diaryId }
            photoList
        } ?: emptyList()
    }

    fun toFoodPhotos(photoRecords: List<DiaryPhotoRecord>?): List<DiaryPhoto> {
        // Only records whose own type is "food" and that are not deleted survive.
        return photoRecords.takeIf { !it.isNullOrEmpty() }?.let { toDiaryPhotos("food", it) }
            ?: emptyList()
    }

    fun toOralMedicineEntities(medicineList: List<Medicine.Oral>?): List<DiaryOralMedicineEntity>? {
        // Items with uid 0 or less are dropped; null input, or a list where every item is dropped,
        // gives null.
        return medicineList
            ?.filter { it.uid > 0 }
            ?.takeIf { it.isNotEmpty() }
            ?.map { DiaryOralMedicineEntity(it) }
    }

    fun partitionMedicines(medicineList: List<Medicine>?): Triple<List<Medicine.Insulin>, List<Medicine.Oral>, List<Medicine.Custom>> {
        // Each subtype list keeps input order; an item of none of the three subtypes lands in no
        // list, and null input gives three empty lists.
        val insulins = medicineList?.filterIsInstance<Medicine.Insulin>() ?: emptyList()
        val orals = medicineList?.filterIsInstance<Medicine.Oral>() ?: emptyList()
        val customs = medicineList?.filterIsInstance<Medicine.Custom>() ?: emptyList()
        return Triple(insulins, orals, customs)
    }

    fun toModernFoodEntities(foodList: List<Food>?): List<DiaryModernFoodEntity>? {
        // Foods with id 0 or less are dropped; null or fully dropped input gives null.
        return foodList
            ?.filter { it.id > 0 }
            ?.takeIf { it.isNotEmpty() }
            ?.map { DiaryModernFoodEntity(it) }
    }

    fun toDiaryFoodEntities(foodList: List<DefaultFood>?): List<DiaryFoodEntity>? {
        // Same id filter and null result as toModernFoodEntities, for default foods.
        return foodList?.filter { it.id > 0 }?.takeIf { it.isNotEmpty() }
            ?.map { DiaryFoodEntity(it) }
    }

    fun toInsulinEntities(medicineList: List<Medicine.Insulin>?): List<DiaryInsulinEntity>? {
        // Insulins with uid 0 or less are dropped; null or fully dropped input gives null.
        return medicineList
            ?.filter { it.uid > 0 }
            ?.takeIf { it.isNotEmpty() }
            ?.map { DiaryInsulinEntity(it) }
    }

    fun toSportEntities(exerciseList: List<Exercise>?): List<DiarySportEntity>? {
        // Exercises with id 0 or less are dropped; null or fully dropped input gives null.
        return exerciseList
            ?.filter { it.id > 0 }
            ?.takeIf { it.isNotEmpty() }
            ?.map { DiarySportEntity(it) }
    }

    fun toCustomMedicineEntities(medicineList: List<Medicine.Custom>?): List<DiaryCustomMedicineEntity>? {
        // Custom medicines with uid 0 or less are dropped; null or fully dropped input gives null.
        return medicineList
            ?.filter { it.uid > 0 }
            ?.takeIf { it.isNotEmpty() }
            ?.map { DiaryCustomMedicineEntity(it) }
    }

    fun mergeAttachmentPhotos(
        attachmentData: AttachmentData,
        entity: AttachmentDataEntity,
    ): List<DiaryPhoto> {
        // Note attachments become "normal" photos stamped with the diary and record ids;
        // photoRecordId is copied from the first uploaded note photo with the same filename and
        // left unchanged when none matches.
        val notePhotoList = toDiaryPhotos("normal", entity.note)
        notePhotoList.forEach { diaryPhoto ->
            diaryPhoto.diaryId = attachmentData.diaryId
            diaryPhoto.diaryRecordId = attachmentData.diaryRecordId
            val photoRecord =
                attachmentData.uploadNotePhotoList.firstOrNull { diaryPhoto.filename == it.filename }
            photoRecord?.let {
                diaryPhoto.photoRecordId = it.photoRecordId
            }
        }
        // Food attachments get the same treatment but are matched only against the uploaded food
        // photo list.
        val foodPhotoList = toDiaryPhotos("food", entity.food)
        foodPhotoList.forEach { diaryPhoto ->
            diaryPhoto.diaryId = attachmentData.diaryId
            diaryPhoto.diaryRecordId = attachmentData.diaryRecordId
            val photoRecord =
                attachmentData.uploadFoodPhotoList.firstOrNull { diaryPhoto.filename == it.filename }
            photoRecord?.let {
                diaryPhoto.photoRecordId = it.photoRecordId
            }
        }
        // Note photos come before food photos in the result.
        return notePhotoList + foodPhotoList
    }

    fun toPhotoRecords(
        notePhotoList: List<DiaryPhoto>,
        foodPhotoList: List<DiaryPhoto>,
    ): List<DiaryPhotoRecord> {
        // One record per photo, note photos first, then food photos.
        return (notePhotoList + foodPhotoList).map { DiaryPhotoRecord(it) }
    }

    fun <T> toCustomFoods(foodList: List<T>?): List<DiaryData.CustomFood> {
        // The first item's runtime type picks the branch, Food or DiaryModernFoodEntity, and every
        // element is then cast to that type.
        val firstItem = foodList?.firstOrNull()
        return when (firstItem) {
            is Food -> foodList!!.map { DiaryData.CustomFood(it as Food) }
            is DiaryModernFoodEntity -> foodList!!.map {
                DiaryData.CustomFood(it as DiaryModernFoodEntity)
            }
            else -> emptyList()
        }
    }

    fun <T> toDefaultFoods(defaultFoodList: List<T>?): List<DiaryData.DefaultFood> {
        // Same first-item dispatch, between DefaultFood and DiaryFoodEntity.
        val firstItem = defaultFoodList?.firstOrNull()
        return when (firstItem) {
            is DefaultFood -> defaultFoodList!!.map { DiaryData.DefaultFood(it as DefaultFood) }
            is DiaryFoodEntity -> defaultFoodList!!.map { DiaryData.DefaultFood(it as DiaryFoodEntity) }
            else -> emptyList()
        }
    }

    fun <T> toInsulins(medicineList: List<T>?): List<DiaryData.Insulin> {
        // Same first-item dispatch, between DiaryInsulinEntity and Medicine.Insulin.
        val firstItem = medicineList?.firstOrNull()
        return when (firstItem) {

            is DiaryInsulinEntity -> medicineList!!.map { DiaryData.Insulin(it as DiaryInsulinEntity) }
            is Medicine.Insulin -> medicineList!!.map { DiaryData.Insulin(it as Medicine.Insulin) }
            else -> emptyList()
        }
    }

    fun <T> toCustomMedicines(customMedicineList: List<T>?): List<DiaryData.CustomMedicine> {
        // Same first-item dispatch, between Medicine.Custom and DiaryCustomMedicineEntity.
        val firstItem = customMedicineList?.firstOrNull()
        return when (firstItem) {
            is Medicine.Custom -> customMedicineList!!.map { DiaryData.CustomMedicine(it as Medicine.Custom) }
            is DiaryCustomMedicineEntity -> customMedicineList!!.map { DiaryData.CustomMedicine(it as DiaryCustomMedicineEntity) }
            else -> emptyList()
        }
    }

    fun <T> toExercises(exerciseList: List<T>?): List<DiaryData.Exercise> {
        // Same first-item dispatch, between Exercise and DiarySportEntity.
        val firstItem = exerciseList?.firstOrNull()
        return when (firstItem) {
            is Exercise -> exerciseList!!.map { DiaryData.Exercise(it as Exercise) }
            is DiarySportEntity -> exerciseList!!.map { DiaryData.Exercise(it as DiarySportEntity) }
            else -> emptyList()
        }
    }

    fun <T> toOralMedicines(medicineList: List<T>?): List<DiaryData.OralMedicine> {
        // Same first-item dispatch, between Medicine.Oral and DiaryOralMedicineEntity.
        val firstItem = medicineList?.firstOrNull()
        return when (firstItem) {
            is Medicine.Oral -> medicineList!!.map { DiaryData.OralMedicine(it as Medicine.Oral) }
            is DiaryOralMedicineEntity -> medicineList!!.map {
                DiaryData.OralMedicine(it as DiaryOralMedicineEntity)
            }
            else -> emptyList()
        }
    }
}
