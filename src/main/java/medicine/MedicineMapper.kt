/*
 * Converts medicine data between domain models, database records and DiaryPhoto lists. Pictures
 * carry at most one photo. List-to-picture conversions take the first element or fall back to an
 * empty MedicinePicture, and picture-to-list conversions give zero or one element depending on
 * isEmpty. Reminder conversions swap enum fields for their stored values, and upload-type maps
 * drop unknown keys.
 */
package medicine

import com.h2.core.database.records.medicine.MedicinePictureRecord
import com.h2.core.database.records.medicine.MedicineReminderRecord
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.data.MedicinePicture
import com.h2.medication.model.data.MedicineReminder
import com.h2.medication.model.enums.FrequencyType
import com.h2.medication.model.enums.MedicineUploadType
import com.h2.medication.model.enums.TakeTimeType
import com.h2.models.diary.DiaryPhoto

// 複藥 domain / database / media 之間的淺層轉換。

fun List<Medicine>.containsMedicine(target: Medicine): Boolean =
    this.any { it.isSame(target) }

// 依新舊 unit increment 比例調整 servingByUnit。
fun List<Medicine.Insulin>.scaleInsulinServing(
    uid: Long,
    name: String? = null,
    oldUnitIncrementRatio: Float,
    newUnitIncrementRatio: Float
): List<Medicine.Insulin> = this.map { insulin ->
    if (insulin.isManually) return@map insulin

    // Manually entered insulin passes through unchanged. Others get the given uid, a new name if
    // one is given, and a serving divided by the old ratio and multiplied by the new one: 4 with
    // ratios 0.5 and 1.0 becomes 8. A null or non-positive serving becomes null.
    insulin.copy(
        uid = uid,
        name = name ?: insulin.name,
        serving = insulin.serving
            ?.takeIf { it > 0f }
            ?.div(oldUnitIncrementRatio)
            ?.times(newUnitIncrementRatio)
    )
}

fun List<MedicinePictureRecord>?.toMedicinePicture(): MedicinePicture {
    // Extra records after the first are ignored. A null or empty list gives a default
    // MedicinePicture.
    return this?.firstOrNull()?.let {
        MedicinePicture(it.photoUrl, it.thumbnail)
    } ?: MedicinePicture()
}

fun MedicinePicture.toDiaryPhotos(): List<DiaryPhoto> {
    return if (this.isEmpty()) {
        emptyList()
    } else {
        // The single url fills both photoUrl and localUrl.
        listOf(
            DiaryPhoto(
                photoUrl = url,
                localUrl = url,
                thumbnail = thumbnail
            )
        )
    }
}

fun List<DiaryPhoto>?.toMedicinePictureFromDiary(): MedicinePicture {
    return this?.firstOrNull()?.let {
        // Only the first photo counts, and its url comes from getSafePhotoUrl.
        MedicinePicture(it.getSafePhotoUrl(), it.thumbnail)
    } ?: MedicinePicture()
}

fun MedicinePicture.toPictureRecords(): List<MedicinePictureRecord> {
    return if (this.isEmpty()) {
        emptyList()
    } else {
        listOf(
            MedicinePictureRecord(
                photoUrl = url,
                thumbnail = thumbnail
            )
        )
    }
}

fun MedicineReminderRecord?.toMedicineReminder(): MedicineReminder {
    if (this == null) return MedicineReminder()
    return MedicineReminder(
        enabled = enable,
        frequencyType = FrequencyType.fromValue(frequencyType),
        takeTimes = takeTimes.entries.associate {
            // Stored keys go through TakeTimeType.fromValue. If two keys give the same type,
            // associate keeps the later entry.
            TakeTimeType.fromValue(it.key) to it.value.toFloat()
        }.toMutableMap(),
        updateAt = updateAt
    )
}

fun MedicineReminder.toMedicineReminderRecord(): MedicineReminderRecord {
    return MedicineReminderRecord(
        enable = this.enabled,
        frequencyType = this.frequencyType.value,
        takeTimes = this.takeTimes.entries.associate {
            // Keys are written back as their enum value.
            it.key.value to it.value.toFloat()
        },
        updateAt = this.updateAt
    )
}

fun Map<String, Boolean>?.toMedicineUploadTypes(): Map<MedicineUploadType, Boolean> {
    if (this == null) return emptyMap()
    // Keys that are not MedicineUploadType constant names are dropped instead of failing, because
    // runCatching absorbs valueOf's exception.
    return this.mapNotNull { (key, value) ->
        runCatching {
            MedicineUploadType.valueOf(key)
        }.getOrNull()?.let { it to value }
    }.toMap()
}
